package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurOrderItemBom;
import com.selbelor.base.purchase.entity.PurOrderItemBomExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for purchase order item BOM rows. Each method binds to the mapped statement with
 * the same name.
 */
public interface PurOrderItemBomMapper {
    int countByExample(PurOrderItemBomExample example);

    int deleteByExample(PurOrderItemBomExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurOrderItemBom record);

    int insertSelective(PurOrderItemBom record);

    List<PurOrderItemBom> selectByExample(PurOrderItemBomExample example);

    PurOrderItemBom selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurOrderItemBom record, @Param("example") PurOrderItemBomExample example);

    int updateByExample(@Param("record") PurOrderItemBom record, @Param("example") PurOrderItemBomExample example);

    int updateByPrimaryKeySelective(PurOrderItemBom record);

    int updateByPrimaryKey(PurOrderItemBom record);
    
    void insertBatch(List<PurOrderItemBom> list);
    
    List<PurOrderItemBom> selectByExampleByPage(PurOrderItemBomExample example);
    
    int insertHisByOrderId(@Param("orderHisId") String orderHisId, @Param("orderId") String orderId, @Param("cause") String cause);
}
