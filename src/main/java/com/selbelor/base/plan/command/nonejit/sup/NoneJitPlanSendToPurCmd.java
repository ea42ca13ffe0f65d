/*
 * Processes supplier delivery plan rows submitted from the UI or a spreadsheet and publishes them
 * to the purchaser side, one purchase order line at a time. For each line, rows marked
 * supplier-confirmed or supplier-changed go through the confirm and refuse commands, and the
 * affected supplier rows are deleted and saved again. Then the line's remaining deliverable
 * quantity is checked against the order line. Finally the purchaser-side plan rows of the line are
 * deleted and rebuilt from the supplier rows. The submission source decides how stored supplier
 * rows are matched for deletion.
 */
package com.selbelor.base.plan.command.nonejit.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.plan.utils.DeliveryPlanUtils;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class NoneJitPlanSendToPurCmd extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;

    /**
     * The submitted rows; valid reads them through this field and execute groups them by order
     * line id.
     */
    private List<SupDeliveryPlanItem> planList;
    // 提交数据来源，页面或电子表格
    private PlanDataSourceEnum sourceEnum;
    
    public NoneJitPlanSendToPurCmd(List<SupDeliveryPlanItem> planList, PlanDataSourceEnum sourceEnum) {
        this.planList = planList;
        this.sourceEnum = sourceEnum;
    }
    
    @Override
    public String execute(ICommandInvoker context) {
    	// Runs before grouping so every row is known to have an order line id, which serves as the
    	// group key.
    	valid(planList);
    	
    	Map<String,List<SupDeliveryPlanItem>> orderItemIdAndPlanListMap = 
    			this.planList.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderItemId,Collectors.toList()));
    	
    	//按订单行逐行发送
    	Iterator<String> orderIdIterator = orderItemIdAndPlanListMap.keySet().iterator();
    	while(orderIdIterator.hasNext()) {
    		String orderItemId = orderIdIterator.next();
    		// The steps run in this order so that the quantity check and the purchaser copy both
    		// see the supplier rows just saved.
    		sendNoneJitByOrderItemId(orderItemId,orderItemIdAndPlanListMap.get(orderItemId));
    	}
    	return null;
    }
    
    private void sendNoneJitByOrderItemId(String orderItemId,List<SupDeliveryPlanItem> list) {
    	//confirm and refuse plan item
    	confirmOrRefusePlanItem(list);
    	
    	checkPlanNum(orderItemId);
    	
    	sendPlanToPur(orderItemId);
    	
    }
    /**
     * 发给采购方
     * @param orderItemId
     */
	private void sendPlanToPur(String orderItemId) {
		//先删除原来采购方的数据
		PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
		// All purchaser rows of the line are removed before new ones are built from the supplier
		// rows, so old rows are not kept next to the new ones.
		example.createCriteria().andPurOrderItemIdEqualTo(orderItemId);
		ContextUtils.getPurDeliveryPlanItemService().deleteByExample(example);
		
		//生成新数据
		ContextUtils.getPurDeliveryPlanItemService().addBySupDeliveryPlanItem(orderItemId);
		
	}


	/**
	 * 校验可发货数量
	 * @param orderItemId
	 */
	private void checkPlanNum(String orderItemId) {
		
		SupplierOrderItem orderItem = ContextUtils.getSupplierOrderItemService()
				.queryObjById(orderItemId);
		
		// JIT lines, disabled lines and lines whose finish flag is "Y" skip the check entirely.
		if(Constant.YES_INT.equals(orderItem.getIsJit())) {
			logger.debug("JIT 订单行，不做可发货数量的校验");
			return;
		}
		
		if(Constant.NO_INT.equals(orderItem.getIsEnable()) || "Y".equals(orderItem.getFinishFlag())) {
			logger.debug("订单行已删除或已关闭，不做可发货数量校验");
			return;
		}
				
		// Only supplier rows flagged as deliverable count toward the total.
		SupDeliveryPlanItemExample planItemExample = new SupDeliveryPlanItemExample();
		planItemExample.createCriteria()
				.andPurOrderItemIdEqualTo(orderItem.getId())
				.andIsCanDeliveryEqualTo(Constant.YES_INT);
		
		List<SupDeliveryPlanItem> planItemList = ContextUtils.getSupDeliveryPlanItemService()
				.queryAllObjByExample(planItemExample);
		
		//剩余待发货数量合计
		BigDecimal sumQuantity = planItemList.stream()
				.filter(planItem -> Constant.YES_INT.equals(planItem.getIsCanDelivery()))
				.map(planItem -> {
					// Remaining quantity of one row is delivery minus on-way minus received, e.g.
					// 60 - 10 - 0 = 50; the total starts from zero, so with no rows it is 0.
					return planItem.getDeliveryQuantity()
								.subtract(planItem.getOnwayQuantity())
								.subtract(planItem.getReceivedQuantity());
				})
				.reduce(BigDecimal.ZERO,BigDecimal::add);
		
		//少了
		if(orderItem.getCanDeliveryQuantity().compareTo(sumQuantity) > 0) {
			// The sum must equal the line's deliverable quantity exactly: with deliverable 100, a
			// sum of 90 reports 10 short and a sum of 110 reports 10 over.
			BigDecimal q = orderItem.getCanDeliveryQuantity().subtract(sumQuantity);
			throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量 比订单的可发货数量,少 [%s]",
					orderItem.getOrderNo(),orderItem.getOrderItemNo(),q.toString()));
		}
		//多了
		if(orderItem.getCanDeliveryQuantity().compareTo(sumQuantity) < 0) {
			BigDecimal q = sumQuantity.subtract(orderItem.getCanDeliveryQuantity());
			throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量 比订单的可发货数量,多 [%s]",
					orderItem.getOrderNo(),orderItem.getOrderItemNo(),q.toString()));
		}
	}


	/**
	 * 按确认、拒绝分别处理送货通知单，并重新保存
	 * @param list
	 */
	private void confirmOrRefusePlanItem(List<SupDeliveryPlanItem> list) {
		// Collects every row that will be saved again after the delete.
		List<SupDeliveryPlanItem> allChangeList = new ArrayList<>();
		
		
		List<SupDeliveryPlanItem> confirmPlanList = list.stream().filter(plan->{
			return PlanChangeStatusEnum.SUP_CONFIRM.getValue().equals(plan.getChangeStatus());
		}).collect(Collectors.toList());
		
		if(CollectionUtils.isNotEmpty(confirmPlanList)) {
			//确认
			NoneJitPlanSupConfirmCmd confirmCmd = new NoneJitPlanSupConfirmCmd(confirmPlanList);
			confirmCmd.copyProperties(this);
			// The confirm command stamps confirmation fields on these rows and returns them; the
			// returned list replaces the filtered one.
			confirmPlanList = context.invoke(confirmCmd);
			
			allChangeList.addAll(confirmPlanList);
		}
		
		List<SupDeliveryPlanItem> refusePlanList = list.stream().filter(plan->{
			return PlanChangeStatusEnum.SUP_CHANGE.getValue().equals(plan.getChangeStatus());
		}).collect(Collectors.toList());
		

		if(CollectionUtils.isNotEmpty(refusePlanList)) {
			//拒绝
			NoneJitPlanSupRefuseCmd refuseCmd = new NoneJitPlanSupRefuseCmd(refusePlanList);
			refuseCmd.copyProperties(this);
			// The returned refused rows likewise replace the filtered list; their ids are cleared
			// further down.
			refusePlanList = context.invoke(refuseCmd);
			
			allChangeList.addAll(refusePlanList);
		}
		
		//no data,just return
		if(CollectionUtils.isEmpty(allChangeList)) {
			// If no row was confirmed or changed, nothing is deleted or saved, so rows with other
			// statuses stay untouched.
			return;
		}
		//其他状态的送货通知单原样重新保存
		allChangeList.addAll(list.stream().filter(plan->{
			// Rows with any other status are saved again unchanged, because the delete below
			// matches the whole submitted list and removes them too.
			return !PlanChangeStatusEnum.SUP_CONFIRM.getValue().equals(plan.getChangeStatus())
					&& !PlanChangeStatusEnum.SUP_CHANGE.getValue().equals(plan.getChangeStatus());
		}).collect(Collectors.toList()));
		//================== delete and save
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		//电子表格提交，根据订单号、订单项目号删除供应方送货通知单
		if(PlanDataSourceEnum.EXCEL.equals(sourceEnum)) {
			
			// Spreadsheet rows are matched by order number plus item number; each order adds one
			// OR clause, limited to non-JIT rows.
			Map<String,List<SupDeliveryPlanItem>> group = list.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderNo));
			
			group.keySet().forEach(orderNo->{
				List<String> tmpOrderItemNoList = group.get(orderNo).stream().map(SupDeliveryPlanItem::getPurOrderItemNo)
						.distinct().collect(Collectors.toList());
				if(CollectionUtils.isEmpty(tmpOrderItemNoList)) {
					return;
				}
				// E.g. rows for order A items 00010 and 00020 and order B item 00010 give (A and
				// item in [00010, 00020]) or (B and item in [00010]).
				example.or().andPurOrderNoEqualTo(orderNo).andPurOrderItemNoIn(tmpOrderItemNoList).andIsJitEqualTo(Constant.NO_INT);
			});
			
			ContextUtils.getSupDeliveryPlanItemService().deleteByExample(example);
		}
		
		//页面传值过来的，根据Id删除送货通知单
		if(PlanDataSourceEnum.UI.equals(sourceEnum)) {
			// UI rows are matched by the ids of the submitted rows; blank ids are skipped and at
			// least one id is required.
			List<String> idList = list.stream().filter(plan->{
				return StringUtils.isNotBlank(plan.getId());
			}).map(SupDeliveryPlanItem::getId).distinct().collect(Collectors.toList());
			
			if(CollectionUtils.isEmpty(idList)) {
				throw new CommonException("提交的送货通知单数据异常");
			}
			example.createCriteria().andIdIn(idList).andIsJitEqualTo(Constant.NO_INT);
			ContextUtils.getSupDeliveryPlanItemService().deleteByExample(example);
		}
		
		//重新保存起来
		refusePlanList.forEach(plan->{
			// These are the same objects already held in allChangeList, so the cleared ids reach
			// addAll.
			plan.setId(null);
		});
		ContextUtils.getSupDeliveryPlanItemService().addAll(allChangeList);
	}

	private void valid(List<SupDeliveryPlanItem> planList) {
		for(SupDeliveryPlanItem plan : this.planList) {
			Assert.isNotBlank(plan.getPurOrderId(),"送货通知单的订单头Id不能为空");
			Assert.isNotBlank(plan.getPurOrderItemId(),"送货通知单的订单行Id不能为空");
			Assert.isNotBlank(plan.getChangeStatus(),"送货通知单的操作不能为空");
			Assert.isNotNull(plan.getDeliveryQuantity(),"发货数量不能为空");
			
			//与生成送货单的数据不一致，不能确认或拒绝
			if(!DeliveryPlanUesdStatusEnum.UN_USED.getValue().equals(plan.getUsedStatus())) {
				// A row already used for a delivery note may only be resubmitted unchanged: it
				// needs an id and must match the stored row per DeliveryPlanUtils.isEqual, or it
				// is rejected.
				boolean isEqual = false;
				
				if(StringUtils.isNotBlank(plan.getId())) {
					SupDeliveryPlanItem tmp =  ContextUtils.getSupDeliveryPlanItemService()
							.queryObjById(plan.getId());
					isEqual = DeliveryPlanUtils.isEqual(plan, tmp);
				}
				
				if(!isEqual) {
					String msg = String.format(
							"送货通知单 [%s][%s] 已经生成送货单，不能变更"
							, plan.getPurOrderNo()
							, plan.getPurOrderItemNo()
							);
					throw new CommonException(msg);
				}
			}
			
			//拒绝才需要某些字段的校验
			if(PlanChangeStatusEnum.SUP_CHANGE.getValue().equals(plan.getChangeStatus())){
				//已生成送货单的，不能拒绝
				if(!DeliveryPlanUesdStatusEnum.UN_USED.getValue().equals(plan.getUsedStatus())) {
					// A changed row must still be unused, even if its content matches the stored
					// row.
					String msg = String.format(
							"送货通知单 [%s][%s] 已经生成送货单，不能变更"
							, plan.getPurOrderNo()
							, plan.getPurOrderItemNo()
							);
					throw new CommonException(msg);
				}
				
				// A change also requires a supplier remark and the responsible party in the change
				// reason.
				Assert.isNotBlank(plan.getSupRemark()
						, String.format("送货通知单 [%s][%s] 变更时需要填写备注",plan.getPurOrderNo(),plan.getPurOrderItemNo()));
				Assert.isNotBlank(plan.getChangeReason()
						, String.format("送货通知单 [%s][%s] 需要设置拒绝的责任方",plan.getPurOrderNo(),plan.getPurOrderItemNo()));
			}

		}
	}
}
