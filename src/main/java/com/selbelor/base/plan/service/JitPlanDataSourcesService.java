/*
 * Contract for recording which factory and material pairs take their plans from APS, with single
 * and batch inserts, a filtered lookup and the list of opened sources.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.plan.entity.JitPlanDataSources;
import com.selbelor.base.plan.entity.JitPlanDataSourcesExample;
import java.util.List;

/**
 * JIT 计划的数据来源：哪些工厂、物料的计划来自 APS
 */
public interface JitPlanDataSourcesService {

	void addObj(JitPlanDataSources jitPlanDataSources);

	void addAll(List<JitPlanDataSources> list);

	List<JitPlanDataSources> queryAllObjByExample(JitPlanDataSourcesExample example);

	/**
	 * 开启了 APS 来源的工厂、物料
	 */
	List<JitPlanDataSources> getOpenList();
}
