/*
 * Builds unsaved preview delivery order lines from a list of delivery plan items. `execute` first
 * validates the plan items as a group: each must be confirmed by both sides and still deliverable,
 * and all must share one factory name. It then sorts them and, for each one, loads its purchase
 * order line and order header. It checks the line's status, then maps plan, line and header fields
 * onto a new `DeliveryOrderItem`. The batch is rejected if the mapped lines carry more than one
 * delivery location. The optional delivery order number is used only to let plan items already on
 * that order pass the deliverability check when appending.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.utils.DeliveryOrderReturnEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * 根据采购员的下达的送货通知单生成送货单明细
 */
public class PreviewDeliveryOrderItemByPlanCmd extends AbstractCommand<List<DeliveryOrderItem>>{

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when the one-argument constructor is used; `isExistPlanItem` then returns false,
	 * so every plan item must itself be deliverable.
	 */
	private String deliveryOrderNo;

	/**
	 * Replaced by a sorted copy inside `execute`, so after a call it no longer holds the caller's
	 * list order.
	 */
	private List<SupDeliveryPlanItem> deliveryPlanItemList;
	
	/**
	 * 预览送货单
	 * @param deliveryPlanItemList
	 */
	public PreviewDeliveryOrderItemByPlanCmd(List<SupDeliveryPlanItem> deliveryPlanItemList) {
		this.deliveryPlanItemList = deliveryPlanItemList;
	}
	
	/**
	 * 预览待追加送货单
	 * @param deliveryPlanItemList
	 * @param deliveryOrderNo
	 */
	public PreviewDeliveryOrderItemByPlanCmd(List<SupDeliveryPlanItem> deliveryPlanItemList, String deliveryOrderNo) {
		this.deliveryPlanItemList = deliveryPlanItemList;
		this.deliveryOrderNo = deliveryOrderNo;
	}

	@Override
	public List<DeliveryOrderItem> execute(ICommandInvoker context) {
		// Group validation runs before sorting, so errors are reported in the caller's order and
		// bad batches trigger no order lookups.
		valid(deliveryPlanItemList);
		// The comparator expects non-null delivery dates, order numbers and item numbers on every
		// plan item; the returned lines follow this sorted order.
		deliveryPlanItemList = deliveryPlanItemList.stream().sorted(comparePlan()).collect(Collectors.toList());
		List<DeliveryOrderItem> items = new ArrayList<DeliveryOrderItem>();
		for (SupDeliveryPlanItem supDeliverPlan : deliveryPlanItemList) {
			// Each plan item costs two lookups, one for the order line and one for the order
			// header.
			SupplierOrderItem supplierOrderItem = ContextUtils.getSupplierOrderItemService().queryObjById(supDeliverPlan.getPurOrderItemId());
			valid(supplierOrderItem);
			SupplierOrder supplierOrder = ContextUtils.getSupplierOrderService().queryObjById(supDeliverPlan.getPurOrderId());
			// Calls the single-line overload of `valid`, not the list overload used above.
			DeliveryOrderItem deliveryOrderItem = convertDeliveryOrderItem(supplierOrder,supplierOrderItem,supDeliverPlan);
			items.add(deliveryOrderItem);
		}
		
		// A null location counts as its own set member, so one null and one real location still
		// make two. An empty input gives an empty set and returns an empty list.
		Set<String> locationSet = items.stream().map(DeliveryOrderItem::getDeliveryLocation).collect(Collectors.toSet());
		if(locationSet.size() > 1) {
			throw new CommonException("送货地址不同，不能生成同一张送货单");
		}
		return items;
	}

	/**
	 * 根据送货计划的日期升序，随后按照采购单号降序、采购单行号升序排列
	 * @return
	 */
	private Comparator<? super SupDeliveryPlanItem> comparePlan() {
		return (dp1,dp2)->{
			int compare = dp1.getDeliveryDate().compareTo(dp2.getDeliveryDate());//日期升序
			if(compare != 0) {
				return compare;
			}
			// Multiplying by -1 reverses the natural order: on equal dates, a higher order number
			// sorts before a lower one.
			compare = dp1.getPurOrderNo().compareTo(dp2.getPurOrderNo())*-1;//单号降序
			if(compare != 0) {
				return compare;
			}
			// Only reached when the date and order number both tie, so lines of one order on one
			// date come out in ascending item order.
			compare = dp1.getPurOrderItemNo().compareTo(dp2.getPurOrderItemNo());//行号升序
			return compare;
		};
	}
	
