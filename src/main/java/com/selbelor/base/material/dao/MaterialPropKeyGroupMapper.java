/*
 * Declares the MyBatis operations on material property key groups, each bound by name to a mapped
 * statement. Groups are counted, selected, updated or deleted by primary key or by a
 * MaterialPropKeyGroupExample, inserted singly, or read a page at a time.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPropKeyGroupMapper {
    int countByExample(MaterialPropKeyGroupExample example);

    int deleteByExample(MaterialPropKeyGroupExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialPropKeyGroup record);

    int insertSelective(MaterialPropKeyGroup record);

    List<MaterialPropKeyGroup> selectByExample(MaterialPropKeyGroupExample example);

    MaterialPropKeyGroup selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialPropKeyGroup record, @Param("example") MaterialPropKeyGroupExample example);

    int updateByExample(@Param("record") MaterialPropKeyGroup record, @Param("example") MaterialPropKeyGroupExample example);

    int updateByPrimaryKeySelective(MaterialPropKeyGroup record);

    int updateByPrimaryKey(MaterialPropKeyGroup record);

	/**
	 * The parameter's Java name does not matter to MyBatis, because a lone unannotated argument is
	 * bound regardless of name.
	 */
	List<MaterialPropKeyGroup> selectByExampleByPage(MaterialPropKeyGroupExample propKeyGroupExample);
	
}
