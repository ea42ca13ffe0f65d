/*
 * MyBatis mapper for BackOrder rows. Single-row calls use the String id, and bulk calls use a
 * BackOrderExample, with each method bound by name to a mapped SQL statement.
 */
package com.selbelor.base.backorder.dao;

import com.selbelor.base.backorder.entity.BackOrder;
import com.selbelor.base.backorder.entity.BackOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BackOrderMapper {
    int countByExample(BackOrderExample example);

    int deleteByExample(BackOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(BackOrder record);

    int insertSelective(BackOrder record);

    List<BackOrder> selectByExample(BackOrderExample example);

    BackOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BackOrder record, @Param("example") BackOrderExample example);

    int updateByExample(@Param("record") BackOrder record, @Param("example") BackOrderExample example);

    int updateByPrimaryKeySelective(BackOrder record);

    int updateByPrimaryKey(BackOrder record);

    List<BackOrder> selectByExampleByPage(BackOrderExample example);
}
