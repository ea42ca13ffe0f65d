/*
 * For each given plan line id, recomputes whether more can be delivered and the used status from
 * the supplier-side row's quantities. It then writes the same two values to both the supplier-side
 * and the purchaser-side rows under that id.
 */
package com.selbelor.base.plan.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 在途、收货数量变动后，重算送货计划行能否再发货及使用状态：
 * 计划数量减去在途与已收仍大于 0 则可发货；都为 0 时未使用，有剩余时部分使用，没有剩余时全部使用。
 * 已关闭的计划行不变。
 */
public class BatchModifyPlanIsCanDeliveryCmd extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private List<String> planItemIdList;

	public BatchModifyPlanIsCanDeliveryCmd(List<String> planItemIdList) {
		this.planItemIdList = planItemIdList;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		// A null or empty id list does nothing.
		if (CollectionUtils.isEmpty(planItemIdList)) {
			return null;
		}
		for (String planItemId : planItemIdList) {
			SupDeliveryPlanItem planItem = ContextUtils.getSupDeliveryPlanItemService().queryObjById(planItemId);
			// Unknown ids and closed lines are skipped without error.
			if (planItem == null || DeliveryPlanUesdStatusEnum.COLSE_SUCCESS.getValue().equals(planItem.getUsedStatus())) {
				continue;
			}
			BigDecimal used = zero(planItem.getOnwayQuantity()).add(zero(planItem.getReceivedQuantity()));
			// Example: delivery 100, in transit 30 and received 70 give used 100, so canDelivery
			// is false and the status is ALL_USED. With in transit 0 and received 0, used is 0 and
			// the status is UN_USED.
			boolean canDelivery = zero(planItem.getDeliveryQuantity()).compareTo(used) > 0;
			String usedStatus;
			// UN_USED is chosen before canDelivery is looked at, so a line with no delivery
			// quantity and nothing used is UN_USED yet not deliverable.
			if (used.signum() == 0) {
				usedStatus = DeliveryPlanUesdStatusEnum.UN_USED.getValue();
			} else if (canDelivery) {
				usedStatus = DeliveryPlanUesdStatusEnum.PART_USED.getValue();
			} else {
				usedStatus = DeliveryPlanUesdStatusEnum.ALL_USED.getValue();
			}
			Integer isCanDelivery = canDelivery ? Constant.YES_INT : Constant.NO_INT;

			// Only the id and the two recomputed values are set on the objects passed to
			// modifyObj.
			SupDeliveryPlanItem supItem = new SupDeliveryPlanItem();
			supItem.setId(planItemId);
			supItem.setIsCanDelivery(isCanDelivery);
			supItem.setUsedStatus(usedStatus);
			ContextUtils.getSupDeliveryPlanItemService().modifyObj(supItem);

			// The purchaser-side row is updated with the supplier-side result without being read.
			PurDeliveryPlanItem purItem = new PurDeliveryPlanItem();
			purItem.setId(planItemId);
			purItem.setIsCanDelivery(isCanDelivery);
			purItem.setUsedStatus(usedStatus);
			ContextUtils.getPurDeliveryPlanItemService().modifyObj(purItem);
		}
		return null;
	}

	private static BigDecimal zero(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
}
