/*
 * Publishes several purchase orders in two passes. The first pass checks every id for existence,
 * ownership and send status; the second runs SendOrderCommand for each id through the same
 * invoker. Because all checks finish before the first send, one bad id late in the list stops the
 * batch before anything is published.
 */
package com.selbelor.base.purchase.command.order.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;

import java.util.List;

/**
 * 采购方批量发布订单：只有本公司的、未发布或变更未发布的订单可以发布，任一不可发布则都不发布
 */
public class BatchSendOrderCommand extends AbstractCommand<Void> {

	private static final long serialVersionUID = 1L;

	private final List<String> orderIdList;

	public BatchSendOrderCommand(List<String> orderIdList) {
		this.orderIdList = orderIdList;
	}

	@Override
	public Void execute(ICommandInvoker context) {
		for (String orderId : orderIdList) {
			PurchaseOrder order = ContextUtils.getPurchaseOrderService().queryObjById(orderId);
			if (order == null) {
				throw new CommonException("采购订单[" + orderId + "]不存在");
			}
			// Without a purchasing company in the command's context the ownership check is
			// skipped.
			if (getPurCompany() != null && !getPurCompany().getId().equals(order.getPurCompanyId())) {
				throw new CommonException("采购订单[" + order.getOrderNo() + "]不是本公司的订单");
			}
			// Only NOTSEND and UPDATE_NOTSEND pass; a null status fails too.
			if (!PurchaseOrderSendStatusEnum.NOTSEND.getValue().equals(order.getOrderSendStatus())
					&& !PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue().equals(order.getOrderSendStatus())) {
				throw new CommonException("采购订单[" + order.getOrderNo() + "]已发布，不能重复发布");
			}
		}
		for (String orderId : orderIdList) {
			SendOrderCommand command = new SendOrderCommand(orderId);
			command.copyProperties(this);
			context.invoke(command);
		}
		return null;
	}
}
