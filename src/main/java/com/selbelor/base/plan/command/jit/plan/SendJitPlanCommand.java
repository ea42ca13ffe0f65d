/*
 * Checks every plan id first and only then performs three bulk updates: plan status to YES_INT,
 * then the send flag and send time on the supplier-side and purchaser-side lines of those plans. A
 * failed check throws before any update, so none of this command's writes happen unless every plan
 * passes.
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

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 发送 JIT 交货计划：计划置为已发送，计划下的供应商、采购方计划行置为已发送（撤销见 {@link RevokeSendJitPlanCommand}）。
 * 没有分配供应商的计划不能发送。
 */
public class SendJitPlanCommand extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private List<String> ids;

	public SendJitPlanCommand(List<String> ids) {
		this.ids = ids;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		// ids must not be null, since the loop iterates it directly.
		for (String id : ids) {
			SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
			// Only enabled supplier-side lines count as an assigned supplier.
			example.createCriteria().andPlanIdEqualTo(id).andIsEnableEqualTo(Constant.YES_INT);
			List<SupDeliveryPlanItem> items = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(items)) {
				// The plan is read only to fill the error message; a missing plan leaves both
				// fields empty.
				DeliveryPlan plan = ContextUtils.getDeliveryPlanService().queryObjById(id);
				throw new CommonException(String.format("物料编码：%s，工厂代码：%s；未分配供应商，无法发送",
						plan == null ? "" : plan.getMaterialCode(), plan == null ? "" : plan.getFactoryCode()));
			}
		}
		// The template carries only status, and modifyByExample applies it to every plan whose id
		// is in ids.
		DeliveryPlan plan = new DeliveryPlan();
		plan.setStatus(Constant.YES_INT);
		DeliveryPlanExample planExample = new DeliveryPlanExample();
		planExample.createCriteria().andIdIn(ids);
		ContextUtils.getDeliveryPlanService().modifyByExample(plan, planExample);

		// One timestamp is shared so that both sides record the same send time.
		Date now = new Date();
		SupDeliveryPlanItem supItem = new SupDeliveryPlanItem();
		supItem.setPlanSendStatus("Y");
		supItem.setSendTime(now);
		SupDeliveryPlanItemExample supExample = new SupDeliveryPlanItemExample();
		// Unlike the check, this matches all lines of the plans, enabled or not.
		supExample.createCriteria().andPlanIdIn(ids);
		ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supItem, supExample);

		PurDeliveryPlanItem purItem = new PurDeliveryPlanItem();
		purItem.setPlanSendStatus("Y");
		purItem.setSendTime(now);
		PurDeliveryPlanItemExample purExample = new PurDeliveryPlanItemExample();
		purExample.createCriteria().andPlanIdIn(ids);
		ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purItem, purExample);
		return null;
	}
}