	/**
	 * 判断采购订单行是否为未确认、已关闭、已删除
	 * @param supplierOrderItem
	 */
	private void valid(SupplierOrderItem supplierOrderItem) {
		Assert.isNotNull(supplierOrderItem, "找不到对应的订单行");
		// Comparing the constant against the status means a null status is rejected as
		// unconfirmed, not thrown as a null pointer.
		if(!PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(supplierOrderItem.getOrderStatus())) {
			throw new CommonException(String.format("订单行[%s][%s],未确认，不能建送货单",supplierOrderItem.getOrderNo(),supplierOrderItem.getOrderItemNo()));
		}
		// Only the exact value "Y" marks the line closed; null or any other value passes.
		if("Y".equals(supplierOrderItem.getFinishFlag())) {
			throw new CommonException(String.format("订单行[%s][%s],已经关闭，不能建送货单",supplierOrderItem.getOrderNo(),supplierOrderItem.getOrderItemNo()));
		}
		// A null enable flag passes; only the explicit NO value is treated as deleted.
		if(Constant.NO_INT.equals(supplierOrderItem.getIsEnable())) {
			throw new CommonException(String.format("订单行[%s][%s],已经删除，不能建送货单",supplierOrderItem.getOrderNo(),supplierOrderItem.getOrderItemNo()));
		}
	}

	/**
	 * 送货通知单的内容转化为送货单明细，数量
	 * 
	 * @param supplierOrderItem
	 * @return
	 */
	private DeliveryOrderItem convertDeliveryOrderItem(SupplierOrder supplierOrder, SupplierOrderItem supplierOrderItem, SupDeliveryPlanItem supDeliverPlan) {
		Assert.isNotNull(supplierOrderItem, "订单行信息不能为空");
		DeliveryOrderItem deliveryOrderItem = new DeliveryOrderItem();
		deliveryOrderItem.setSupOrderItem(supplierOrderItem);
		deliveryOrderItem.setSupDeliveryPlanItem(supDeliverPlan);	//设置送货通知单信息
		
		// Copies every same-named property from the order line. The explicit setters below must
		// stay after this call so their values win, and the id must be cleared so the new line
		// does not carry the order line's id.
		BeanUtils.copyProperties(supplierOrderItem, deliveryOrderItem);
		deliveryOrderItem.setId(null);
		deliveryOrderItem.setDeliveryPlanItemId(supDeliverPlan.getId());
		
		BigDecimal minDeliveryQuantity = BigDecimal.ZERO;
		//送货数量从 送货计划数量与采购订单行可送货数量 中较少
		if(supDeliverPlan.getCanDeliveryQuantity().compareTo(supplierOrderItem.getCanDeliveryQuantity()) > 0){			//送货数量=送货通知单未交货数量 大于 采购订单可交货数量
			minDeliveryQuantity = supplierOrderItem.getCanDeliveryQuantity();
		} else {
			minDeliveryQuantity = supDeliverPlan.getCanDeliveryQuantity();	//送货数量=送货通知单未交货数量
		}
		
		deliveryOrderItem.setDeliveryQuantity(minDeliveryQuantity); //可送货数量
		// The deliverable quantity starts equal to the proposed delivery quantity.
		deliveryOrderItem.setCanDeliveryQuantity(minDeliveryQuantity); //可送货数量
		deliveryOrderItem.setOnwayQuantity(supDeliverPlan.getOnwayQuantity());//在途数量，其实就是送货通知单中已经发货生产了送货单的数量
		deliveryOrderItem.setQuantity(supDeliverPlan.getDeliveryQuantity());//送货计划数量
		deliveryOrderItem.setIsJit(supDeliverPlan.getIsJit());//是否JIT
		BigDecimal receivedQuantity = supDeliverPlan.getReceivedQuantity();
		// Receipt quantity is stored as text; a missing received quantity becomes "0".
		if(receivedQuantity != null) {
			deliveryOrderItem.setReceiptQuantity(receivedQuantity.toString());
		}else {
			deliveryOrderItem.setReceiptQuantity("0");
		}
		deliveryOrderItem.setDeliveryDate(supDeliverPlan.getDeliveryDate());//交货日期		
		deliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());//未发货

