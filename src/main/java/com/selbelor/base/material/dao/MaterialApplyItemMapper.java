/*
 * MyBatis mapper for MaterialApplyItem rows: count, deletes, selective insert, plain and paged
 * selects by example, and select and selective update by key; int results are row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialApplyItem;
import com.selbelor.base.material.entity.MaterialApplyItemExample;

import java.util.List;

/**
 * 物料申请行 数据操作
 */
public interface MaterialApplyItemMapper {

	/**
	 * Counts matching rows without loading them.
	 */
	int countByExample(MaterialApplyItemExample example);

	int deleteByExample(MaterialApplyItemExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialApplyItem record);

	List<MaterialApplyItem> selectByExample(MaterialApplyItemExample example);

	List<MaterialApplyItem> selectByExampleByPage(MaterialApplyItemExample example);

	MaterialApplyItem selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(MaterialApplyItem record);
}
