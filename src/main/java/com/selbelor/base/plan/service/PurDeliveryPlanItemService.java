/*
 * Contract for the purchaser's delivery-plan rows. Rows can be inserted singly, in batch or
 * rebuilt from an order line's supplier rows, and updated by key or by example. Quantity counters,
 * whole-order confirmation, and list, page and closable-plan queries are also offered.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import java.math.BigDecimal;
import java.util.List;

/**
 * 采购方的送货计划行（送货通知单）
 */
public interface PurDeliveryPlanItemService {

	void addObj(PurDeliveryPlanItem item);

	/**
	 * Batch insert that gives a UUID to each row lacking an id before writing; the implementation
	 * ignores a null or empty list.
	 */
	void addAll(List<PurDeliveryPlanItem> list);

	/**
	 * 由订单行的供应商送货计划行重建采购方送货计划行
	 */
	void addBySupDeliveryPlanItem(String orderItemId);

	void modifyObj(PurDeliveryPlanItem item);

	/**
	 * Writes the fields set on item to every row the example matches, not to one row by key.
	 */
	void modifyByExample(PurDeliveryPlanItem item, PurDeliveryPlanItemExample example);

	void deleteByExample(PurDeliveryPlanItemExample example);

	PurDeliveryPlanItem queryObjById(String id);

	List<PurDeliveryPlanItem> queryByOrderItemId(String orderItemId);

	List<PurDeliveryPlanItem> queryAllObjByExample(PurDeliveryPlanItemExample example);

	PageView<PurDeliveryPlanItem> queryObjByPage(PurDeliveryPlanItemExample example);

	/**
	 * 可关闭的 JIT 计划行（example 的 purOrderNo 另作条件）
	 */
	PageView<PurDeliveryPlanItem> queryClosePlanByPage(PurDeliveryPlanItemExample example);

	/**
	 * 计划下各行的消耗数量
	 */
	void updateConsumeMunber(String planId, BigDecimal quantity);

	/**
	 * 在途数量加上 quantity（可为负）
	 */
	void addOnwayQuantity(String id, BigDecimal quantity);

	/**
	 * 收货数量加上 quantity
	 */
	void addReceiveQuantity(String id, BigDecimal quantity);

	/**
	 * 订单的计划行两方都确认，确认的交期即计划的交期
	 */
	void confirmAllPlan(String orderId);
}
