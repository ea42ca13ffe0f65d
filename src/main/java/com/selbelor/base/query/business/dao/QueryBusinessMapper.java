/*
 * MyBatis mapper for QueryBusiness rows: each method is bound by name to a mapped SQL statement,
 * queries are filtered by a QueryBusinessExample, and insert, update and delete methods return the
 * affected row count.
 */
package com.selbelor.base.query.business.dao;

import com.selbelor.base.query.business.entity.QueryBusiness;
import com.selbelor.base.query.business.entity.QueryBusinessExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QueryBusinessMapper {
    int countByExample(QueryBusinessExample example);

    int deleteByExample(QueryBusinessExample example);

    int deleteByPrimaryKey(String id);

    int insert(QueryBusiness record);

    int insertSelective(QueryBusiness record);

    List<QueryBusiness> selectByExample(QueryBusinessExample example);

    QueryBusiness selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QueryBusiness record, @Param("example") QueryBusinessExample example);

    int updateByExample(@Param("record") QueryBusiness record, @Param("example") QueryBusinessExample example);

    int updateByPrimaryKeySelective(QueryBusiness record);

    int updateByPrimaryKey(QueryBusiness record);

    int insertBatch(List<QueryBusiness> list);
    
    List<QueryBusiness> selectByExampleByPage(QueryBusinessExample example);
}
