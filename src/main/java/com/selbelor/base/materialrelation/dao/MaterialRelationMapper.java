/*
 * Declares MyBatis data access for MaterialRelation rows keyed by a String id. Counts, selects,
 * deletes and updates can be filtered by a MaterialRelationExample, and the SQL comes from mapping
 * statements bound to these method names.
 */
package com.selbelor.base.materialrelation.dao;

import com.selbelor.base.materialrelation.entity.MaterialRelation;
import com.selbelor.base.materialrelation.entity.MaterialRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialRelationMapper {
    int countByExample(MaterialRelationExample example);

    int deleteByExample(MaterialRelationExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialRelation record);

    int insertSelective(MaterialRelation record);

    List<MaterialRelation> selectByExample(MaterialRelationExample example);

    MaterialRelation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialRelation record, @Param("example") MaterialRelationExample example);

    int updateByExample(@Param("record") MaterialRelation record, @Param("example") MaterialRelationExample example);

    int updateByPrimaryKeySelective(MaterialRelation record);

    int updateByPrimaryKey(MaterialRelation record);

	/**
	 * Paged form of selectByExample; MaterialRelationServiceImpl.queryObjByPage calls it with an
	 * example that carries a PageView.
	 */
	List<MaterialRelation> selectByExampleByPage(MaterialRelationExample example);

	
}
