/*
 * Deletes JIT delivery plans together with their supplier and purchaser items, then logs the
 * change. The whole batch is validated first, so any referenced item that has started shipping
 * aborts it before any write. Input rows are grouped by plan id, one row per linked item. A single
 * unallocated or item-less row only disables the plan. Otherwise the plan's consume number may be
 * reset, it is pushed to the plan's items, and the listed items are disabled. Finally the affected
 * supplier items are passed to CreateJitChangeRecordCmd through the same invoker.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class DeleteJitPlanCommand extends AbstractCommand {

	/**
	 * Several rows can share a plan id, each carrying a different item id and that item's delivery
	 * quantity.
	 */
	private List<DeliveryPlan> deletePlans;

	@Override
	public Object execute(ICommandInvoker context) {
		vaidUsedStatus(deletePlans);
		Map<String, List<DeliveryPlan>> map = deletePlans.stream().collect(Collectors.groupingBy(DeliveryPlan::getId));
		for(List<DeliveryPlan> plans : map.values()){
			DeliveryPlan deliveryPlan = plans.get(0);
			// && binds tighter than ||, so this means a single row that is either unallocated or
			// has no item. Two or more rows always take the quantity path below.
			if(plans.size() == 1 && plans.get(0).getIsAllocated() == 0 || plans.size() == 1 && plans.get(0).getItemId() == null){
				deliveryPlan.setIsEnable(Constant.NO_INT);
				ContextUtils.getDeliveryPlanService().modifyObj(deliveryPlan);
				continue;
			}
			// The group is never empty, so get() has a value. Quantities 3 and 5 against consume 8
			// give 8 >= 8, so consume becomes 0 and the plan is disabled. Against 10, the plan
			// keeps consume 10 and stays enabled.
			BigDecimal deleteQuantity = plans.stream().map(plan -> plan.getDeliveryQuantity()).reduce((x, y) -> x.add(y)).get();
			List<String> deleteItemIds = plans.stream().map(plan -> plan.getItemId()).collect(Collectors.toList());
			if(deleteQuantity.compareTo(deliveryPlan.getConsumeMunber()) >= 0){
				deliveryPlan.setConsumeMunber(BigDecimal.ZERO);
				deliveryPlan.setIsEnable(Constant.NO_INT);
			}
			deletePlanAndPlanItem(deliveryPlan, deleteItemIds);
		}
		//创建变更log
		List<String> itemIds = deletePlans.stream().filter(deliveryPlan -> deliveryPlan.getItemId() != null).map(deliveryPlan -> deliveryPlan.getItemId()).collect(Collectors.toList());
		// Items are re-read after being disabled, so the change-record command receives their
		// stored, disabled state.
		if (CollectionUtils.isNotEmpty(itemIds)){
			SupDeliveryPlanItemExample supExample = new SupDeliveryPlanItemExample();
			supExample.createCriteria().andIdIn(itemIds);
			List<SupDeliveryPlanItem> lists = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(supExample);
			if (CollectionUtils.isNotEmpty(lists)){
				CreateJitChangeRecordCmd command = new CreateJitChangeRecordCmd(lists);
				context.invoke(command);
			}
		}
		return null;
	}

	/**
	 * Throws on the first plan whose item has a can-deliver quantity differing from its delivery
	 * quantity, such as 6 against 10. A missing item or a null can-deliver quantity passes.
	 */
	private void vaidUsedStatus(List<DeliveryPlan> deletePlans){
		deletePlans.stream().forEach(plan -> {
			if (StringUtils.isNotBlank(plan.getItemId())){
				SupDeliveryPlanItem item = ContextUtils.getSupDeliveryPlanItemService().queryObjById(plan.getItemId());
				if (item != null && item.getCanDeliveryQuantity() != null && item.getCanDeliveryQuantity().compareTo(item.getDeliveryQuantity()) != 0){
					throw new CommonException("工厂代码：" + plan.getFactoryCode() + "，物料编码：" + plan.getMaterialCode() + "，要求送达时间：" + DateFormatUtils.format(plan.getDeliveryDate(), "yyyy-MM-dd HH:mm:ss") + "，存在发货单，不能删除");
				}
			}
		});
	}

	/**
	 * The plan is saved first, then its consume number is written to every supplier and purchaser
	 * item of that plan by plan id. Only the listed item ids are disabled, on both sides.
	 */
	private void deletePlanAndPlanItem(DeliveryPlan deliveryPlan, List<String> ids){
		ContextUtils.getDeliveryPlanService().modifyObj(deliveryPlan);
		ContextUtils.getSupDeliveryPlanItemService().updateConsumeMunber(deliveryPlan.getId(), deliveryPlan.getConsumeMunber());
		ContextUtils.getPurDeliveryPlanItemService().updateConsumeMunber(deliveryPlan.getId(), deliveryPlan.getConsumeMunber());

		SupDeliveryPlanItem supDeliveryPlanItem = new SupDeliveryPlanItem();
		supDeliveryPlanItem.setIsEnable(Constant.NO_INT);
		SupDeliveryPlanItemExample supExample = new SupDeliveryPlanItemExample();
		supExample.createCriteria().andIdIn(ids);
		ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supDeliveryPlanItem, supExample);

		PurDeliveryPlanItem purDeliveryPlanItem = new PurDeliveryPlanItem();
		purDeliveryPlanItem.setIsEnable(Constant.NO_INT);
		PurDeliveryPlanItemExample purExample = new PurDeliveryPlanItemExample();
		purExample.createCriteria().andIdIn(ids);
		ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purDeliveryPlanItem, purExample);
	}

	public DeleteJitPlanCommand(List<DeliveryPlan> deletePlans) {
		this.deletePlans = deletePlans;
	}
}
