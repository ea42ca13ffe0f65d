/*
 * Declares the MyBatis operations on material property values, each bound by method name to a
 * mapped statement. Values are counted, selected, updated or deleted by primary key or by a
 * MaterialPropValueExample, inserted one at a time, or fetched a page at a time.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPropValueMapper {
    int countByExample(MaterialPropValueExample example);

    int deleteByExample(MaterialPropValueExample example);

    /**
     * The result is the number of rows deleted, which is zero when no row has this id.
     */
    int deleteByPrimaryKey(String id);

    int insert(MaterialPropValue record);

    int insertSelective(MaterialPropValue record);

    List<MaterialPropValue> selectByExample(MaterialPropValueExample example);

    MaterialPropValue selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialPropValue record, @Param("example") MaterialPropValueExample example);

    int updateByExample(@Param("record") MaterialPropValue record, @Param("example") MaterialPropValueExample example);

    int updateByPrimaryKeySelective(MaterialPropValue record);

    int updateByPrimaryKey(MaterialPropValue record);

	List<MaterialPropValue> selectByExampleByPage(MaterialPropValueExample propValueExample);
    
}
