/*
 * Processes a supplier's imported plan rows for an already confirmed order, one order item at a
 * time in ascending item number order. For each item, the buyer's plan rows are loaded and
 * compared with the import, and either confirm rows or supplier-change rows are collected into one
 * shared list. The combined list is sent to NoneJitPlanSendToPurCmd, with the Excel source, only
 * after every item has been processed, so an exception on any item means nothing is sent.
 */
package com.selbelor.base.plan.command.nonejit.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.DeliveryPlanUtils;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;
import com.selbelor.base.purchase.entity.SupplierOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.BeanUtils;

/**
 * 导入的供应地计划行与采购方的送货计划行相同时，说明供应地只修改了备注字段，改为确认即可；不同时作为供应地变更发送给采购方
 */
public class ImportSupPlanForConfirmedOrderCmd extends AbstractCommand<String> {
	
	private static final long serialVersionUID = 1L;
	
	private SupplierOrder order;
	
	private List<SupDeliveryPlanItem> list;
	
	public ImportSupPlanForConfirmedOrderCmd(SupplierOrder  order,List<SupDeliveryPlanItem> list) {
		this.order = order;
		this.list = list;
	}
	
	@Override
	public String execute(ICommandInvoker context) {
		// 该订单下的计划 按订单项目分类
		Map<String, List<SupDeliveryPlanItem>> orderItemNoAndPlanList = list.stream().collect(
				Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderItemNo));

		// Collects the output of every item so that a single send covers the whole order.
		List<SupDeliveryPlanItem> itemList = new ArrayList<>();
		
		// 按订单项目排序
		List<String> orderItemNoList = new ArrayList<String>();
		orderItemNoList.addAll(orderItemNoAndPlanList.keySet());
		orderItemNoList.sort(String::compareTo);
		
		for (String orderItemNo : orderItemNoList) {
			List<SupDeliveryPlanItem> supPlanItemList = orderItemNoAndPlanList.get(orderItemNo);
			// 获取采购方计划
			List<PurDeliveryPlanItem> purPlanItemList = queryPlanItem(order.getOrderNo(), orderItemNo);
			Assert.isNotNull(purPlanItemList, String.format("订单行[%s][%s]没有计划", order.getOrderNo(), orderItemNo));
			if (DeliveryPlanUtils.isEqualBewteenPurAndSup(purPlanItemList, supPlanItemList)) { // 供应地计划等同采购方 说明是 来源为供应地 的备注修改，直接确认
				// Confirm rows are copies of the buyer's rows marked SUP_CONFIRM, with the
				// supplier remark taken from the matching imported row; no confirm statuses, user
				// or time are set here.
				List<SupDeliveryPlanItem> confirmList = purPlanItemList.stream().map(plan -> {
					SupDeliveryPlanItem temp = new SupDeliveryPlanItem();
					BeanUtils.copyProperties(plan, temp);
					temp.setChangeStatus(PlanChangeStatusEnum.SUP_CONFIRM.getValue()); // 来源 供应地 确认
					System.out.println(plan.getPurOrderNo() + ":" + plan.getPurOrderItemNo());
					temp.setSupRemark(findPlan(plan, supPlanItemList).getSupRemark());
					return temp; 
				}).collect(Collectors.toList());
				
				itemList.addAll(confirmList);
				
			} else { // 供应地计划不等同采购方计划
				List<SupDeliveryPlanItem> refusePlanList = supPlanItemList.stream().map(planItem -> {
					SupDeliveryPlanItem temp = new SupDeliveryPlanItem();
					// Every change row starts from the first buyer row and takes only date,
					// quantity and remark from the import; any change reason comes from the copied
					// buyer row, not from the import.
					BeanUtils.copyProperties(purPlanItemList.get(0), temp);
					temp.setDeliveryDate(planItem.getDeliveryDate());
					temp.setDeliveryQuantity(planItem.getDeliveryQuantity());
					temp.setChangeStatus(PlanChangeStatusEnum.SUP_CHANGE.getValue()); // 来源 供应地 拒绝
					temp.setSupRemark(planItem.getSupRemark()); // 备注
					// The id is cleared so the row does not carry the buyer row's id.
					temp.setId(null);
					return temp;
				}).collect(Collectors.toList());
				
				itemList.addAll(refusePlanList);
			}
		}
		
		NoneJitPlanSendToPurCmd sendToPurCmd = new NoneJitPlanSendToPurCmd(itemList,PlanDataSourceEnum.EXCEL);
		sendToPurCmd.copyProperties(this);
		// Invoked once after the loop, even when the list holds only confirm rows.
		this.context.invoke(sendToPurCmd);
		// Always returns null.
		return null;
	}
	
	private SupDeliveryPlanItem findPlan(PurDeliveryPlanItem purPlanItem,List<SupDeliveryPlanItem> planItemList) {
		// Matches the same way as the supplier lookup in the unconfirmed-order import: the date as
		// day-level text, the quantity compared without regard to scale, and exact order and item
		// numbers. get() throws NoSuchElementException when nothing matches.
		String date =DateFormatUtils.format(purPlanItem.getDeliveryDate(), "yyyy-MM-dd");
		return planItemList.stream().filter(supPlanItem -> {
			System.out.println(DateFormatUtils.format(supPlanItem.getDeliveryDate(), "yyyy-MM-dd") + ":" + date);
			System.out.println(supPlanItem.getDeliveryQuantity() + ":" + purPlanItem.getDeliveryQuantity());
			System.out.println(supPlanItem.getPurOrderNo() + ":" + purPlanItem.getPurOrderNo());
			System.out.println(supPlanItem.getPurOrderItemNo() + ":" + purPlanItem.getPurOrderItemNo());
			return DateFormatUtils.format(supPlanItem.getDeliveryDate(), "yyyy-MM-dd").equals(date)
					&& supPlanItem.getDeliveryQuantity().compareTo(purPlanItem.getDeliveryQuantity()) == 0 &&
					supPlanItem.getPurOrderNo().equals(purPlanItem.getPurOrderNo()) &&
					supPlanItem.getPurOrderItemNo().equals(purPlanItem.getPurOrderItemNo())
					 ;
		}).findAny().get();
	}
	
	/**
	 * Loads every buyer plan row for one order item, matched by order number and item number.
	 */
	private List<PurDeliveryPlanItem> queryPlanItem(String orderNo, String orderItemNo) {
		PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
		example.createCriteria().andPurOrderNoEqualTo(orderNo).andPurOrderItemNoEqualTo(orderItemNo);
		return ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(example);
	}
	
}
