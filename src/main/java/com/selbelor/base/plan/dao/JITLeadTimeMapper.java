/*
 * Declares database operations for JITLeadTime records: delete and select by example, select by
 * primary key, selective insert and update, and a paged select by example.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.JITLeadTime;
import com.selbelor.base.plan.entity.JITLeadTimeExample;

import java.util.List;

public interface JITLeadTimeMapper {

	int deleteByExample(JITLeadTimeExample example);

	int insertSelective(JITLeadTime record);

	List<JITLeadTime> selectByExample(JITLeadTimeExample example);

	JITLeadTime selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(JITLeadTime record);

	List<JITLeadTime> selectByExampleByPage(JITLeadTimeExample example);
}
