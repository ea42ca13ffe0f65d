/*
 * Defines the MyBatis mapper for purchase user order rows. PurchaseUserOrder holds row values,
 * PurchaseUserOrderExample holds the criteria, and a String id addresses single rows.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseUserOrder;
import com.selbelor.base.product.entity.PurchaseUserOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseUserOrderMapper {
    /**
     * Returns an int, so the count it can report is limited to the int range.
     */
    int countByExample(PurchaseUserOrderExample example);

    int deleteByExample(PurchaseUserOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseUserOrder record);

    /**
     * Takes the same record type as insert; the two differ only in the mapped statement each is
     * bound to.
     */
    int insertSelective(PurchaseUserOrder record);

    List<PurchaseUserOrder> selectByExample(PurchaseUserOrderExample example);

    PurchaseUserOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseUserOrder record, @Param("example") PurchaseUserOrderExample example);

    int updateByExample(@Param("record") PurchaseUserOrder record, @Param("example") PurchaseUserOrderExample example);

    int updateByPrimaryKeySelective(PurchaseUserOrder record);

    int updateByPrimaryKey(PurchaseUserOrder record);
    
    int insertBatch(List<PurchaseUserOrder> list);

	List<PurchaseUserOrder> selectByExampleByPage(PurchaseUserOrderExample example);
}
