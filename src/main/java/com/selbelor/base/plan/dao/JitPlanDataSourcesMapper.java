/*
 * Declares a selective insert and a select by example for JitPlanDataSources records.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.JitPlanDataSources;
import com.selbelor.base.plan.entity.JitPlanDataSourcesExample;

import java.util.List;

public interface JitPlanDataSourcesMapper {

	int insertSelective(JitPlanDataSources record);

	List<JitPlanDataSources> selectByExample(JitPlanDataSourcesExample example);
}
