/*
 * Turns a delivery-order operation into a signed change of the in-transit quantity. It applies
 * that change to the supplier-side and purchaser-side plan lines that share the given id.
 */
package com.selbelor.base.plan.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * 送货单新建、作废、删除、收货时，改动送货计划行（供应商、采购方两边）的在途数量：
 * 新建加上送货数量，其他操作减去。送货单行没有计划行（如直接由订单建的）时不做处理。
 */
public class ModifyPlanOnWayQuantityCmd extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private String planItemId;
	private DeliveryOperateEnum operate;
	private BigDecimal quantity;

	public ModifyPlanOnWayQuantityCmd(String planItemId, DeliveryOperateEnum operate, BigDecimal quantity) {
		this.planItemId = planItemId;
		this.operate = operate;
		this.quantity = quantity;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		// With no plan line id or no quantity there is nothing to update.
		if (StringUtils.isBlank(planItemId) || quantity == null) {
			return null;
		}
		// Only DELIVERY_ORDER_ADD adds; any other operation, null included, subtracts. For
		// example, quantity 5 gives +5 on add and -5 otherwise.
		BigDecimal change = DeliveryOperateEnum.DELIVERY_ORDER_ADD.equals(operate) ? quantity : quantity.negate();
		ContextUtils.getSupDeliveryPlanItemService().addOnwayQuantity(planItemId, change);
		ContextUtils.getPurDeliveryPlanItemService().addOnwayQuantity(planItemId, change);
		return null;
	}
}
