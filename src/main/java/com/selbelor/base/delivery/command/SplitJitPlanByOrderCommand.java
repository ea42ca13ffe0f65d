/*
 * Splits unlinked JIT plan lines across open purchase order items, handling plan lines in list
 * order so earlier lines get first claim on each order item. openOrderItems fetches candidates for
 * each line, and takenByOrderItem carries allocations from one line to the next.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * JIT 计划行不对应订单行：按供应商、工厂、物料的未关闭订单行（按订单号、行号先后）把计划行的可送数量拆到各订单行，
 * 每份带上订单、订单行，可送数量为拆到的数量。已对应订单行的计划行原样保留，没有可用订单行的 JIT 计划行不出现在结果中。
 */
public class SplitJitPlanByOrderCommand extends AbstractCommand<List<SupDeliveryPlanItem>> {

	private static final long serialVersionUID = 1L;

	private List<SupDeliveryPlanItem> planItemList;

	public SplitJitPlanByOrderCommand(List<SupDeliveryPlanItem> planItemList) {
		this.planItemList = planItemList;
	}

	@Override
	public List<SupDeliveryPlanItem> execute(ICommandInvoker context) {
		List<SupDeliveryPlanItem> result = new ArrayList<>();
		// Order item id to quantity already handed out in this call; an order item's usable amount
		// is its canDeliveryQuantity minus this.
		Map<String, BigDecimal> takenByOrderItem = new HashMap<>();
		for (SupDeliveryPlanItem planItem : planItemList) {
			// A null isJit fails Constant.YES_INT.equals, so such lines pass through unchanged as
			// non-JIT.
			if (!Constant.YES_INT.equals(planItem.getIsJit()) || StringUtils.isNotBlank(planItem.getPurOrderItemId())) {
				result.add(planItem);
				continue;
			}
			BigDecimal remaining = planItem.getCanDeliveryQuantity();
			// Lines with a null or non-positive quantity are dropped, not passed through.
			if (remaining == null || remaining.signum() <= 0) {
				continue;
			}
			for (PurchaseOrderItem orderItem : openOrderItems(planItem)) {
				BigDecimal taken = takenByOrderItem.getOrDefault(orderItem.getId(), BigDecimal.ZERO);
				BigDecimal available = orderItem.getCanDeliveryQuantity().subtract(taken);
				if (available.signum() <= 0) {
					continue;
				}
				// Never more than the order item has left, nor more than the line still needs.
				BigDecimal quantity = available.min(remaining);
				SupDeliveryPlanItem piece = new SupDeliveryPlanItem();
				// Spring BeanUtils copies matching properties shallowly, so the piece shares
				// referenced objects with the plan line before its order fields and quantity are
				// overwritten.
				BeanUtils.copyProperties(planItem, piece);
				piece.setPurOrderId(orderItem.getOrderId());
				piece.setPurOrderNo(orderItem.getOrderNo());
				piece.setPurOrderItemId(orderItem.getId());
				piece.setPurOrderItemNo(orderItem.getOrderItemNo());
				piece.setCanDeliveryQuantity(quantity);
				result.add(piece);
				takenByOrderItem.put(orderItem.getId(), taken.add(quantity));
				remaining = remaining.subtract(quantity);
				if (remaining.signum() <= 0) {
					break;
				}
			}
		}
		return result;
	}

	private List<PurchaseOrderItem> openOrderItems(SupDeliveryPlanItem planItem) {
		PurchaseOrderItemExample example = new PurchaseOrderItemExample();
		example.createCriteria().andSupCompanySapCodeEqualTo(planItem.getSupCompanySapCode())
				.andFactoryEqualTo(planItem.getFactoryCode()).andMaterialCodeEqualTo(planItem.getMaterialNo())
				.andIsEnableEqualTo(Constant.YES_INT).andFinishFlagNotEqualTo("Y").andReturnFlagIsNull();
		List<PurchaseOrderItem> orderItems = ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(example);
		// Removing items with no usable quantity also guarantees a non-null canDeliveryQuantity in
		// the allocation loop.
		orderItems.removeIf(orderItem -> orderItem.getCanDeliveryQuantity() == null || orderItem.getCanDeliveryQuantity().signum() <= 0);
		// Order number then item number decides which order items fill first; a null key makes the
		// comparator throw NullPointerException.
		orderItems.sort(Comparator.comparing(PurchaseOrderItem::getOrderNo).thenComparing(PurchaseOrderItem::getOrderItemNo));
		return orderItems;
	}
}
