/*
 * Declares the MyBatis mapper for StockWarning rows. It covers count, select, delete and update by
 * StockWarningExample criteria or by primary-key id, plus a list insert and a paged select. The
 * int results are affected-row counts, and the two-argument update methods name their arguments
 * record and example through @Param so the mapped SQL can reach both.
 */
package com.selbelor.base.stock.dao;

import com.selbelor.base.stock.entity.StockWarning;
import com.selbelor.base.stock.entity.StockWarningExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StockWarningMapper {
    int countByExample(StockWarningExample example);

    int deleteByExample(StockWarningExample example);

    int deleteByPrimaryKey(String id);

    int insert(StockWarning record);

    int insertSelective(StockWarning record);

    List<StockWarning> selectByExample(StockWarningExample example);

    StockWarning selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") StockWarning record, @Param("example") StockWarningExample example);

    int updateByExample(@Param("record") StockWarning record, @Param("example") StockWarningExample example);

    int updateByPrimaryKeySelective(StockWarning record);

    int updateByPrimaryKey(StockWarning record);
    
    int insertBatch(List<StockWarning> list);
    
    List<StockWarning> selectByExampleByPage(StockWarningExample example);
}
