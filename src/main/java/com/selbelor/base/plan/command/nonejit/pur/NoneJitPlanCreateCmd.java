/*
 * Builds one non-JIT purchaser plan line for each item of a purchase order, taking order,
 * material, factory, company, quantity and date fields from the order and its items. Each line
 * gets a new UUID, zero on-way and received quantities, and a creation time shared by all lines.
 * The lines are inserted together. The supplier side is then added through
 * addByPurDeliveryPlanItem, which receives only the order id.
 */
package com.selbelor.base.plan.command.nonejit.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.utils.ChangeReasonEnum;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新建的采购订单每个订单行生成一条非 JIT 送货计划行（送货通知单）：数量为订单行数量、交期为订单行交期，
 * 采购方已确认、供应商待确认；采购方的计划行写入后复制为供应商的计划行（同 id）。
 */
public class NoneJitPlanCreateCmd extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private PurchaseOrder purchaseOrder;

	public NoneJitPlanCreateCmd(PurchaseOrder purchaseOrder) {
		this.purchaseOrder = purchaseOrder;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		List<PurDeliveryPlanItem> planItems = new ArrayList<>();
		// The timestamp is taken once before the loop, so every line of the order gets the same
		// creation time.
		Date now = new Date();
		for (PurchaseOrderItem orderItem : purchaseOrder.getItems()) {
			PurDeliveryPlanItem planItem = new PurDeliveryPlanItem();
			planItem.setId(UUIDGenerator.generateUUID());
			planItem.setPurOrderId(purchaseOrder.getId());
			planItem.setPurOrderNo(purchaseOrder.getOrderNo());
			planItem.setPurOrderItemId(orderItem.getId());
			planItem.setPurOrderItemNo(orderItem.getOrderItemNo());
			planItem.setPurOrderStatus(purchaseOrder.getOrderStatus());
			planItem.setMaterialId(orderItem.getMaterialId());
			planItem.setMaterialNo(orderItem.getMaterialCode());
			planItem.setMaterialDesc(orderItem.getMaterialName());
			planItem.setOrderUnit(orderItem.getOrderUnit());
			planItem.setFactoryCode(orderItem.getFactory());
			planItem.setFactoryName(orderItem.getFactoryName());
			planItem.setDeliveryDate(orderItem.getDeliveredDate());
			planItem.setDeliveryQuantity(orderItem.getQuantity());
			planItem.setOnwayQuantity(BigDecimal.ZERO);
			planItem.setReceivedQuantity(BigDecimal.ZERO);
			planItem.setSupCompanyId(orderItem.getSupCompanyId());
			planItem.setSupCompanyName(orderItem.getSupCompanyName());
			planItem.setSupCompanySapCode(orderItem.getSupCompanySapCode());
			planItem.setSupCompanySrmCode(orderItem.getSupCompanySrmCode());
			planItem.setPurCompanyId(orderItem.getPurCompanyId());
			planItem.setPurCompanyName(orderItem.getPurCompanyName());
			planItem.setPurCompanySapCode(orderItem.getPurCompanySapCode());
			planItem.setPurCompanySrmCode(orderItem.getPurCompanySrmCode());
			planItem.setProjectId(orderItem.getProjectId());
			// With a current user, that user's id is set as both planner and purchaser user.
			// Without one, these fields stay null.
			if (getPurUser() != null) {
				planItem.setPurPlanerId(getPurUser().getId());
				planItem.setPurUserId(getPurUser().getId());
				planItem.setPurUserName(getPurUser().getNickName());
			}
			planItem.setIsJit(Constant.NO_INT);
			planItem.setIsEnable(Constant.YES_INT);
			planItem.setIsCanDelivery(Constant.YES_INT);
			planItem.setUsedStatus(DeliveryPlanUesdStatusEnum.UN_USED.getValue());
			// PUR marks the line as purchaser-made. NoneJitPlanPurConfirmCmd copies the delivery
			// date into the confirmed date only for SUP lines.
			planItem.setChangeReason(ChangeReasonEnum.PUR.getValue());
			planItem.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
			planItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
			planItem.setPlanSendStatus("Y");
			planItem.setCreateTime(now);
			planItems.add(planItem);
		}
		// An order with no items writes nothing, and the supplier-side call is skipped as well.
		if (!planItems.isEmpty()) {
			ContextUtils.getPurDeliveryPlanItemService().addAll(planItems);
			// Runs after addAll and is given the order id, not the list of new lines.
			ContextUtils.getSupDeliveryPlanItemService().addByPurDeliveryPlanItem(purchaseOrder.getId());
		}
		return null;
	}
}
