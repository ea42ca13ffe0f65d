package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface PurchaseOrderItemMapper {
    int countByExample(PurchaseOrderItemExample example);

    int deleteByExample(PurchaseOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseOrderItem record);

    int insertSelective(PurchaseOrderItem record);

    List<PurchaseOrderItem> selectByExample(PurchaseOrderItemExample example);

    PurchaseOrderItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseOrderItem record, @Param("example") PurchaseOrderItemExample example);

    int updateByExample(@Param("record") PurchaseOrderItem record, @Param("example") PurchaseOrderItemExample example);

    int updateByPrimaryKeySelective(PurchaseOrderItem record);

    int updateByPrimaryKey(PurchaseOrderItem record);
    
    void insertBatch(List<PurchaseOrderItem> list);
    
    List<PurchaseOrderItem> selectByExampleByPage(PurchaseOrderItemExample example);
    
    /**
     * Uses the same orderHisId, orderId and cause binding names as PurchaseOrderMapper.insertHis,
     * but takes no hisTime.
     */
    int insertHisByOrderId(@Param("orderHisId") String orderHisId, @Param("orderId") String orderId, @Param("cause") String cause);
    
    /**
     * Reads history rows with the same Example type that is used for live rows.
     */
    List<PurchaseOrderItem> selectHisByExampleByPage(PurchaseOrderItemExample example); 
    /**
     * Each map is one result row keyed by column name or alias. The String type argument is
     * erased, so values hold whatever type JDBC returns.
     */
    List<Map<String,String>> selectByExampleGroupBySupCompanySapCode(PurchaseOrderItemExample example);
}
