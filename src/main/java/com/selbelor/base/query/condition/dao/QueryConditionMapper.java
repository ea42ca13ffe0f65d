/*
 * MyBatis mapper for QueryCondition rows, shaped like the business mapper: each method maps by
 * name to a SQL statement, filters come from a QueryConditionExample, and write methods return
 * affected row counts.
 */
package com.selbelor.base.query.condition.dao;

import com.selbelor.base.query.condition.entity.QueryCondition;
import com.selbelor.base.query.condition.entity.QueryConditionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QueryConditionMapper {
    int countByExample(QueryConditionExample example);

    int deleteByExample(QueryConditionExample example);

    int deleteByPrimaryKey(String id);

    int insert(QueryCondition record);

    int insertSelective(QueryCondition record);

    List<QueryCondition> selectByExample(QueryConditionExample example);

    QueryCondition selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QueryCondition record, @Param("example") QueryConditionExample example);

    int updateByExample(@Param("record") QueryCondition record, @Param("example") QueryConditionExample example);

    int updateByPrimaryKeySelective(QueryCondition record);

    int updateByPrimaryKey(QueryCondition record);

    /**
     * insertBatch takes the whole list in one call, and selectByExampleByPage reads one page of
     * the rows the example selects.
     */
    int insertBatch(List<QueryCondition> list);
    
    List<QueryCondition> selectByExampleByPage(QueryConditionExample example);
}
