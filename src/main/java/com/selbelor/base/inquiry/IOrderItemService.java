/*
 * CRUD contract for order items that adds queries and deletes scoped by purchase order or supplier
 * order, status updates, and a check of whether a whole order is imported to SAP.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.OrderItemM001;

import java.util.List;

public interface IOrderItemService<T extends IOrderItem, Example extends IExample<T>, Id> extends BaseService<T, Example, Id>, IExtendableService {

    List<? extends IOrderItem> queryByPurOrderId(String purOrderId);

    List<T> queryBySupOrderId(String supOrderId);

    void deleteByPurOrderId(String purOrderId);

    /**
     * The approval command passes a fresh instance holding only the id and operation, plus the
     * requote flag and quotation status when those apply.
     */
    void modifyStatus(IOrderItem orderItem);

    void deleteBySupOrderId(String supOrderId);

    List<OrderItemM001> queryPublishedItemByPurOrderId(String purOrderId);

    boolean checkIsAllImportToSap(String purOrderId);

}
