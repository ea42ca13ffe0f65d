/*
 * Cancels a batch of in-transit delivery orders in two passes. First every order is loaded and
 * checked for ownership and ONWAY status, so a single failing order stops the batch before any
 * write. Then each order releases its items' reserved quantities back to the order lines, is
 * disabled with a history record, and has all its item rows disabled. Returns null.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;

import java.util.Date;
import java.util.List;

/**
 * 批量作废在途（已发货未收货）的送货单：送货单与行失效，释放其占用的订单行数量
 */
public class BatchCancelCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private final List<String> deliveryOrderIdList;

	public BatchCancelCommand(List<String> deliveryOrderIdList) {
		this.deliveryOrderIdList = deliveryOrderIdList;
	}

	@Override
	public String execute(ICommandInvoker context) {
		List<DeliveryOrder> orders = DeliveryOrderSupport.load(deliveryOrderIdList);
		for (DeliveryOrder order : orders) {
			DeliveryOrderSupport.checkOwner(order, this);
			if (!DeliveryStatusEnum.ONWAY.getValue().equals(order.getDeliveryStatus())) {
				throw new CommonException(String.format("送货单[%s]不是在途状态，不能作废", order.getDeliveryOrderNo()));
			}
		}
		for (DeliveryOrder order : orders) {
			// Release uses the item quantities loaded in the first pass and runs before the rows
			// are disabled.
			DeliveryOrderSupport.release(order.getItems(), DeliveryOperateEnum.DELIVERY_ORDER_CANCEL, context, this);
			// Only id, isEnable and last update time are set on this object before it is handed to
			// modifyAndAddHis.
			DeliveryOrder cancelled = new DeliveryOrder();
			cancelled.setId(order.getId());
			cancelled.setIsEnable(Constant.NO_INT);
			cancelled.setLastUpdateTime(new Date());
			DeliveryOrderSupport.orderService().modifyAndAddHis(cancelled, "作废送货单");
			// One update disables every item row whose delivery order ID matches this order.
			DeliveryOrderItem itemCancelled = new DeliveryOrderItem();
			itemCancelled.setIsEnable(Constant.NO_INT);
			DeliveryOrderItemExample example = new DeliveryOrderItemExample();
			example.createCriteria().andDeliveryOrderIdEqualTo(order.getId());
			DeliveryOrderSupport.itemService().modifyByExample(itemCancelled, example);
		}
		return null;
	}
}
