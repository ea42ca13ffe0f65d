/*
 * Confirms supplier delivery plan rows, either for a submitted list or for every row of one
 * purchase order line, with the operate type selecting the mode. In list mode each row is
 * validated, stored rows are checked against refused order statuses, and confirmation status,
 * supplier user and one shared timestamp are written onto the row objects. Those rows are returned
 * unsaved; NoneJitPlanSendToPurCmd saves them. In order-line mode the same confirmation fields are
 * written by example onto both supplier and purchaser plan rows of the line, and null is returned.
 */
package com.selbelor.base.plan.command.nonejit.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.ChangeReasonEnum;
import com.selbelor.base.plan.utils.OperateTypeEnum;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * 供应商送货通知单确认
 */
public class NoneJitPlanSupConfirmCmd extends AbstractCommand<List<SupDeliveryPlanItem>> {

    private static final long serialVersionUID = 1L;
    
    private OperateTypeEnum operateType;
    
    private String orderItemId;
    
    private List<SupDeliveryPlanItem> planList;
    
    //送货通知单列表确认
    public NoneJitPlanSupConfirmCmd(List<SupDeliveryPlanItem> planList) {
    	this.planList = planList;
    	// The list constructor fixes the mode to plan-list confirmation.
    	operateType = OperateTypeEnum.OPERATE_FROM_PLAN_LIST;
    }

    @Override
    public List<SupDeliveryPlanItem> execute(ICommandInvoker context) {

    	switch (operateType) {
		case OPERATE_FROM_ORDER: {
			return confirmForOrderItem(orderItemId);
		}
		case OPERATE_FROM_PLAN_LIST: {
			return confirmForPlanList(planList);
		}
		default:
			// Any mode other than the two handled cases is rejected.
			throw new CommonException("不支持该交货计划的确认操作");
		}
        
    }

	private List<SupDeliveryPlanItem> confirmForPlanList(List<SupDeliveryPlanItem> planItemList) {
		Assert.isNotEmpty(planItemList, "交货计划信息不能为空");
		
		for(SupDeliveryPlanItem plan : planItemList) {
			Assert.isNotBlank(plan.getId(),"交货计划Id不能为空");
			Assert.isNotBlank(plan.getPurOrderId(),"订单头数据不能为空");
			Assert.isNotBlank(plan.getPurOrderItemId(),"订单行数据不能为空");
			// The responsible party is required because it later decides whether the confirmed
			// delivery date is set.
			Assert.isNotBlank(plan.getChangeReason(),"送货通知单的责任方不能为空");
			
			// Every row must carry the supplier-confirm change status.
			if(!PlanChangeStatusEnum.SUP_CONFIRM.getValue()
					.equals(plan.getChangeStatus())) {
				throw new CommonException(String.format("送货通知单 [%s][%s] 确认的操作类型异常", plan.getPurOrderNo(),plan.getPurOrderItemNo()));
			}
		}
		
		List<String> noneJitIdList = planItemList.stream().map(SupDeliveryPlanItem::getId).collect(Collectors.toList());
		
		//订单已回签（拒绝）的送货通知单不能确认
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		// Looks up stored rows among these ids whose order status is full or partial refusal; any
		// match aborts the whole batch, and the message names only the first match.
		List<Integer> refuseStatus =
				Arrays.asList(
			PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue()
			, PurchaseOrderConfirmStatusEnum.PART_REFUSE.getValue());
		example.createCriteria()
			.andPurOrderStatusIn(refuseStatus)
			.andIdIn(noneJitIdList);
		List<SupDeliveryPlanItem> unConfirmPlan = 
				ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
		
		if(CollectionUtils.isNotEmpty(unConfirmPlan)) {
			String errMsg = String.format("送货通知单 [%s][%s]已发送，无法重复发送"
					, unConfirmPlan.get(0).getPurOrderNo()
					, unConfirmPlan.get(0).getPurOrderItemNo()
					);
			throw new CommonException(errMsg);
		}

		// One timestamp is shared by all rows confirmed in this call.
		Date now = new Date();
		for(SupDeliveryPlanItem tmpSupPlan : planItemList) {
			tmpSupPlan.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			tmpSupPlan.setSupUserId(getSupUser().getId());
			tmpSupPlan.setSupUserName(getSupUser().getNickName());
			tmpSupPlan.setConfirmTime(now);
			
			// Only when the purchaser is the responsible party is the delivery date copied into
			// the confirmed delivery date; otherwise that field keeps its submitted value.
			if(ChangeReasonEnum.PUR.getValue().equals(tmpSupPlan.getChangeReason())) {
				tmpSupPlan.setConfirmDeliveryDate(tmpSupPlan.getDeliveryDate());
			}
		}
		
		// The rows are changed in place; nothing is written to storage in this method.
		return planItemList;
	}

	private List<SupDeliveryPlanItem> confirmForOrderItem(String orderItemId) {
		
		Assert.isNotBlank(orderItemId,"采购订单行Id不能为空");
		
		//供方
		SupDeliveryPlanItemExample supPlanItemEx = new SupDeliveryPlanItemExample();
		supPlanItemEx.createCriteria().andPurOrderItemIdEqualTo(orderItemId);
		Date now = new Date();
		// Template rows carry only the confirmation fields and are passed as the update values for
		// rows matching the order line id.
		SupDeliveryPlanItem supPlanItem = new SupDeliveryPlanItem();
		supPlanItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
		supPlanItem.setSupUserId(getSupUser().getId());
		supPlanItem.setSupUserName(getSupUser().getNickName());
		supPlanItem.setConfirmTime(now);
		ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supPlanItem, supPlanItemEx);
		
		//采购方
		PurDeliveryPlanItemExample purPlanItemEx = new PurDeliveryPlanItemExample();
		purPlanItemEx.createCriteria().andPurOrderItemIdEqualTo(orderItemId);
		PurDeliveryPlanItem purPlanItem = new PurDeliveryPlanItem();
		purPlanItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
		purPlanItem.setSupUserId(getSupUser().getId());
		purPlanItem.setSupUserName(getSupUser().getNickName());
		purPlanItem.setConfirmTime(now);
		ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purPlanItem, purPlanItemEx);
		
		// Callers get no rows back in this mode.
		return null;
	}


}
