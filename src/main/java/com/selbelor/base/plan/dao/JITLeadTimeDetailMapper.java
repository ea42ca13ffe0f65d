/*
 * Declares database operations for JITLeadTimeDetail records: delete by primary key, selective
 * insert and update, and a paged select driven by an example.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.JITLeadTimeDetail;
import com.selbelor.base.plan.entity.JITLeadTimeDetailExample;

import java.util.List;

public interface JITLeadTimeDetailMapper {

	int deleteByPrimaryKey(String id);

	int insertSelective(JITLeadTimeDetail record);

	int updateByPrimaryKeySelective(JITLeadTimeDetail record);

	List<JITLeadTimeDetail> selectByExampleByPage(JITLeadTimeDetailExample example);
}
