/*
 * Declares the MyBatis operations for PlasticSummary rows, matched by a String primary key or a
 * PlasticSummaryExample, including a paged variant of the example select. Each method maps to the
 * statement bearing its name.
 */
package com.selbelor.base.palette.dao;

import com.selbelor.base.palette.entity.PlasticSummary;
import com.selbelor.base.palette.entity.PlasticSummaryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PlasticSummaryMapper {
    int countByExample(PlasticSummaryExample example);

    int deleteByExample(PlasticSummaryExample example);

    int deleteByPrimaryKey(String id);

    int insert(PlasticSummary record);

    int insertSelective(PlasticSummary record);

    List<PlasticSummary> selectByExample(PlasticSummaryExample example);

    PlasticSummary selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PlasticSummary record, @Param("example") PlasticSummaryExample example);

    int updateByExample(@Param("record") PlasticSummary record, @Param("example") PlasticSummaryExample example);

    int updateByPrimaryKeySelective(PlasticSummary record);

    int updateByPrimaryKey(PlasticSummary record);

    List<PlasticSummary> selectByExampleByPage(PlasticSummaryExample example);

}