		deliveryOrderItem.setPurCompanyId(supplierOrderItem.getPurCompanyId());
		deliveryOrderItem.setPurCompanyName(supplierOrderItem.getPurCompanyName());
		deliveryOrderItem.setPurCompanyCode(supplierOrderItem.getPurCompanySrmCode());//采购方公司编号
		deliveryOrderItem.setPurUserId(supplierOrder.getPurUserId());
		deliveryOrderItem.setPurUserName(supplierOrder.getPurUserName());
		
		// The command's supplier user, when present, takes precedence over the user recorded on
		// the order line; the company block below follows the same rule.
		if (getSupUser() != null) {
			deliveryOrderItem.setUserId(getSupUser().getId());
			deliveryOrderItem.setUserName(getSupUser().getNickName());
		} else {
			deliveryOrderItem.setUserId(supplierOrderItem.getSupUserId());
			deliveryOrderItem.setUserName(supplierOrderItem.getSupUserName());
		}
		// The company code always comes from the order line, even when the id and name come from
		// the command's supplier company.
		deliveryOrderItem.setCompanyCode(supplierOrderItem.getSupCompanySrmCode());//供应方编码
		if (getSupCompany() != null) {
			deliveryOrderItem.setCompanyId(getSupCompany().getId());
			deliveryOrderItem.setCompanyName(getSupCompany().getCompanyFullName());
		} else {
			deliveryOrderItem.setCompanyId(supplierOrderItem.getSupCompanyId());
			deliveryOrderItem.setCompanyName(supplierOrderItem.getSupCompanyName());
		}
		deliveryOrderItem.setPurOrderId(supplierOrderItem.getOrderId());
		deliveryOrderItem.setPurOrderNo(supplierOrderItem.getOrderNo());
		deliveryOrderItem.setPurOrderItemId(supplierOrderItem.getId());
		deliveryOrderItem.setPurOrderItemNo(supplierOrderItem.getOrderItemNo());//采购单号/采购单行号
		deliveryOrderItem.setFactoryCode(supplierOrderItem.getFactory());
		deliveryOrderItem.setFactoryName(supplierOrderItem.getFactoryName());//收货地址编号/收货地址名称
		deliveryOrderItem.setTaxCode(supplierOrderItem.getTaxCode());//税码
		deliveryOrderItem.setTaxAmount(supplierOrderItem.getTaxTotalPrice());//含税总价
		deliveryOrderItem.setNoTaxAmount(supplierOrderItem.getUntaxTotalPrice());//未税总价
		deliveryOrderItem.setTaxPrice(supplierOrderItem.getTaxUnitPrice());//含税价
		deliveryOrderItem.setMaterialDesc(supplierOrderItem.getMaterialName());//物料名称=物料描述
		deliveryOrderItem.setMaterialNo(supplierOrderItem.getMaterialCode());//物料编码
		deliveryOrderItem.setSupplierMaterialNumber(supplierOrderItem.getSupMaterialCode()); //供方物料编码

