/*
 * Passes a receipt quantity, with its sign left to the caller, to addReceiveQuantity on both the
 * supplier-side and purchaser-side plan lines of one id.
 */
package com.selbelor.base.plan.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * 收货凭证过账后，送货计划行（供应商、采购方两边）的收货数量加上凭证的数量（冲销凭证为负）
 */
public class ModifyPlanReceiveQuantityCmd extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private String planItemId;
	private BigDecimal quantity;

	public ModifyPlanReceiveQuantityCmd(String planItemId, BigDecimal quantity) {
		this.planItemId = planItemId;
		this.quantity = quantity;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		// A blank id or a null quantity returns without any update.
		if (StringUtils.isBlank(planItemId) || quantity == null) {
			return null;
		}
		// Both sides get the same id and the same unchanged quantity.
		ContextUtils.getSupDeliveryPlanItemService().addReceiveQuantity(planItemId, quantity);
		ContextUtils.getPurDeliveryPlanItemService().addReceiveQuantity(planItemId, quantity);
		return null;
	}
}
