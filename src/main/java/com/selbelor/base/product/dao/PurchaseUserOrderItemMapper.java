/*
 * Maps purchase user order item rows for MyBatis. PurchaseUserOrderItemExample describes which
 * rows to count, select, update or delete, and a String id addresses one row.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseUserOrderItem;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseUserOrderItemMapper {
    int countByExample(PurchaseUserOrderItemExample example);

    int deleteByExample(PurchaseUserOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseUserOrderItem record);

    int insertSelective(PurchaseUserOrderItem record);

    /**
     * Returns a List, so an Example that matches nothing yields an empty list from MyBatis rather
     * than null.
     */
    List<PurchaseUserOrderItem> selectByExample(PurchaseUserOrderItemExample example);

    PurchaseUserOrderItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseUserOrderItem record, @Param("example") PurchaseUserOrderItemExample example);

    int updateByExample(@Param("record") PurchaseUserOrderItem record, @Param("example") PurchaseUserOrderItemExample example);

    int updateByPrimaryKeySelective(PurchaseUserOrderItem record);

    int updateByPrimaryKey(PurchaseUserOrderItem record);
    
    int insertBatch(List<PurchaseUserOrderItem> list);

	/**
	 * Takes the same criteria type as selectByExample and differs only in the statement it is
	 * bound to.
	 */
	List<PurchaseUserOrderItem> selectByExampleByPage(PurchaseUserOrderItemExample example);
}
