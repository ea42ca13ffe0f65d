/*
 * Gives typed MyBatis access to purchase user order item ext rows, using PurchaseUserOrderItemExt
 * for rows and PurchaseUserOrderItemExtExample for criteria. Calls go straight to the mapped
 * statements and the interface holds no state between them, so the methods can be called in any
 * order.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseUserOrderItemExt;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExtExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseUserOrderItemExtMapper {
    int countByExample(PurchaseUserOrderItemExtExample example);

    int deleteByExample(PurchaseUserOrderItemExtExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseUserOrderItemExt record);

    int insertSelective(PurchaseUserOrderItemExt record);

    List<PurchaseUserOrderItemExt> selectByExample(PurchaseUserOrderItemExtExample example);

    PurchaseUserOrderItemExt selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseUserOrderItemExt record, @Param("example") PurchaseUserOrderItemExtExample example);

    int updateByExample(@Param("record") PurchaseUserOrderItemExt record, @Param("example") PurchaseUserOrderItemExtExample example);

    int updateByPrimaryKeySelective(PurchaseUserOrderItemExt record);

    int updateByPrimaryKey(PurchaseUserOrderItemExt record);
    
    /**
     * Sends the full list in one call. An empty list reaches the mapped statement as it is, since
     * nothing here checks its size.
     */
    int insertBatch(List<PurchaseUserOrderItemExt> list);

	List<PurchaseUserOrderItemExt> selectByExampleByPage(PurchaseUserOrderItemExtExample example);
}
