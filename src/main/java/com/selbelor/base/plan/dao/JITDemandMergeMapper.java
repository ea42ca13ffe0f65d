/*
 * Declares database operations for JITDemandMerge records: delete and select by example, a paged
 * select by example, and selective insert and update by primary key.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;

import java.util.List;

public interface JITDemandMergeMapper {

	int deleteByExample(JITDemandMergeExample example);

	int insertSelective(JITDemandMerge record);

	List<JITDemandMerge> selectByExample(JITDemandMergeExample example);

	int updateByPrimaryKeySelective(JITDemandMerge record);

	List<JITDemandMerge> selectByExampleByPage(JITDemandMergeExample example);
}
