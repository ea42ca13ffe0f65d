/*
 * MyBatis mapper for BackOrderItem rows keyed by a String id. Criteria queries and bulk writes
 * take a BackOrderItemExample, and each method is bound by name to a mapped SQL statement.
 */
package com.selbelor.base.backorder.dao;

import com.selbelor.base.backorder.entity.BackOrderItem;
import com.selbelor.base.backorder.entity.BackOrderItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BackOrderItemMapper {
    int countByExample(BackOrderItemExample example);

    int deleteByExample(BackOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(BackOrderItem record);

    int insertSelective(BackOrderItem record);

    List<BackOrderItem> selectByExample(BackOrderItemExample example);

    BackOrderItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BackOrderItem record, @Param("example") BackOrderItemExample example);

    int updateByExample(@Param("record") BackOrderItem record, @Param("example") BackOrderItemExample example);

    int updateByPrimaryKeySelective(BackOrderItem record);

    int updateByPrimaryKey(BackOrderItem record);

    List<BackOrderItem> selectByExampleByPage(BackOrderItemExample example);
}
