/*
 * Translates a delivery operation given as a string code into the enum and runs
 * ModifyOrderItemOnWayQuantityCmd through the same invoker, returning its result.
 */
package com.selbelor.base.purchase.command.order;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;

import java.math.BigDecimal;

/**
 * 自动建的送货单改变订单行数量：操作以代码给出（DO_ADD 新建，DO_CANCEL 作废，DO_DELETE 删除，DO_RECEIVE 收货），
 * 按 {@link ModifyOrderItemOnWayQuantityCmd} 改在途与可送货数量
 */
public class ModifyOrderItemForDeliveryCmd extends AbstractCommand<Void> {

	private static final long serialVersionUID = 1L;

	private final String purOrderItemId;

	private final String operate;

	private final BigDecimal quantity;

	public ModifyOrderItemForDeliveryCmd(String purOrderItemId, String operate, BigDecimal quantity) {
		this.purOrderItemId = purOrderItemId;
		this.operate = operate;
		this.quantity = quantity;
	}

	@Override
	public Void execute(ICommandInvoker context) {
		// Matching is exact and case-sensitive. Anything other than DO_ADD, DO_CANCEL or
		// DO_RECEIVE, including null or "do_add", falls through to DELIVERY_ORDER_DELETE, which
		// returns the quantity to the deliverable amount.
		DeliveryOperateEnum op = "DO_ADD".equals(operate) ? DeliveryOperateEnum.DELIVERY_ORDER_ADD
				: "DO_CANCEL".equals(operate) ? DeliveryOperateEnum.DELIVERY_ORDER_CANCEL
				: "DO_RECEIVE".equals(operate) ? DeliveryOperateEnum.DELIVERY_ORDER_RECEIVE
				: DeliveryOperateEnum.DELIVERY_ORDER_DELETE;
		ModifyOrderItemOnWayQuantityCmd command = new ModifyOrderItemOnWayQuantityCmd(purOrderItemId, op, quantity);
		command.copyProperties(this);
		return context.invoke(command);
	}
}
