/*
 * Mould list CRUD through the base service, plus bulk delete and lookup by supplier or purchaser
 * order; lookups return the IMould view.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.IMould;
import com.selbelor.base.inquiry.entity.InquiryMould;
import com.selbelor.base.inquiry.entity.InquiryMouldExample;
import java.util.List;

/**
 * 询报价-模具清单
 */
public interface InquiryMouldService extends BaseService<InquiryMould, InquiryMouldExample, String> {

    void deleteBySupOrder(String supOrderId);

    void deleteByPurOrder(String purOrderId);

    List<? extends IMould> queryBySupOrderId(String supOrderId);

    List<? extends IMould> queryByPurOrderId(String purOrderId);
}
