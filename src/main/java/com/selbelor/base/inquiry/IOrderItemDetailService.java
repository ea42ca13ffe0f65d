/*
 * CRUD contract for order item details that adds a lookup of the single detail for one order item
 * and bulk deletion by a list of order item ids.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface IOrderItemDetailService<T extends IOrderItemDetail, Example extends IExample<T>, Id> extends BaseService<T, Example, Id>, IExtendableService {

    IOrderItemDetail queryObjByOrderItemId(String orderItemId);

    void deleteByOrderItemIds(List<String> ids);

    @Override
    void addAll(List<T> t);

}
