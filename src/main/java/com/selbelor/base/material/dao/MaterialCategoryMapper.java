/*
 * Declares the MyBatis operations on material category records. They count, select, update and
 * delete either by primary key or by a MaterialCategoryExample, and they also insert single
 * records, insert a batch and select a page. MyBatis binds each method to the mapped statement
 * whose id matches the method name, so a rename must be made on both sides.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialCategoryMapper {
    int countByExample(MaterialCategoryExample example);

    int deleteByExample(MaterialCategoryExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialCategory record);

    int insertSelective(MaterialCategory record);

    List<MaterialCategory> selectByExample(MaterialCategoryExample example);

    /**
     * MyBatis returns null when no row matches the id, and throws if the statement yields more
     * than one row.
     */
    MaterialCategory selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialCategory record, @Param("example") MaterialCategoryExample example);

    int updateByExample(@Param("record") MaterialCategory record, @Param("example") MaterialCategoryExample example);

    int updateByPrimaryKeySelective(MaterialCategory record);

    int updateByPrimaryKey(MaterialCategory record);

	void insertBatch(List<MaterialCategory> materialCategoryList);

	List<MaterialCategory> selectByExampleByPage(MaterialCategoryExample example);
}
