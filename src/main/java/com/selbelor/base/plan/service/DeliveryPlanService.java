/*
 * Declares the operations on DeliveryPlan headers. These are a single add and update, an update
 * and a delete of the headers a DeliveryPlanExample matches, and lookup by id or by example. It
 * also declares two queries that return headers together with their lines, plus plan generation
 * and two yes/no checks keyed by plan id and by factory code.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import java.util.List;

/**
 * JIT 交货计划（计划头）
 */
public interface DeliveryPlanService {

	void addObj(DeliveryPlan deliveryPlan);

	void modifyObj(DeliveryPlan deliveryPlan);

	void modifyByExample(DeliveryPlan deliveryPlan, DeliveryPlanExample example);

	void deleteByExample(DeliveryPlanExample example);

	DeliveryPlan queryObjById(String id);

	List<DeliveryPlan> queryAllObjByExample(DeliveryPlanExample example);

	/**
	 * 分页查询计划头，每个计划带上它的计划行
	 */
	PageView<DeliveryPlan> queryPlanAndItemByPage(DeliveryPlanExample example);

	/**
	 * 查询全部计划头及其计划行（结果放在 PageView 的 queryResult 中）
	 */
	PageView<DeliveryPlan> queryAllPlanAndItem(DeliveryPlanExample example);

	/**
	 * 由 APS 的物料需求生成 JIT 交货计划
	 */
	void getDeliveryPlan();

	/**
	 * 计划还可分配：尚未全部分配，或分配了还未发送
	 */
	boolean isCanDistribute(String planId);

	/**
	 * 工厂下有锁定的计划
	 */
	boolean isHasLockPlan(String factoryCode);
}
