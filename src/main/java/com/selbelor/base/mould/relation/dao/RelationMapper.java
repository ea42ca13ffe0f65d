/*
 * MyBatis mapper for Relation rows. It reads, updates and deletes by String id or by
 * RelationExample criteria, and adds a batch insert and a paged select that the service layer
 * calls.
 */
package com.selbelor.base.mould.relation.dao;

import com.selbelor.base.mould.relation.entity.Relation;
import com.selbelor.base.mould.relation.entity.RelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RelationMapper {
    int countByExample(RelationExample example);

    int deleteByExample(RelationExample example);

    int deleteByPrimaryKey(String id);

    int insert(Relation record);

    int insertSelective(Relation record);

    List<Relation> selectByExample(RelationExample example);

    Relation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Relation record, @Param("example") RelationExample example);

    int updateByExample(@Param("record") Relation record, @Param("example") RelationExample example);

    int updateByPrimaryKeySelective(Relation record);

    int updateByPrimaryKey(Relation record);

	void insertBatch(List<Relation> relations);

	List<Relation> selectByExampleByPage(RelationExample example);
}
