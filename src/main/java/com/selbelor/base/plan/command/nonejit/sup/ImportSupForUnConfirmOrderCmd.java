/*
 * Handles a supplier's imported delivery plan for one order that is not yet confirmed. The
 * imported rows are grouped by order item number and processed in ascending item order. For each
 * item, the order line is loaded and the imported quantities must add up exactly to the line's
 * deliverable quantity. The buyer's plan rows are then compared with the import: a match rebuilds
 * the supplier plan from the buyer rows and confirms the line, while a difference replaces the
 * supplier plan with the imported rows as supplier changes and marks the whole line refused. A
 * failed check throws and stops the remaining items.
 */
package com.selbelor.base.plan.command.nonejit.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.ChangeReasonEnum;
import com.selbelor.base.plan.utils.DeliveryPlanUtils;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.BeanUtils;

public class ImportSupForUnConfirmOrderCmd extends AbstractCommand<String>{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Supplies the order number used to look up each order line for an imported item number.
	 */
	private SupplierOrder order;
	
	/**
	 * Imported rows; their item numbers are used exactly as given, with no padding, both for
	 * grouping and for the lookups.
	 */
	private List<SupDeliveryPlanItem> list;

	public ImportSupForUnConfirmOrderCmd(SupplierOrder order, List<SupDeliveryPlanItem> list) {
		this.order = order;
		this.list = list;
	}

	@Override
	public String execute(ICommandInvoker context) {
		// 该订单下的计划 按订单项目分类
		Map<String, List<SupDeliveryPlanItem>> orderItemNoAndPlanList = list.stream().collect(
				Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderItemNo));
		
		// 按订单项目排序
		List<String> orderItemNoList = new ArrayList<String>();
		orderItemNoList.addAll(orderItemNoAndPlanList.keySet());
		// Items run in ascending string order, so 00002 comes before 00010, but an unpadded 10
		// would come before 2.
		orderItemNoList.sort(String::compareTo);
		
