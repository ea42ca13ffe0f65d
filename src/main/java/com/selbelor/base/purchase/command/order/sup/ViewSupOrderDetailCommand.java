package com.selbelor.base.purchase.command.order.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** 供应商视角查看订单详情 */
public class ViewSupOrderDetailCommand extends AbstractCommand<SupplierOrder> {

	private static final long serialVersionUID = 1L;

	private String purOrderId;

	public ViewSupOrderDetailCommand(String purOrderId) {
		super();
		this.purOrderId = purOrderId;
	}

	/**
	 * Returns the order header with its items, change log and non-JIT delivery plan lines
	 * attached, all looked up by the same purOrderId.
	 */
	@Override
	public SupplierOrder execute(ICommandInvoker context) {
		SupplierOrder supOrder = ContextUtils.getSupplierOrderService().queryObjById(purOrderId);
		// The item service takes a list of order ids, so the single id is wrapped in a one-element
		// list.
		List<SupplierOrderItem> itemList = ContextUtils.getSupplierOrderItemService().queryByOrderIdList(Arrays.asList(purOrderId));
		supOrder.setItems(itemList);
		// 变更日志表
		List<PurchaseOrderChange> changeList = ContextUtils.getPurchaseOrderChangeService().queryByOrderId(purOrderId);
		supOrder.setChangeList(changeList);
		// 供应商计划
		List<SupDeliveryPlanItem> planItemList = ContextUtils.getSupDeliveryPlanItemService().queryByOrderId(purOrderId);
		// Keeps only lines whose isJit equals Constant.NO_INT; calling equals on the constant
		// drops a line with a null isJit instead of throwing.
		planItemList = planItemList.stream().filter(plan -> Constant.NO_INT.equals(plan.getIsJit())).collect(Collectors.toList());
		supOrder.setPlanItemList(planItemList);
		return supOrder;
	}

	/**
	 * lambda表达式去重
	 */
	private Predicate<MaterialFile> removeDuplicate() {
		// Each call makes a fresh set, so each predicate passes the first file per fileCode and
		// rejects later ones; a null code passes once.
		final Set<String> fileCodeSet = new HashSet<>();
		return (materialFile) -> fileCodeSet.add(materialFile.getFileCode());
	}
}
