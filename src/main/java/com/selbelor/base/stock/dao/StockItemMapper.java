/*
 * Declares the MyBatis mapper for StockItem rows. Rows are counted, selected, deleted and updated
 * either by primary-key id or by a StockItemExample criteria object, and there is also a batch
 * insert and a paged select. The int results are row counts, and the @Param names record and
 * example are how the mapped SQL refers to the two update arguments.
 */
package com.selbelor.base.stock.dao;

import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.stock.entity.StockItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StockItemMapper {
    int countByExample(StockItemExample example);

    int deleteByExample(StockItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(StockItem record);

    int insertSelective(StockItem record);

    List<StockItem> selectByExample(StockItemExample example);

    StockItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") StockItem record, @Param("example") StockItemExample example);

    int updateByExample(@Param("record") StockItem record, @Param("example") StockItemExample example);

    int updateByPrimaryKeySelective(StockItem record);

    int updateByPrimaryKey(StockItem record);
    
    int insertBatch(List<StockItem> list);
    
    List<StockItem> selectByExampleByPage(StockItemExample example);
}
