/*
 * Recomputes the allocation status of delivery plans from their supplier items. Items are grouped
 * by plan id and their delivery quantities are summed. The sum is compared with the consume number
 * carried on the group's first item. One status update is written per plan.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.google.common.collect.ArrayListMultimap;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

public class ModifyJitPlanAllocatedCmd  extends AbstractCommand {

	private List<SupDeliveryPlanItem> planItemLists;

	@Override
	public Object execute(ICommandInvoker context) {
		//按计划对明细分组，根据明细数量修改计划的分配状态
		ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();
		for (SupDeliveryPlanItem planItem : planItemLists) {
			String key = planItem.getPlanId();
			arrayListMultiMap.put(key, planItem);
		}

		Set<String> keySet = arrayListMultiMap.keySet();
		keySet.stream().forEach(key -> {
			List<SupDeliveryPlanItem> lists = arrayListMultiMap.get(key);
			// Every multimap key has at least one item, so get() has a value. Items of 4 and 3
			// against consume 10 give 7 < 10, which is status 2; against consume 7 the result is
			// YES.
			BigDecimal distributableNum = lists.stream().map(item -> item.getDeliveryQuantity()).reduce((x,y) -> x.add(y)).get();
			BigDecimal consumeMunber = lists.get(0).getConsumeMunber();

			//修改分配状态
			DeliveryPlan plan = new DeliveryPlan();
			plan.setId(key);
			if (distributableNum.compareTo(consumeMunber) < 0) {
				//部分分配
				plan.setIsAllocated(2);
			} else {
				plan.setIsAllocated(Constant.YES_INT);
			}
			// The zero check runs last, so a sum of 0 yields NO even when the comparison above
			// chose partial.
			if(distributableNum.compareTo(BigDecimal.ZERO) == 0){
				plan.setIsAllocated(Constant.NO_INT);
			}
			ContextUtils.getDeliveryPlanService().modifyObj(plan);
		});
		return null;
	}

	public ModifyJitPlanAllocatedCmd(List<SupDeliveryPlanItem> planItemLists) {
		this.planItemLists = planItemLists;
	}
}