		deliveryOrderItem.setDeliveryMaterialName(supplierOrderItem.getIndustryStandard());//送货物料名称	
		deliveryOrderItem.setDepartmentId(supplierOrderItem.getMaterialCategoryId());
		deliveryOrderItem.setDepartmentName(supplierOrderItem.getMaterialCategoryName());//部门=物料类别名称
		deliveryOrderItem.setWarehouseCode(supplierOrderItem.getWarehouseCode());
		deliveryOrderItem.setWarehouseName(supplierOrderItem.getWarehouseName());//库存地编码/库存地名称=仓库名称
		deliveryOrderItem.setChineseName(supplierOrderItem.getIndustryStandard());//行业标准
		deliveryOrderItem.setDeliveryLocation(supplierOrderItem.getDeliveryLocation());
		deliveryOrderItem.setDataSource(supplierOrder.getDataSource());
		// Every new line starts as not returned with a returned quantity of zero.
		deliveryOrderItem.setReturnStatus(DeliveryOrderReturnEnum.NO_RETURNED.getCode());
		deliveryOrderItem.setReturnedQuantity(BigDecimal.ZERO);
		deliveryOrderItem.setFreight(supplierOrderItem.getFreight());//运费
		return deliveryOrderItem;
	}

	/**
	 * 送货通知单明细验证，未计划确认、未发货完成、采购方未确认
	 * 
	 * 第一步，判断送货计划是否可以发货
	 * 第二步，判断送货单中是否已经存在该计划的送货单明细
	 * 验证是否为同一收货地址
	 * @param deliveryPlanItemList
	 */
	private void valid(List<SupDeliveryPlanItem> deliveryPlanItemList) {
		/**
		 * 判断送货计划无法发货的情况，采购方或供应商未确认，或者计划单完结
		 */
		for (SupDeliveryPlanItem supDeliveryPlanItem : deliveryPlanItemList) {
			// Only an explicit NO status blocks creation; a null confirmation status passes both
			// this check and the next.
			if (Constant.NO_INT.equals(supDeliveryPlanItem.getSupConfirmStatus())) {
				throw new CommonException(String.format("采购订单[%s],供应商未确认，无法建送货单",
						supDeliveryPlanItem.getPurOrderNo()));
			}
			if (Constant.NO_INT.equals(supDeliveryPlanItem.getPurConfirmStatus())) {
				throw new CommonException(String.format("采购订单[%s],采购方未确认，无法建送货单",
						supDeliveryPlanItem.getPurOrderNo()));
			}
			/**
			 * 判断送货计划是否可以发货
			 */
			boolean isCanDelivery = Constant.YES_INT.equals(supDeliveryPlanItem.getIsCanDelivery());	//可以发货
			// An item that is no longer deliverable is still accepted when it already belongs to
			// the delivery order being appended to. Otherwise the command fails with the "already
			// fully delivered" message.
			if(!isCanDelivery && !isExistPlanItem(supDeliveryPlanItem,deliveryOrderNo)) {
				throw new CommonException(String.format("送货通知单[%s][%s],已经发完货，无法建送货单",
						supDeliveryPlanItem.getPurOrderNo(), supDeliveryPlanItem.getPurOrderItemNo()));
			}
		}
		
		// Null factory names count as a distinct value, and an empty list passes because the set
		// size is zero.
		Set<String> factoryNameSet = deliveryPlanItemList.stream().map(SupDeliveryPlanItem::getFactoryName).collect(Collectors.toSet());
		if(factoryNameSet.size() > 1) {
			throw new CommonException("收货地址不一致，不能生成同一张送货单");
		}
		
	}

	/**
	 * 判断送货通知单是否已经纳入当前送货单
	 * @param supDeliveryPlanItem
	 * @param deliveryOrderNo
	 * @return
	 */
	private boolean isExistPlanItem(SupDeliveryPlanItem supDeliveryPlanItem,String deliveryOrderNo) {
		// Blank or null order number short-circuits to false without querying.
		if(StringUtils.isBlank(deliveryOrderNo)) {
			return false;
		}
		DeliveryOrderItemExample example = new DeliveryOrderItemExample();
		// Matches existing delivery lines on both the order number and this plan item's id, so the
		// same plan item on a different delivery order does not count.
		example.createCriteria()
		.andDeliveryOrderNoEqualTo(deliveryOrderNo)
		.andDeliveryPlanItemIdEqualTo(supDeliveryPlanItem.getId());
		List<DeliveryOrderItem> itemList = ContextUtils.getDeliveryOrderItemService().queryAllObjByExample(example);
		// A single matching row is enough to return true.
		return CollectionUtils.isNotEmpty(itemList);
	}
}
