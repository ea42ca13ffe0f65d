/*
 * MyBatis mapper for MaterialApply rows: count and deletes, selective insert, plain and paged
 * selects by example, and select and selective update by key; int results are row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialApply;
import com.selbelor.base.material.entity.MaterialApplyExample;

import java.util.List;

/**
 * 物料申请 数据操作
 */
public interface MaterialApplyMapper {

	int countByExample(MaterialApplyExample example);

	int deleteByExample(MaterialApplyExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialApply record);

	List<MaterialApply> selectByExample(MaterialApplyExample example);

	List<MaterialApply> selectByExampleByPage(MaterialApplyExample example);

	MaterialApply selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(MaterialApply record);
}
