/*
 * Deletes delivery plans, either by an explicit id list or by a lookup on material code, factory
 * code and, if given, arrival time. The lookup only takes plans whose lock flag is not "F" and
 * whose used status is "N". Both paths end in the same id-based delete through the delivery plan
 * service.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class CleanJitPlanCommand extends AbstractCommand {

	private String materialCode;
	private String factoryCode;
	private Date arrayTime;
	/**
	 * When this list is non-empty it wins, and the material, factory and time fields are ignored
	 * even if they are set.
	 */
	private List<String> ids;

	@Override
	public Object execute(ICommandInvoker context) {
		if (CollectionUtils.isNotEmpty(ids)){
			deletePlan(ids);
		}else {
			DeliveryPlanExample example = new DeliveryPlanExample();
			DeliveryPlanExample.Criteria criteria = example.createCriteria();
			// Locked plans ("F") and plans whose used status is not "N" are never removed by the
			// lookup path.
			criteria.andMaterialCodeEqualTo(materialCode).andFactoryCodeEqualTo(factoryCode)
					.andIsLockNotEqualTo("F").andUsedStatusEqualTo("N");
				// A null arrayTime widens the match to every arrival time for the material and
				// factory.
				if(arrayTime != null){
					criteria.andArryvalTimeEqualTo(arrayTime);
				}
			List<DeliveryPlan> planList = ContextUtils.getDeliveryPlanService().queryAllObjByExample(example);
			List<String> planIds = planList.stream().map(deliveryPlan -> deliveryPlan.getId()).collect(Collectors.toList());
			// When the lookup matches nothing, no delete is issued.
			if (CollectionUtils.isNotEmpty(planIds)){
				deletePlan(planIds);
			}
		}
		return null;
	}

	/**
	 * Removes exactly the rows whose id is in the list, in one example-based delete; both callers
	 * in execute pass a non-empty list.
	 */
	private void deletePlan(List<String> ids){
		DeliveryPlanExample example = new DeliveryPlanExample();
		example.createCriteria().andIdIn(ids);
		ContextUtils.getDeliveryPlanService().deleteByExample(example);
	}

	public CleanJitPlanCommand(String materialCode, String factoryCode) {
		this.materialCode = materialCode;
		this.factoryCode = factoryCode;
	}

	public CleanJitPlanCommand(String materialCode, String factoryCode, Date arrayTime) {
		this.materialCode = materialCode;
		this.factoryCode = factoryCode;
		this.arrayTime = arrayTime;
	}

	public CleanJitPlanCommand(List<String> ids) {
		this.ids = ids;
	}
}