		// for 按照订单项 操作
		orderItemNoList.forEach(orderItemNo -> {
			SupplierOrderItem orderItem = queryItem(order,orderItemNo);
			List<SupDeliveryPlanItem> planItemList = orderItemNoAndPlanList.get(orderItemNo);
			// The quantity check runs before anything is written for this item, so a mismatch
			// throws before the plan or the order line is changed.
			validPlanItemList(orderItem,planItemList);
			importPlanItemForOrderItem(order,orderItem, planItemList);
		});

		
		return null;
	}

	private SupplierOrderItem queryItem(SupplierOrder order, String orderItemNo) {
		SupplierOrderItemExample example = new SupplierOrderItemExample();
		example.createCriteria().andOrderNoEqualTo(order.getOrderNo()).andOrderItemNoEqualTo(orderItemNo);
		List<SupplierOrderItem> itemList = ContextUtils.getSupplierOrderItemService().queryAllObjByExample(example);
		// Throws when no line matches; when several lines match, the first one returned is used.
		Assert.isNotEmpty(itemList, String.format("订单行项目不存在[%s][%s]",order.getOrderNo(),orderItemNo));
		return itemList.get(0);
	}
	
	/**
	 * 计划行与订单的可转数量 要相等
	 * @param orderItem
	 * @param planItemList
	 */
	private void validPlanItemList(SupplierOrderItem orderItem,List<SupDeliveryPlanItem> planItemList) {
		// The group comes from groupingBy and so is never empty, which means get() always has a
		// value; amounts are summed as BigDecimal with no rounding.
		BigDecimal sumQuantity = planItemList.stream()
				  .map(SupDeliveryPlanItem::getDeliveryQuantity)
				  .reduce(BigDecimal::add)
				  .get();
		// compareTo ignores scale, so 100 and 100.00 count as equal. Example: with 100 deliverable
		// and 80 imported, this throws with a shortfall of 20; with 120 imported, the next check
		// reports 20 too many.
		if(orderItem.getCanDeliveryQuantity().compareTo(sumQuantity) > 0) {
			
			BigDecimal q =orderItem.getCanDeliveryQuantity().subtract(sumQuantity);
			
			throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量 比订单的可发货数量,少 [%s]",orderItem.getOrderNo(),orderItem.getOrderItemNo(),q.toString()));
		}
		
		if(orderItem.getCanDeliveryQuantity().compareTo(sumQuantity) < 0) {
			BigDecimal q =sumQuantity.subtract(orderItem.getCanDeliveryQuantity());
			
			throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量 比订单的可发货数量,多 [%s]",orderItem.getOrderNo(),orderItem.getOrderItemNo(),q.toString()));
		}
	}
	
	
	/**
	 * 操作单个订单项目
	 * @param order
	 * @param orderItem
	 * @param list
	 */
	private void importPlanItemForOrderItem(SupplierOrder order,SupplierOrderItem orderItem, List<SupDeliveryPlanItem> list) {
		List<PurDeliveryPlanItem> currentPlanItemList = queryPlanItem(orderItem.getOrderNo(), orderItem.getOrderItemNo());
		Assert.isNotNull(currentPlanItemList, String.format("订单行[%s][%s]没有计划", orderItem.getOrderNo(), orderItem.getOrderItemNo()));
		// Equal rows lead to confirmation and any difference refuses the whole line, so a line
		// cannot be partly accepted here.
		if (DeliveryPlanUtils.isEqualBewteenPurAndSup(currentPlanItemList, list)) {
			
			// 供应方 确认订单项目+计划
			confirmPlan(orderItem, currentPlanItemList, list);
			// Plan rows are rewritten first, then the line's refusal flag is cleared.
			confirmOrderItem(orderItem);
			
		} else { // 供应方拒绝
			
			// The first buyer row serves as the template for every refusal row.
			refusePlan(currentPlanItemList.get(0),list);
			refuseOrderItem(orderItem);
		}
	}
	
	/**
	 * 供应方确认订单项
	 * @param orderItem
	 */
	private void confirmOrderItem(SupplierOrderItem orderItem) {
		// 供应方确认订单
		SupplierOrderItem temp = new SupplierOrderItem();
		// A fresh object carrying only the id and the flag is passed to modifyObj, instead of the
		// loaded line.
		temp.setId(orderItem.getId());
		temp.setIsRefuseDeliveredDate(Constant.NO_INT);
		ContextUtils.getSupplierOrderItemService().modifyObj(temp);
	}
	
	/**
	 * 供应方确认订单项的计划
	 * @param orderItem
	 * @param purPlanItemList
	 * @param supPlanItemList
	 */
	private void confirmPlan(SupplierOrderItem orderItem,List<PurDeliveryPlanItem> purPlanItemList, List<SupDeliveryPlanItem> supPlanItemList) {
		
		// 删除供应方 该订单项目的送货计划行
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		example.createCriteria().andPurOrderNoEqualTo(orderItem.getOrderNo()).andPurOrderItemNoEqualTo(orderItem.getOrderItemNo());
		// Existing supplier rows for this order line are removed first, so the rows added below
		// replace them instead of sitting beside them.
		ContextUtils.getSupDeliveryPlanItemService().deleteByExample(example);
		
		Date now = new Date();
		List<SupDeliveryPlanItem> newSupPlanItemList = purPlanItemList.stream().map(purPlanItem -> {
			SupDeliveryPlanItem supPlanItem = new SupDeliveryPlanItem();
			// Confirmed rows are built from the buyer's rows, not the imported ones; the import
			// only contributes the supplier remark.
			BeanUtils.copyProperties(purPlanItem, supPlanItem);
			// 来源 供应商确认状态
			supPlanItem.setChangeStatus(PlanChangeStatusEnum.SUP_CONFIRM.getValue());
			// 确认状态
			supPlanItem.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			supPlanItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			
			// 设置备注
			supPlanItem.setSupRemark(findSupPlan(purPlanItem, supPlanItemList).getSupRemark());
			
			supPlanItem.setSupUserId(getSupUser().getId());
			supPlanItem.setSupUserName(getSupUser().getNickName());

			supPlanItem.setConfirmTime(now); // 同一个时间
			
			// 由采购方修改的交期作为确认交期
			if (ChangeReasonEnum.PUR.getValue().equals(purPlanItem.getChangeReason()))
				supPlanItem.setConfirmDeliveryDate(purPlanItem.getDeliveryDate());

			// confirmDeliveryDate is set only when the buyer row's change reason is PUR; otherwise
			// it keeps whatever the property copy gave it.
			return supPlanItem;
		}).collect(Collectors.toList());
		
		ContextUtils.getSupDeliveryPlanItemService().addAll(newSupPlanItemList);
	}
	
	/**
	 * 找到匹配的 供应地计划
	 * @param purPlanItem
	 * @param supPlanItemList
	 * @return
	 */
	private SupDeliveryPlanItem findSupPlan(PurDeliveryPlanItem purPlanItem,List<SupDeliveryPlanItem> supPlanItemList) {
		// Dates are compared as yyyy-MM-dd text, so the time of day is ignored; quantities use
		// compareTo, so 5 and 5.0 match; order and item numbers must match exactly. If no imported
		// row matches, get() throws NoSuchElementException; if several match, any one of them may
		// be returned.
		String date =DateFormatUtils.format(purPlanItem.getDeliveryDate(), "yyyy-MM-dd");
		return supPlanItemList.stream().filter(supPlanItem -> {
			return DateFormatUtils.format(supPlanItem.getDeliveryDate(), "yyyy-MM-dd").equals(date)
					&& supPlanItem.getDeliveryQuantity().compareTo(purPlanItem.getDeliveryQuantity()) == 0 &&
					supPlanItem.getPurOrderNo().equals(purPlanItem.getPurOrderNo()) &&
					supPlanItem.getPurOrderItemNo().equals(purPlanItem.getPurOrderItemNo());
			
		}).findAny().get();
	}
	
	/**
	 * 供应方拒绝 整个订单项
	 * @param orderItem
	 */
	private void refuseOrderItem(SupplierOrderItem orderItem) {
		// 拒绝整个订单项
		SupplierOrderItem temp = new SupplierOrderItem();
		temp.setId(orderItem.getId());
		temp.setIsRefuseDeliveredDate(Constant.YES_INT);
		// Besides raising the refusal flag, this sets the line status to ALL_REFUSE, a field the
		// confirm path leaves untouched.
		temp.setOrderStatus(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
		ContextUtils.getSupplierOrderItemService().modifyObj(temp);
	}
	
	
	/**
	 * 供应方拒绝 整个订单项目计划
	 * @param purDeliveryPlanItem
	 * @param supPlanList
	 */
	private void refusePlan(PurDeliveryPlanItem  purDeliveryPlanItem,List<SupDeliveryPlanItem> supPlanList) {
		
		Assert.isNotEmpty(supPlanList, "拒绝的供应商计划行不能为空");
		
		// Distinct order and item numbers from the imported rows drive the delete, and the IN
		// criteria remove every combination of them; when called from execute the group holds a
		// single item number.
		List<String> orderNoList = supPlanList.stream().map(SupDeliveryPlanItem::getPurOrderNo).distinct().collect(Collectors.toList());
		List<String> orderItemNoList = supPlanList.stream().map(SupDeliveryPlanItem::getPurOrderItemNo).distinct().collect(Collectors.toList());
		// 删除供应方的计划
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		example.createCriteria().andPurOrderNoIn(orderNoList).andPurOrderItemNoIn(orderItemNoList);
		ContextUtils.getSupDeliveryPlanItemService().deleteByExample(example);
		
		// 供应方写入新的计划
		List<SupDeliveryPlanItem> refusePlanList = supPlanList.stream().map(planItem -> {
			SupDeliveryPlanItem temp = new SupDeliveryPlanItem();
			// Each row copies the buyer template, then takes date, quantity, remark and reason
			// from the imported row.
			BeanUtils.copyProperties(purDeliveryPlanItem, temp);
			temp.setDeliveryDate(planItem.getDeliveryDate());
			temp.setDeliveryQuantity(planItem.getDeliveryQuantity());
			temp.setSupRemark(planItem.getSupRemark());
			temp.setChangeReason(planItem.getChangeReason());
			
			temp.setChangeStatus(PlanChangeStatusEnum.SUP_CHANGE.getValue()); // 来源 供应地 拒绝
			// The buyer side is marked unconfirmed and the supplier side confirmed, so the change
			// counts as agreed by the supplier but not yet by the buyer.
			temp.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
			temp.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			
			temp.setSupUserId(getSupUser().getId());
			temp.setSupUserName(getSupUser().getNickName());
			// The id is cleared so the new row does not reuse the buyer row's id.
			temp.setId(null);
			return temp;
		}).collect(Collectors.toList());
		ContextUtils.getSupDeliveryPlanItemService().addAll(refusePlanList);
	}
	
	private List<PurDeliveryPlanItem> queryPlanItem(String orderNo, String orderItemNo) {
		PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
		example.createCriteria().andPurOrderNoEqualTo(orderNo).andPurOrderItemNoEqualTo(orderItemNo);
		return ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(example);
	}

}
