/*
 * Exposes MyBatis statements for purchase product spec rows. PurchaseProductSpecExample describes
 * sets of rows and a String id names a single row. Writes return an int reported by the bound
 * statement.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseProductSpec;
import com.selbelor.base.product.entity.PurchaseProductSpecExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseProductSpecMapper {
    int countByExample(PurchaseProductSpecExample example);

    int deleteByExample(PurchaseProductSpecExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseProductSpec record);

    int insertSelective(PurchaseProductSpec record);

    List<PurchaseProductSpec> selectByExample(PurchaseProductSpecExample example);

    PurchaseProductSpec selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseProductSpec record, @Param("example") PurchaseProductSpecExample example);

    int updateByExample(@Param("record") PurchaseProductSpec record, @Param("example") PurchaseProductSpecExample example);

    /**
     * Takes the key and the new values from one record, unlike the Example-based updates, which
     * take criteria and values as separate arguments.
     */
    int updateByPrimaryKeySelective(PurchaseProductSpec record);

    int updateByPrimaryKey(PurchaseProductSpec record);
    
    int insertBatch(List<PurchaseProductSpec> list);

	List<PurchaseProductSpec> selectByExampleByPage(PurchaseProductSpecExample example);
}
