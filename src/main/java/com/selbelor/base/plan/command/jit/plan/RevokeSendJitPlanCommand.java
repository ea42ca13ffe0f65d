/*
 * Revokes the sending of JIT delivery plans. For each distinct plan id it loads the plan's enabled
 * JIT supplier items and fails the whole call on a shipped or locked item. A shipped item is one
 * whose used status is not unused. Every check runs before any write, so a rejected plan leaves
 * all plans unchanged. Once all plans pass, plan status is set to NO and the plan send status to
 * "N" on the supplier and purchaser items of those plans.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

public class RevokeSendJitPlanCommand extends AbstractCommand {

	private List<String> ids;

	/**
	 * This is the same locked value that JITIsLockCommand writes.
	 */
	private static final String IS_LOCK = "F";


	@Override
	public Object execute(ICommandInvoker context) {
		List<String> planIds = new ArrayList<>();
		// distinct keeps a repeated id from being queried twice.
		ids.stream().distinct().forEach(id -> {
			//校验状态
			SupDeliveryPlanItemExample supPlanItemExample1 = new SupDeliveryPlanItemExample();
			supPlanItemExample1.createCriteria().andPlanIdEqualTo(id).andIsJitEqualTo(Constant.YES_INT).andIsEnableEqualTo(Constant.YES_INT);
			List<SupDeliveryPlanItem> lists = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(supPlanItemExample1);

			// A plan with no enabled JIT items passes both checks. The message shows the first
			// item's material, factory and date, which may not be the item that failed.
			if (lists.stream().anyMatch(item -> !DeliveryPlanUesdStatusEnum.UN_USED.getValue().equals(item.getUsedStatus()))){
				throw new CommonException("物料编码：" + lists.get(0).getMaterialNo() + ",工厂代码：" + lists.get(0).getFactoryCode() + "，要求送达时间：" + DateFormatUtils.format(lists.get(0).getDeliveryDate(), "yyyy-MM-dd HH:mm:ss") + ";已发货，无法撤销发送！");
			}

			if (lists.stream().anyMatch(item -> IS_LOCK.equals(item.getIsLock()))){
				throw new CommonException("物料编码：" + lists.get(0).getMaterialNo() + ",工厂代码：" + lists.get(0).getFactoryCode() + "，要求送达时间：" + DateFormatUtils.format(lists.get(0).getDeliveryDate(), "yyyy-MM-dd HH:mm:ss") + ";已锁定，无法撤销发送！");
			}

			planIds.add(id);
		});
		//修改计划
		DeliveryPlan plan = new DeliveryPlan();
		plan.setStatus(Constant.NO_INT);
		DeliveryPlanExample planExample = new DeliveryPlanExample();
		planExample.createCriteria().andIdIn(ids);
		// The update targets every given id, including duplicates, which an IN match tolerates.
		ContextUtils.getDeliveryPlanService().modifyByExample(plan, planExample);

		//修改供应商计划明细
		SupDeliveryPlanItem supplanItem = new SupDeliveryPlanItem();
		supplanItem.setPlanSendStatus("N");
		SupDeliveryPlanItemExample supPlanItemExample = new SupDeliveryPlanItemExample();
		// Items are matched only by plan id, so every item of the plan is reset, including non-JIT
		// and disabled ones that were not checked.
		supPlanItemExample.createCriteria().andPlanIdIn(ids);
		ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supplanItem, supPlanItemExample);

		//修改采购商计划明细
		PurDeliveryPlanItem purPlanItem = new PurDeliveryPlanItem();
		purPlanItem.setPlanSendStatus("N");
		PurDeliveryPlanItemExample purPlanItemExample = new PurDeliveryPlanItemExample();
		purPlanItemExample.createCriteria().andPlanIdIn(ids);
		ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purPlanItem, purPlanItemExample);
		return null;
	}

	public RevokeSendJitPlanCommand(List<String> ids) {
		this.ids = ids;
	}
}
