/*
 * Binds purchase product inventory rows to MyBatis statements, using PurchaseProductInventory as
 * the row type and PurchaseProductInventoryExample as the filter. The int results come from the
 * mapped statements. For MyBatis insert, update and delete statements, that int is the affected
 * row count.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseProductInventoryMapper {
    int countByExample(PurchaseProductInventoryExample example);

    int deleteByExample(PurchaseProductInventoryExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseProductInventory record);

    int insertSelective(PurchaseProductInventory record);

    List<PurchaseProductInventory> selectByExample(PurchaseProductInventoryExample example);

    PurchaseProductInventory selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseProductInventory record, @Param("example") PurchaseProductInventoryExample example);

    int updateByExample(@Param("record") PurchaseProductInventory record, @Param("example") PurchaseProductInventoryExample example);

    int updateByPrimaryKeySelective(PurchaseProductInventory record);

    int updateByPrimaryKey(PurchaseProductInventory record);
    
    int insertBatch(List<PurchaseProductInventory> list);

	/**
	 * Takes the same criteria type as selectByExample and nothing else, so any paging values the
	 * mapped SQL needs must travel inside the Example.
	 */
	List<PurchaseProductInventory> selectByExampleByPage(PurchaseProductInventoryExample example);
}
