/*
 * Scans an order's purchase lines and returns false at the first one that has a refuse flag set on
 * delivery date, price or quantity; otherwise it returns true.
 */
package com.selbelor.base.purchase.command.order.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.utils.IsRefuseStatusEnum;

/**
 * 订单的各行是否都已处理：没有一行还留着供应商对交期、价格或数量的拒绝
 */
public class IsAllOrderItemHandledCommand extends AbstractCommand<Boolean> {

	private static final long serialVersionUID = 1L;

	private final String orderId;

	public IsAllOrderItemHandledCommand(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public Boolean execute(ICommandInvoker context) {
		PurchaseOrderItemExample example = new PurchaseOrderItemExample();
		example.createCriteria().andOrderIdEqualTo(orderId);
		Integer refuse = IsRefuseStatusEnum.REFUSE.getValue();
		for (PurchaseOrderItem item : ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(example)) {
			// Calling equals on the constant keeps null flags safe and counts them as not refused.
			// An order with no lines returns true.
			if (refuse.equals(item.getIsRefuseDeliveredDate()) || refuse.equals(item.getIsRefusePrice())
					|| refuse.equals(item.getIsRefuseQuantity())) {
				return false;
			}
		}
		return true;
	}
}
