/*
 * MyBatis mapper for MaterialSupplier rows: count, deletes, single and batch insert, plain and
 * paged selects, select by key and selective updates by example or key; int results are row
 * counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialSupplier;
import com.selbelor.base.material.entity.MaterialSupplierExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 货源清单 数据操作
 */
public interface MaterialSupplierMapper {

	int countByExample(MaterialSupplierExample example);

	int deleteByExample(MaterialSupplierExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialSupplier record);

	int insertBatch(List<MaterialSupplier> list);

	List<MaterialSupplier> selectByExample(MaterialSupplierExample example);

	List<MaterialSupplier> selectByExampleByPage(MaterialSupplierExample example);

	MaterialSupplier selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") MaterialSupplier record, @Param("example") MaterialSupplierExample example);

	int updateByPrimaryKeySelective(MaterialSupplier record);
}
