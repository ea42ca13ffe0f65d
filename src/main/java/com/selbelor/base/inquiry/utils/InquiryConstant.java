/*
 * Holds the default entity and service classes for the order item, order item detail, business
 * condition and target types. They are raw Class constants, paired as entity class and service
 * class.
 */
package com.selbelor.base.inquiry.utils;

import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.TargetM001;
import com.selbelor.base.inquiry.entity.detail.OrderItemDetail;
import com.selbelor.base.inquiry.service.InquiryBusiConditionService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.base.inquiry.service.TargetM001Service;
import com.selbelor.base.inquiry.service.detail.OrderItemDetailServiceImpl;

public class InquiryConstant {

    /**
     * Raw Class types carry no generic bound, so users must cast the value to the entity or
     * service type they expect.
     */
    public static final Class DEFALUT_ORDER_TIEM_CLS = OrderItemM001.class;

    public static final Class DEFALUT_ORDER_TIEM_SERVICE_CLS = OrderItemM001Service.class;

    public static final Class DEFALUT_ORDER_TIEM_DETAIL_CLS = OrderItemDetail.class;

    public static final Class DEFALUT_ORDER_TIEM_DETAIL_SERVICE_CLS = OrderItemDetailServiceImpl.class;

    public static final Class DEFALUT_BUSI_CONDITION_CLS = InquiryBusiCondition.class;

    public static final Class DEFALUT_BUSI_CONDITION_SERVICE_CLS = InquiryBusiConditionService.class;

    public static final Class DEFALUT_TARGET_CLS = TargetM001.class;

    public static final Class DEFALUT_TARGET_SERVICE_CLS = TargetM001Service.class;

}
