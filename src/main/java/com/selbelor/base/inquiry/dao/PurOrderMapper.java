/*
 * Declares the MyBatis data-access operations for purchase order rows: count, select, insert,
 * update and delete, either by a string primary key or by criteria held in a PurOrderExample, plus
 * a batch insert and a paged select.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurOrderMapper {
    int countByExample(PurOrderExample example);

    int deleteByExample(PurOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurOrder record);

    int insertSelective(PurOrder record);

    List<PurOrder> selectByExample(PurOrderExample example);

    PurOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurOrder record, @Param("example") PurOrderExample example);

    int updateByExample(@Param("record") PurOrder record, @Param("example") PurOrderExample example);

    int updateByPrimaryKeySelective(PurOrder record);

    int updateByPrimaryKey(PurOrder record);

    int insertBatch(List<PurOrder> list);

    List<PurOrder> selectByExampleByPage(PurOrderExample example);
}
