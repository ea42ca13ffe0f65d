/*
 * Applies DeliveryOrderService.limitInvoiceDelivery to the ID list, then runs a BatchSendCommand
 * for the same IDs through the same invoker and returns its result.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;

import java.util.List;

/**
 * 批量发货（新）：先经发票送货的限制（DeliveryOrderService.limitInvoiceDelivery），再按 {@link BatchSendCommand} 发出
 */
public class NewBatchSendCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private final List<String> deliveryOrderIdList;

	public NewBatchSendCommand(List<String> deliveryOrderIdList) {
		this.deliveryOrderIdList = deliveryOrderIdList;
	}

	@Override
	public String execute(ICommandInvoker context) {
		// Runs before any order is sent, so if this call throws, nothing is sent.
		DeliveryOrderSupport.orderService().limitInvoiceDelivery(deliveryOrderIdList);
		BatchSendCommand command = new BatchSendCommand(deliveryOrderIdList);
		// Gives the inner command this command's properties before it runs.
		command.copyProperties(this);
		return context.invoke(command);
	}
}
