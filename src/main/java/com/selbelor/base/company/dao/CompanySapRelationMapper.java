/*
 * MyBatis data-access operations for CompanySapRelation rows. Each method maps to the statement
 * with the same id. Entities and examples are passed as parameter objects, and int results give
 * affected-row counts.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySapRelationMapper {
    int countByExample(CompanySapRelationExample example);

    int deleteByExample(CompanySapRelationExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanySapRelation record);

    int insertSelective(CompanySapRelation record);

    List<CompanySapRelation> selectByExample(CompanySapRelationExample example);

    CompanySapRelation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanySapRelation record, @Param("example") CompanySapRelationExample example);

    int updateByExample(@Param("record") CompanySapRelation record, @Param("example") CompanySapRelationExample example);

    int updateByPrimaryKeySelective(CompanySapRelation record);

    int updateByPrimaryKey(CompanySapRelation record);

    /**
     * Declared void, so no inserted-row count is available to the caller.
     */
    void insertBatch(List<CompanySapRelation> relations);

    /**
     * Takes only the example object, with no separate paging argument.
     */
    List<CompanySapRelation> selectByExampleByPage(CompanySapRelationExample companySapRelationExample);
}
