/*
 * Processes plan lines one at a time, validating each on its own. Only a line that passes is
 * closed, and then the purchase and supplier order lines its enabled delivery lines point to are
 * marked finished. Validation failures are logged and counted instead of thrown, so one bad line
 * does not stop the rest.
 */
package com.selbelor.base.plan.command.jit.planItem;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.utils.JitPlanUtils;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 无采购订单关闭：已有在途送货、还没有对上采购订单收货的 JIT 计划行逐行关闭
 * （{@link JitPlanUtils#closePlanAndOrderValid}），连同其送货单行所对的采购订单行，结果为成功、失败的行数（success、fail）
 */
public class CloseJitPlanItemAndOrderItemCommand extends AbstractCommand<Map<String, Integer>> {

	private static final long serialVersionUID = 1L;

	private List<PurDeliveryPlanItem> planItems;

	public CloseJitPlanItemAndOrderItemCommand(List<PurDeliveryPlanItem> planItems) {
		this.planItems = planItems;
	}

	@Override
	public Map<String, Integer> execute(ICommandInvoker context) {
		int success = 0;
		int fail = 0;
		for (PurDeliveryPlanItem planItem : planItems) {
			// A one-element list makes validation and closing apply to this line alone.
			List<String> ids = Collections.singletonList(planItem.getId());
			try {
				JitPlanUtils.closePlanAndOrderValid(ids);
			} catch (CommonException e) {
				logger.warn("计划行[{}]关闭失败：{}", planItem.getId(), e.getMessage());
				fail++;
				continue;
			}
			JitPlanUtils.closePlanItem(ids);
			closeOrderItems(planItem.getId());
			success++;
		}
		// Example: three lines with one rejected by validation give success 2 and fail 1.
		Map<String, Integer> result = new HashMap<>();
		result.put("success", success);
		result.put("fail", fail);
		return result;
	}

	/** the order lines the plan line's deliveries were made against are closed with it */
	private void closeOrderItems(String planItemId) {
		DeliveryOrderItemExample example = new DeliveryOrderItemExample();
		example.createCriteria().andDeliveryPlanItemIdEqualTo(planItemId).andIsEnableEqualTo(Constant.YES_INT);
		// Delivery lines without an order line id are dropped and repeats removed, so two
		// deliveries against one order line give one id.
		List<String> orderItemIds = ContextUtils.getDeliveryOrderItemService().queryAllObjByExample(example).stream()
				.map(DeliveryOrderItem::getPurOrderItemId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
		// A plan line with no linked order lines skips both updates.
		if (orderItemIds.isEmpty()) {
			return;
		}
		PurchaseOrderItem purItem = new PurchaseOrderItem();
		purItem.setFinishFlag("Y");
		PurchaseOrderItemExample purExample = new PurchaseOrderItemExample();
		purExample.createCriteria().andIdIn(orderItemIds);
		ContextUtils.getPurchaseOrderItemService().modifyByExample(purItem, purExample);
		// The supplier-side order lines are matched by the same ids as the purchase-side ones.
		SupplierOrderItem supItem = new SupplierOrderItem();
		supItem.setFinishFlag("Y");
		SupplierOrderItemExample supExample = new SupplierOrderItemExample();
		supExample.createCriteria().andIdIn(orderItemIds);
		ContextUtils.getSupplierOrderItemService().modifyByExample(supItem, supExample);
	}
}
