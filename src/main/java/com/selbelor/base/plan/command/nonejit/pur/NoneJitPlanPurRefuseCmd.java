/*
 * Resets each given line to purchaser confirmed and supplier unconfirmed, then returns the same
 * list.
 */
package com.selbelor.base.plan.command.nonejit.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.List;

/**
 * 采购方变更送货通知单（只改内存中的计划行，由 {@link NoneJitPlanSendToSupCmd} 保存）：
 * 采购方已确认，交给供应商重新确认。
 */
public class NoneJitPlanPurRefuseCmd extends AbstractCommand<List<PurDeliveryPlanItem>> {

	private static final long serialVersionUID = 1L;

	private List<PurDeliveryPlanItem> planList;

	public NoneJitPlanPurRefuseCmd(List<PurDeliveryPlanItem> planList) {
		this.planList = planList;
	}

	@Override
	public List<PurDeliveryPlanItem> execute(ICommandInvoker context) {
		for (PurDeliveryPlanItem plan : planList) {
			plan.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			plan.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
			// Drops any time set by an earlier confirmation, so a line waiting on the supplier has
			// no confirm time.
			plan.setConfirmTime(null);
		}
		return planList;
	}
}
