/*
 * Declares the MyBatis mapper for Stock rows. Each operation works either on a single primary-key
 * id or on the conditions held in a StockExample, alongside a batch insert and a paged select.
 * Update and delete return affected-row counts, and @Param gives the record and example arguments
 * the names the mapped SQL uses.
 */
package com.selbelor.base.stock.dao;

import com.selbelor.base.stock.entity.Stock;
import com.selbelor.base.stock.entity.StockExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StockMapper {
    int countByExample(StockExample example);

    int deleteByExample(StockExample example);

    int deleteByPrimaryKey(String id);

    int insert(Stock record);

    int insertSelective(Stock record);

    List<Stock> selectByExample(StockExample example);

    Stock selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Stock record, @Param("example") StockExample example);

    int updateByExample(@Param("record") Stock record, @Param("example") StockExample example);

    int updateByPrimaryKeySelective(Stock record);

    int updateByPrimaryKey(Stock record);
    
    int insertBatch(List<Stock> list);
    
    List<Stock> selectByExampleByPage(StockExample example);
}
