/*
 * Declares header-level delivery order operations on top of BaseService. They cover paged queries
 * of live and history records, edits and deletes that also write history with a remarks string,
 * update by example, and cancellation of a list of order numbers. Two status updates and a lookup
 * by id complete the set.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;

import java.util.List;

public interface DeliveryOrderService extends BaseService<DeliveryOrder, DeliveryOrderExample, String> {

    PageView<DeliveryOrder> queryDeliveryOrderByPage(DeliveryOrderExample example);


    PageView<DeliveryOrder> queryHisObjByPage(DeliveryOrderExample example);

    void modifyAndAddHis(DeliveryOrder deliveryOrder,String purRemarks);

    void deleteAndAddHis(String id, String receiveRemarks);

    void modifyByExample(DeliveryOrder deliveryOrder, DeliveryOrderExample deliveryOrderExample);

    void cancelDeliveryOrder(List<String> deliveryOrderNos);

    /**
     * Takes no arguments, so the orders it updates are chosen inside the implementation. The same
     * holds for the method below.
     */
    void updateDeliveryOrderStatusByQiXin();

    void updateDeliveryOrderStatusByJingDong();

    DeliveryOrder findById(String deliveryOrderId);
}
