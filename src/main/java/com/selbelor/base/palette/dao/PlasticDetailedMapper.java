/*
 * Declares the MyBatis operations for PlasticDetailed rows: counting, deleting, inserting,
 * selecting and updating by String primary key or by a PlasticDetailedExample, plus a paged
 * select. Each method is tied to the mapped statement of the same name.
 */
package com.selbelor.base.palette.dao;

import com.selbelor.base.palette.entity.PlasticDetailed;
import com.selbelor.base.palette.entity.PlasticDetailedExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PlasticDetailedMapper {
    int countByExample(PlasticDetailedExample example);

    int deleteByExample(PlasticDetailedExample example);

    int deleteByPrimaryKey(String id);

    int insert(PlasticDetailed record);

    int insertSelective(PlasticDetailed record);

    List<PlasticDetailed> selectByExample(PlasticDetailedExample example);

    PlasticDetailed selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PlasticDetailed record, @Param("example") PlasticDetailedExample example);

    int updateByExample(@Param("record") PlasticDetailed record, @Param("example") PlasticDetailedExample example);

    int updateByPrimaryKeySelective(PlasticDetailed record);

    int updateByPrimaryKey(PlasticDetailed record);

    List<PlasticDetailed> selectByExampleByPage(PlasticDetailedExample example);

}
