/*
 * CRUD contract for targets scoped by purchase order: listing, bulk add, deletion by purchase
 * order id, and status updates for one target.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface ITargetService<T extends ITarget, Example extends IExample<T>, Id> extends BaseService<T, Example, Id>, IExtendableService {

    List<ITarget> queryByPurOrderId(String purOrderId);

    @Override
    void addAll(List<T> orderItemList);

    void deleteObjByPurOrderId(String purOrderId);

    void modifyStatus(T target);
}
