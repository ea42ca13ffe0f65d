/*
 * Contract for the supplier's delivery-plan rows, both JIT and non-JIT. It covers batch creation
 * from an order's purchaser rows, edits and deletes, history snapshots, on-way and received
 * counters, and whole-order confirmation. It also provides two sums of open JIT quantity per
 * supplier, material and factory.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 供应商的送货计划行（JIT 与非 JIT）
 */
public interface SupDeliveryPlanItemService {

	void addObj(SupDeliveryPlanItem item);

	void addAll(List<SupDeliveryPlanItem> list);

	/**
	 * 由订单的采购方送货计划行生成供应商送货计划行
	 */
	void addByPurDeliveryPlanItem(String orderId);

	void modifyObj(SupDeliveryPlanItem item);

	void modifyByExample(SupDeliveryPlanItem item, SupDeliveryPlanItemExample example);

	void deleteByExample(SupDeliveryPlanItemExample example);

	/**
	 * Removes every supplier plan row whose purchase order id equals orderId.
	 */
	void deleteByOrderId(String orderId);

	SupDeliveryPlanItem queryObjById(String id);

	List<SupDeliveryPlanItem> queryAllObjByExample(SupDeliveryPlanItemExample example);

	/**
	 * Rows of one order, sorted by order item number and then by delivery date.
	 */
	List<SupDeliveryPlanItem> queryByOrderId(String orderId);

	/**
	 * 历史快照中的计划行
	 */
	List<SupDeliveryPlanItem> queryAllHisOrderItemByExample(SupDeliveryPlanItemExample example);

	PageView<SupDeliveryPlanItem> queryObjByPage(SupDeliveryPlanItemExample example);

	/**
	 * Hands planId and quantity to the mapper's consume update for the rows of that plan.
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

	/**
	 * 订单的计划行存一份历史（挂在订单头的历史 id 下）
	 */
	void insertHisByOrderId(String orderHisId, String orderId, String cause);

	/**
	 * 供应商、物料、工厂已分到 JIT 计划行、未关闭的数量（planId 不为空时不算该计划）
	 */
	BigDecimal getdistributedNum(String supCompanySapCode, String materialCode, String factoryCode, String planId);

	/**
	 * 供应商、物料、工厂在这些交货日期已有的、将被导入覆盖的 JIT 计划数量
	 */
	BigDecimal getCoverNum(String supCompanySapCode, String materialCode, String factoryCode, List<Date> deliveryDates);
}
