/*
 * MyBatis mapper for supplier change-sheet records on patents and agents, keyed by a String id.
 * The example object builds the WHERE clause for the by-example methods, and each method maps by
 * name to a SQL statement.
 */
package com.selbelor.base.certification.supplierchangesheet.dao;

import com.selbelor.base.certification.supplierchangesheet.entity.ChangePatentsAndAgent;
import com.selbelor.base.certification.supplierchangesheet.entity.ChangePatentsAndAgentExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The int results of the count, insert, update and delete methods are the affected row counts from
 * MyBatis.
 */
public interface ChangePatentsAndAgentMapper {
    int countByExample(ChangePatentsAndAgentExample example);

    int deleteByExample(ChangePatentsAndAgentExample example);

    int deleteByPrimaryKey(String id);

    int insert(ChangePatentsAndAgent record);

    int insertSelective(ChangePatentsAndAgent record);

    List<ChangePatentsAndAgent> selectByExample(ChangePatentsAndAgentExample example);

    ChangePatentsAndAgent selectByPrimaryKey(String id);

    /**
     * The two arguments are exposed to the statement as "record" and "example", so those
     * annotation names must match the mapping.
     */
    int updateByExampleSelective(@Param("record") ChangePatentsAndAgent record, @Param("example") ChangePatentsAndAgentExample example);

    int updateByExample(@Param("record") ChangePatentsAndAgent record, @Param("example") ChangePatentsAndAgentExample example);

    int updateByPrimaryKeySelective(ChangePatentsAndAgent record);

    int updateByPrimaryKey(ChangePatentsAndAgent record);

    /**
     * Inserts the entire list through one mapped statement.
     */
    int insertBatch(List<ChangePatentsAndAgent> list);
    
    /**
     * Uses the same example type as selectByExample, with paging carried inside the example.
     */
    List<ChangePatentsAndAgent> selectByExampleByPage(ChangePatentsAndAgentExample example);

}
