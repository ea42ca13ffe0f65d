package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.SupOrderItemBom;
import com.selbelor.base.purchase.entity.SupOrderItemBomExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * insertByPurOrderItemBom names its Java argument purOrderId but binds it as orderId, so the SQL
 * must refer to orderId. It returns void, so callers cannot see how many rows were created.
 */
public interface SupOrderItemBomMapper {
    int countByExample(SupOrderItemBomExample example);

    int deleteByExample(SupOrderItemBomExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupOrderItemBom record);

    int insertSelective(SupOrderItemBom record);

    List<SupOrderItemBom> selectByExample(SupOrderItemBomExample example);

    SupOrderItemBom selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SupOrderItemBom record, @Param("example") SupOrderItemBomExample example);

    int updateByExample(@Param("record") SupOrderItemBom record, @Param("example") SupOrderItemBomExample example);

    int updateByPrimaryKeySelective(SupOrderItemBom record);

    int updateByPrimaryKey(SupOrderItemBom record);
    
    void insertBatch(List<SupOrderItemBom> list);
    
    List<SupOrderItemBom> selectByExampleByPage(SupOrderItemBomExample example);
    
    /**
     * Uses the same orderHisId, orderId and cause binding names as the purchase-side BOM mapper.
     */
    int insertHisByOrderId(@Param("orderHisId") String orderHisId, @Param("orderId") String orderId, @Param("cause") String cause);

    /**
     * 根据订单id创建sup  bom
     */
    void insertByPurOrderItemBom(@Param("orderId") String purOrderId);
}
