/*
 * Sends a batch of delivery orders: loads them all, checks that each belongs to the calling
 * supplier, then passes each to DeliveryOrderSupport.send, which sets the order and its items to
 * ONWAY. Returns null.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;

import java.util.List;

/**
 * 批量发出未发货的送货单：任一不是本供应商的或不是未发货的，都不发
 */
public class BatchSendCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private final List<String> deliveryOrderIdList;

	public BatchSendCommand(List<String> deliveryOrderIdList) {
		this.deliveryOrderIdList = deliveryOrderIdList;
	}

	@Override
	public String execute(ICommandInvoker context) {
		List<DeliveryOrder> orders = DeliveryOrderSupport.load(deliveryOrderIdList);
		for (DeliveryOrder order : orders) {
			DeliveryOrderSupport.checkOwner(order, this);
		}
		// Unlike ownership, the UN_SENT status check happens inside send, one order at a time.
		for (DeliveryOrder order : orders) {
			DeliveryOrderSupport.send(order);
		}
		return null;
	}
}
