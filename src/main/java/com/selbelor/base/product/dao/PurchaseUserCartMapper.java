/*
 * Binds purchase user cart rows to MyBatis statements. The PurchaseUserCart entity carries row
 * values, and PurchaseUserCartExample carries the criteria for the count, select, update and
 * delete methods.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseUserCart;
import com.selbelor.base.product.entity.PurchaseUserCartExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseUserCartMapper {
    int countByExample(PurchaseUserCartExample example);

    int deleteByExample(PurchaseUserCartExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseUserCart record);

    int insertSelective(PurchaseUserCart record);

    List<PurchaseUserCart> selectByExample(PurchaseUserCartExample example);

    PurchaseUserCart selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseUserCart record, @Param("example") PurchaseUserCartExample example);

    int updateByExample(@Param("record") PurchaseUserCart record, @Param("example") PurchaseUserCartExample example);

    int updateByPrimaryKeySelective(PurchaseUserCart record);

    int updateByPrimaryKey(PurchaseUserCart record);
    
    int insertBatch(List<PurchaseUserCart> list);

	List<PurchaseUserCart> selectByExampleByPage(PurchaseUserCartExample example);
}
