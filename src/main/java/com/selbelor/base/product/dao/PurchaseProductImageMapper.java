/*
 * Maps purchase product image rows for MyBatis. Callers build a PurchaseProductImageExample to
 * choose which rows to count, read, update or delete, or pass a String id to address one row.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductImageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseProductImageMapper {
    int countByExample(PurchaseProductImageExample example);

    int deleteByExample(PurchaseProductImageExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseProductImage record);

    int insertSelective(PurchaseProductImage record);

    List<PurchaseProductImage> selectByExample(PurchaseProductImageExample example);

    /**
     * Returns a single entity, so MyBatis gives null when no row matches and raises an error if
     * the mapped query yields more than one row.
     */
    PurchaseProductImage selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseProductImage record, @Param("example") PurchaseProductImageExample example);

    int updateByExample(@Param("record") PurchaseProductImage record, @Param("example") PurchaseProductImageExample example);

    int updateByPrimaryKeySelective(PurchaseProductImage record);

    int updateByPrimaryKey(PurchaseProductImage record);
    
    int insertBatch(List<PurchaseProductImage> list);

	List<PurchaseProductImage> selectByExampleByPage(PurchaseProductImageExample example);
}
