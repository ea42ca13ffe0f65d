package com.selbelor.base.plan.service;

import com.selbelor.base.plan.entity.JITMaterialDemand;
import java.util.List;
import java.util.Map;

/**
 * JIT 物料需求与 APS 的物料消耗
 */
public interface JITMaterialDemandService {

	/**
	 * Rows are inserted one at a time, each with a generated id if its own is blank.
	 */
	void addAll(List<JITMaterialDemand> list);

	/**
	 * APS 尚未取走的物料消耗，每行：ITEMCODE 物料、FACTORY 工厂、QTY 数量、INVLET 消耗时点、INVTYPE 方式
	 */
	List<Map<String, Object>> getApsMaterial();

	/**
	 * 把工厂、物料的 APS 消耗标为已生成计划
	 */
	void updateAps(String factoryCode, String materialCode);
}
