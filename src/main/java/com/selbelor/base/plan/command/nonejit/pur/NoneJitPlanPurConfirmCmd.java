/*
 * Marks each given line as confirmed by both sides, with one confirm time shared by the whole
 * batch. When a current user exists, that user is set as the purchaser user. Lines whose change
 * reason is SUP also take their delivery date as the confirmed delivery date. Other lines keep
 * whatever confirmed date they had, and the same list is returned.
 */
package com.selbelor.base.plan.command.nonejit.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.utils.ChangeReasonEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.Date;
import java.util.List;

/**
 * 采购方确认供应商变更的送货通知单（只改内存中的计划行，由 {@link NoneJitPlanSendToSupCmd} 保存）：
 * 两方都已确认；供应商提出的变更，其交期即确认的交期。
 */
public class NoneJitPlanPurConfirmCmd extends AbstractCommand<List<PurDeliveryPlanItem>> {

	private static final long serialVersionUID = 1L;

	private List<PurDeliveryPlanItem> planList;

	public NoneJitPlanPurConfirmCmd(List<PurDeliveryPlanItem> planList) {
		this.planList = planList;
	}

	@Override
	public List<PurDeliveryPlanItem> execute(ICommandInvoker context) {
		Date now = new Date();
		for (PurDeliveryPlanItem plan : planList) {
			plan.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			plan.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			if (getPurUser() != null) {
				plan.setPurUserId(getPurUser().getId());
				plan.setPurUserName(getPurUser().getNickName());
			}
			plan.setConfirmTime(now);
			// equals is called on the constant, so a null change reason counts as not SUP.
			if (ChangeReasonEnum.SUP.getValue().equals(plan.getChangeReason())) {
				plan.setConfirmDeliveryDate(plan.getDeliveryDate());
			}
		}
		return planList;
	}
}
