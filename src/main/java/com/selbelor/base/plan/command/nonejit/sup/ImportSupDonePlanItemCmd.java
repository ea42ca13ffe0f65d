/*
 * Checks and normalises imported supplier delivery-plan rows, then groups them by purchase order
 * and, within each order, by order item number in ascending order. For each order item it loads
 * the buyer's current plan rows. When the imported rows match those rows nothing happens;
 * otherwise the imported dates and quantities become supplier-change rows and are handed to
 * NoneJitPlanSendToPurCmd through the command context. Validation must run before grouping because
 * it rewrites the item numbers that the grouping uses as keys.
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
import com.selbelor.base.plan.utils.DeliveryPlanUtils;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

public class ImportSupDonePlanItemCmd extends AbstractCommand<String> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Imported rows exactly as given to the constructor; valid() pads their item numbers in place,
	 * so the caller's row objects are changed too.
	 */
	private List<SupDeliveryPlanItem> supDeliveryPlanItemList;
	
	public ImportSupDonePlanItemCmd(List<SupDeliveryPlanItem> planItems) {
		this.supDeliveryPlanItemList = planItems;
	}

	 
	@Override
	public String execute(ICommandInvoker context) {

		// 验证数据
		valid(supDeliveryPlanItemList);
		
		// 计划行按订单做分类
		Map<String, List<SupDeliveryPlanItem>> orderNoAndPlanList = supDeliveryPlanItemList.stream().
				collect(Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderNo));
		
		// for 以每个订单为单位,确认计划
		Set<String> orderNoList = orderNoAndPlanList.keySet();
		orderNoList.forEach(orderNo -> {
			
			importPlanItemForOrder(orderNo, orderNoAndPlanList.get(orderNo));
			
		});
		
		// Always returns null; the command's work is done through its side effects.
		return null;
	}
	
	

	/**
	 * 以订单为单位确认
	 * @param orderNo
	 * @param list
	 */
	private void importPlanItemForOrder(String orderNo, List<SupDeliveryPlanItem> list) {
		// 该订单下的计划 按订单项目分类
		Map<String, List<SupDeliveryPlanItem>> orderItemNoAndPlanList = list.stream().collect(
				Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderItemNo));
		
		// 按订单项目排序
		List<String> orderItemNoList = new ArrayList<String>();
		// The keys are copied into a list so they can be sorted and each item handled in a fixed
		// order; with the five-character zero padding from valid(), string order matches numeric
		// order, e.g. 00002 comes before 00010.
		orderItemNoList.addAll(orderItemNoAndPlanList.keySet());
		orderItemNoList.sort(String::compareTo);
		
		// for 按照订单项 操作
		for (String orderItemNo : orderItemNoList) {
			List<SupDeliveryPlanItem> planItemList = orderItemNoAndPlanList.get(orderItemNo);
			importPlanItemForOrderItem(orderNo, orderItemNo, planItemList);
		}
	}

	
	/**
	 * 按照订单项目 导入计划
	 * @param orderNo
	 * @param orderItemNo
	 * @param planItemList
	 */
	private void importPlanItemForOrderItem(String orderNo, String orderItemNo, List<SupDeliveryPlanItem> planItemList) {
		List<PurDeliveryPlanItem> currentPlanItemList = queryPlanItem(orderNo, orderItemNo);
		
		Assert.isNotNull(currentPlanItemList, String.format("订单行[%s][%s]没有计划", orderNo, orderItemNo));
		// Matching rows need no action. Any difference turns every imported row for this item into
		// a change row, not just the rows that differ.
		if (DeliveryPlanUtils.isEqualBewteenPurAndSup(currentPlanItemList, planItemList)) {
			// 计划行相同,无需处理
		} else { // 供应方拒绝计划行
			// 拒绝整个订单项中的计划
			List<SupDeliveryPlanItem> refusePlanList = planItemList.stream().map(planItem -> {
				SupDeliveryPlanItem temp = new SupDeliveryPlanItem();
				// Each change row starts as a copy of the first buyer plan row and keeps that
				// row's shared fields; only date, quantity, status, reason and remark come from
				// the imported row.
				BeanUtils.copyProperties(currentPlanItemList.get(0), temp);
				temp.setDeliveryDate(planItem.getDeliveryDate());
				temp.setDeliveryQuantity(planItem.getDeliveryQuantity());
				temp.setChangeStatus(PlanChangeStatusEnum.SUP_CHANGE.getValue()); // 来源 供应地 拒绝
				temp.setChangeReason(planItem.getChangeReason()); // 原因
				temp.setSupRemark(planItem.getSupRemark()); // 备注
				// The id copied from the buyer row is cleared so the change row does not carry
				// that row's id.
				temp.setId(null);
				return temp;
			}).collect(Collectors.toList());
			
			NoneJitPlanSendToPurCmd sendToPurCmd = new NoneJitPlanSendToPurCmd(refusePlanList,PlanDataSourceEnum.EXCEL);
			sendToPurCmd.copyProperties(this);
			context.invoke(sendToPurCmd);

		}
	}
	
	
	private List<PurDeliveryPlanItem> queryPlanItem(String orderNo, String orderItemNo) {
		PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
		example.createCriteria().andPurOrderNoEqualTo(orderNo).andPurOrderItemNoEqualTo(orderItemNo);
		return ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(example);
	}
	
	private void valid(List<SupDeliveryPlanItem> planItems) {
		Assert.isNotEmpty(planItems, "导入的数据不能为空");
		
		for (SupDeliveryPlanItem planItem : planItems) {
			// 验证四个关键字段是否为空,再做业务操作
			Assert.isNotBlank(planItem.getPurOrderNo(), "订单号不能为空");
			Assert.isNotBlank(planItem.getPurOrderItemNo(), "订单项目号不能为空");
			Assert.isNotNull(planItem.getDeliveryDate(), "实际交货日期不能为空");
			Assert.isNotNull(planItem.getDeliveryQuantity(), "送货数量不能为空");
			
			// Only negative quantities are rejected: ZERO.compareTo(q) > 0 means q < 0, so 0
			// passes and -1 throws.
			if (BigDecimal.ZERO.compareTo(planItem.getDeliveryQuantity()) > 0) {
				throw new CommonException(String.format("订单[%s][%s] 送货数量小于0", planItem.getPurOrderNo(),planItem.getPurOrderItemNo()));
			}
			
			// Left-pads the item number with zeros to five characters, e.g. 10 becomes 00010;
			// values of five or more characters are left unchanged. Grouping and the buyer-plan
			// query then use the padded value.
			planItem.setPurOrderItemNo(StringUtils.leftPad(planItem.getPurOrderItemNo(), 5, "0"));
		}
	}
	
}
