/*
 * Declares the MyBatis operations on material property keys, each bound by method name to a mapped
 * statement. Keys are counted, selected, updated or deleted by primary key or by a
 * MaterialPropKeyExample, inserted one at a time, or fetched a page at a time.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPropKeyMapper {
    int countByExample(MaterialPropKeyExample example);

    int deleteByExample(MaterialPropKeyExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialPropKey record);

    int insertSelective(MaterialPropKey record);

    List<MaterialPropKey> selectByExample(MaterialPropKeyExample example);

    /**
     * Returns null if no key has this id.
     */
    MaterialPropKey selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialPropKey record, @Param("example") MaterialPropKeyExample example);

    int updateByExample(@Param("record") MaterialPropKey record, @Param("example") MaterialPropKeyExample example);

    int updateByPrimaryKeySelective(MaterialPropKey record);

    int updateByPrimaryKey(MaterialPropKey record);

	List<MaterialPropKey> selectByExampleByPage(MaterialPropKeyExample propKeyExample);
    
}
