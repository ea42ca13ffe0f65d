/*
 * Writes each supplier plan line of a stored plan, together with a purchaser twin copied from it
 * by BeanUtils, so both sides share the same id and values. Each line first takes the plan id,
 * consume number and send status from the plan. A line whose id is found in storage is updated.
 * Any other line gets a new UUID and plan defaults from initItem, then is inserted. Afterwards the
 * enabled lines under the plan are read back and, if there are any, passed to
 * ModifyJitPlanAllocatedCmd.
 */
package com.selbelor.base.plan.command.jit.planItem;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.command.jit.plan.ModifyJitPlanAllocatedCmd;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * 保存计划（已存）下的供应商计划行：已存的行更新，新行带上计划的工厂、物料、到货时间等写入；
 * 采购方计划行与供应商计划行同 id 同内容。之后按计划下全部计划行重算计划的分配状态。
 */
public class ModifyItemByImportCommand extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private DeliveryPlan deliveryPlan;

	public ModifyItemByImportCommand(DeliveryPlan deliveryPlan) {
		this.deliveryPlan = deliveryPlan;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		for (SupDeliveryPlanItem item : deliveryPlan.getPlanItemList()) {
			item.setPlanId(deliveryPlan.getId());
			item.setConsumeMunber(deliveryPlan.getConsumeMunber());
			// The status is "Y" only when the plan status equals Constant.YES_INT. A null plan
			// status gives "N".
			item.setPlanSendStatus(Constant.YES_INT.equals(deliveryPlan.getStatus()) ? "Y" : "N");
			// Purchaser user fields are set only when a current user exists; otherwise the line
			// keeps the values it already had.
			if (getPurUser() != null) {
				item.setPurUserId(getPurUser().getId());
				item.setPurUserName(getPurUser().getNickName());
			}
			PurDeliveryPlanItem purItem = new PurDeliveryPlanItem();
			// A non-blank id is not enough on its own. An id with no stored line falls through to
			// the insert path, where initItem replaces it with a new UUID.
			if (StringUtils.isNotBlank(item.getId())
					&& ContextUtils.getSupDeliveryPlanItemService().queryObjById(item.getId()) != null) {
				// The copy is made after the fields above are set, so the purchaser twin carries
				// them too. Both services then update a row with the same id.
				BeanUtils.copyProperties(item, purItem);
				ContextUtils.getSupDeliveryPlanItemService().modifyObj(item);
				ContextUtils.getPurDeliveryPlanItemService().modifyObj(purItem);
				continue;
			}
			// initItem runs before the copy so that the new UUID and the plan defaults reach the
			// purchaser line as well.
			initItem(item);
			BeanUtils.copyProperties(item, purItem);
			ContextUtils.getSupDeliveryPlanItemService().addObj(item);
			ContextUtils.getPurDeliveryPlanItemService().addObj(purItem);
		}
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		// The lines are read from storage rather than taken from the incoming list, so lines saved
		// earlier for this plan are counted too. Disabled lines are left out.
		example.createCriteria().andPlanIdEqualTo(deliveryPlan.getId()).andIsEnableEqualTo(Constant.YES_INT);
		List<SupDeliveryPlanItem> planItems = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
		if (!planItems.isEmpty()) {
			context.invoke(new ModifyJitPlanAllocatedCmd(planItems));
		}
		return null;
	}

	/**
	 * Overwrites any id the line carried. It then fills the line from the plan: the arrival time
	 * becomes the delivery date, and material, unit, factory, JIT item and lock are copied. The
	 * JIT, enabled and deliverable flags are set to yes, the used status is UN_USED, and the
	 * on-way and received quantities start at zero. Purchaser company fields are set only when a
	 * company is present.
	 */
	private void initItem(SupDeliveryPlanItem item) {
		item.setId(UUIDGenerator.generateUUID());
		item.setDeliveryDate(deliveryPlan.getArryvalTime());
		item.setMaterialNo(deliveryPlan.getMaterialCode());
		item.setMaterialDesc(deliveryPlan.getMaterialDescride());
		item.setMaterialGroup(deliveryPlan.getMaterialGroup());
		item.setExternalMaterialGroup(deliveryPlan.getExternalMaterialGroup());
		item.setOrderUnit(deliveryPlan.getUnit());
		item.setFactoryCode(deliveryPlan.getFactoryCode());
		item.setFactoryName(deliveryPlan.getFactoryName());
		item.setJitItem(deliveryPlan.getJitItem());
		item.setIsLock(deliveryPlan.getIsLock());
		item.setIsJit(Constant.YES_INT);
		item.setIsEnable(Constant.YES_INT);
		item.setUsedStatus(DeliveryPlanUesdStatusEnum.UN_USED.getValue());
		item.setIsCanDelivery(Constant.YES_INT);
		item.setOnwayQuantity(BigDecimal.ZERO);
		item.setReceivedQuantity(BigDecimal.ZERO);
		item.setCreateTime(new Date());
		if (getPurCompany() != null) {
			item.setPurCompanyId(getPurCompany().getId());
			item.setPurCompanyName(getPurCompany().getCompanyFullName());
			item.setPurCompanySrmCode(getPurCompany().getCompanyCode());
			item.setPurCompanySapCode(getPurCompany().getCompanySapCode());
			item.setProjectId(getPurCompany().getProjectId());
		}
	}
}
