package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurOrderItemExt;
import com.selbelor.base.purchase.entity.PurOrderItemExtExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for order item extension rows. Unlike most other mappers here, insertBatch
 * returns a row count instead of void.
 */
public interface PurOrderItemExtMapper {
    int countByExample(PurOrderItemExtExample example);

    int deleteByExample(PurOrderItemExtExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurOrderItemExt record);

    int insertSelective(PurOrderItemExt record);

    List<PurOrderItemExt> selectByExample(PurOrderItemExtExample example);

    PurOrderItemExt selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurOrderItemExt record, @Param("example") PurOrderItemExtExample example);

    int updateByExample(@Param("record") PurOrderItemExt record, @Param("example") PurOrderItemExtExample example);

    int updateByPrimaryKeySelective(PurOrderItemExt record);

    int updateByPrimaryKey(PurOrderItemExt record);
    
    int insertBatch(List<PurOrderItemExt> list);
    
    List<PurOrderItemExt> selectByExampleByPage(PurOrderItemExtExample example);
    
    /**
     * Each add method matches on orderItemId and takes the quantity as BigDecimal, so no
     * floating-point rounding happens before SQL. The int result is the affected row count, and 0
     * means nothing was updated.
     */
    int addDeliveredQuantity(@Param("orderItemId") String orderItemId, @Param("quantity") BigDecimal quantity);
    
    int addOnwayQuantity(@Param("orderItemId") String orderItemId, @Param("quantity") BigDecimal quantity);
    
    int addReceivedQuantity(@Param("orderItemId") String orderItemId, @Param("quantity") BigDecimal quantity);
    
    int addReturnQuantity(@Param("orderItemId") String orderItemId, @Param("quantity") BigDecimal quantity);
    
    int addPlanQuantity(@Param("orderItemId") String orderItemId, @Param("quantity") BigDecimal quantity);

}
