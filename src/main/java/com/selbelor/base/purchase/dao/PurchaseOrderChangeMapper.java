package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for purchase order change rows. It has no history insert, unlike the order, item
 * and BOM mappers.
 */
public interface PurchaseOrderChangeMapper {
    int countByExample(PurchaseOrderChangeExample example);

    int deleteByExample(PurchaseOrderChangeExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseOrderChange record);

    int insertSelective(PurchaseOrderChange record);

    List<PurchaseOrderChange> selectByExample(PurchaseOrderChangeExample example);
    
    PurchaseOrderChange selectByPrimaryKey(String id);
    
    int updateByExampleSelective(@Param("record") PurchaseOrderChange record, @Param("example") PurchaseOrderChangeExample example);

    int updateByExample(@Param("record") PurchaseOrderChange record, @Param("example") PurchaseOrderChangeExample example);

    int updateByPrimaryKeySelective(PurchaseOrderChange record);

    int updateByPrimaryKey(PurchaseOrderChange record);
    
    void insertBatch(List<PurchaseOrderChange> list);
    
    /**
     * The example is the only argument, so any paging settings have to travel on that object.
     */
    List<PurchaseOrderChange> selectByExampleByPage(PurchaseOrderChangeExample example);
}
