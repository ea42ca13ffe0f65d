/*
 * Declares the MyBatis operations on material records, each bound by method name to a mapped
 * statement. On top of the usual count, select, update and delete by key or by a MaterialExample,
 * it adds a paged select, a batch insert, lookups by category and by category with factory, and a
 * count keyed on a material code.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialMapper {
	int countByExample(MaterialExample example);

	int deleteByExample(MaterialExample example);

	int deleteByPrimaryKey(String id);

	int insert(Material record);

	int insertSelective(Material record);

	List<Material> selectByExample(MaterialExample example);

	/**
	 * MyBatis gives null when no row matches and throws when more than one does.
	 */
	Material selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") Material record, @Param("example") MaterialExample example);

	int updateByExample(@Param("record") Material record, @Param("example") MaterialExample example);

	int updateByPrimaryKeySelective(Material record);

	int updateByPrimaryKey(Material record);

	List<Material> selectByExampleByPage(MaterialExample example);

	void insertBatch(List<Material> materialList);

	List<Material> selectByMaterialCategory(@Param("materialCategory") String materialCategory);

	/**
	 * Distinct categories of the materials the example matches; the example also carries the page.
	 */
	List<Material> selectByCategoryByPage(MaterialExample example);

	List<Material> selectByMaterialCodeExampleByPage(@Param("materialCategory") String materialCategory,@Param("factory") String factory);

	int getPurchaseProdByMaterialCodeCount(String materialCode);
	
}
