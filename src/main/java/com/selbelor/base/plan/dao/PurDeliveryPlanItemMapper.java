/*
 * MyBatis mapper for purchaser-side delivery plan items. Beyond the generated CRUD set it
 * bulk-updates confirmation by order or order item, fills one order item's plan from supplier plan
 * rows, and adjusts in-transit, received and consumed quantities by row id.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurDeliveryPlanItemMapper {
    int countByExample(PurDeliveryPlanItemExample example);

    int deleteByExample(PurDeliveryPlanItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurDeliveryPlanItem record);

    int insertSelective(PurDeliveryPlanItem record);

    List<PurDeliveryPlanItem> selectByExample(PurDeliveryPlanItemExample example);

    PurDeliveryPlanItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurDeliveryPlanItem record, @Param("example") PurDeliveryPlanItemExample example);

    int updateByExample(@Param("record") PurDeliveryPlanItem record, @Param("example") PurDeliveryPlanItemExample example);

    int updateByPrimaryKeySelective(PurDeliveryPlanItem record);

    int updateByPrimaryKey(PurDeliveryPlanItem record);

    int insertBatch(List<PurDeliveryPlanItem> records);

    List<PurDeliveryPlanItem> selectByExampleByPage(PurDeliveryPlanItemExample example);

    /**
     * The two confirmation updates take the same confirmTime but scope it either to a whole order
     * or to one order item. They return void, so callers get no row count.
     */
    void updateConfirmStatusAndDeliveryDate(@Param("orderId") String orderId, @Param("confirmTime") Date confirmTime);

    void updateConfirmStatusAndDeliveryDateByOrderItemId(@Param("orderItemId") String orderItemId, @Param("confirmTime") Date confirmTime);

    void insertBatchBySupDeliveryPlanItem(String orderItemId);

    /**
     * Each quantity adjustment addresses one row by id and returns the affected row count, so 0
     * means no row matched.
     */
    int addOnwayQuantity(@Param("id") String id, @Param("quantity") BigDecimal quantity);

    int addReceiveQuantity(@Param("id") String id, @Param("quantity") BigDecimal quantity);

    int updateConsumeMunber(@Param("planId") String planId, @Param("quantity") BigDecimal quantity);

    List<PurDeliveryPlanItem> selectByCloseByPage(PurDeliveryPlanItemExample example);

}
