/*
 * Declares item-level operations on top of BaseService for DeliveryOrderItem. These cover paged
 * history queries, lookup by delivery order id, update and delete by example, and recording
 * history from a header id with new and old values. They also cover a receiving step that takes
 * the purchasing company and user, and a count by example.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;

import java.util.Date;
import java.util.List;

public interface DeliveryOrderItemService extends BaseService<DeliveryOrderItem, DeliveryOrderItemExample, String> {

    PageView<DeliveryOrderItem> queryHisObjByPage(DeliveryOrderItemExample example);

    List<DeliveryOrderItem> queryByDeliveryOrderId(String deliveryOrderId);

    void updateDeliveryOrderItem(DeliveryOrderItem item,DeliveryOrderItemExample itemExample);

    void deleteByExample(DeliveryOrderItemExample example);

    /**
     * Takes the header id, the new and old values as strings, and a date for the moment before
     * deletion.
     */
    void insertHis(String headerId, String newValue, String oldValue, Date beforeDeleteDate);

    /**
     * Needs both the purchasing company and the acting user alongside the item being received.
     */
    void receiving(DeliveryOrderItem deliveryOrderItem, Company purCompany, User loginUser);

    int countByExample(DeliveryOrderItemExample itemExample1);
}
