/*
 * MyBatis mapper for supplier-side delivery plan items, mirroring the purchaser mapper. It adds a
 * copy from purchaser rows by order, writes and reads history rows, and sums delivery quantities
 * over an Example. Quantity adjustments are keyed by row id and return the affected row count.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupDeliveryPlanItemMapper {
    int countByExample(SupDeliveryPlanItemExample example);

    int deleteByExample(SupDeliveryPlanItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupDeliveryPlanItem record);

    int insertSelective(SupDeliveryPlanItem record);

    List<SupDeliveryPlanItem> selectByExample(SupDeliveryPlanItemExample example);

    SupDeliveryPlanItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SupDeliveryPlanItem record, @Param("example") SupDeliveryPlanItemExample example);

    int updateByExample(@Param("record") SupDeliveryPlanItem record, @Param("example") SupDeliveryPlanItemExample example);

    int updateByPrimaryKeySelective(SupDeliveryPlanItem record);

    int updateByPrimaryKey(SupDeliveryPlanItem record);

    int insertBatch(List<SupDeliveryPlanItem> records);

    List<SupDeliveryPlanItem> selectByExampleByPage(SupDeliveryPlanItemExample example);

    /**
     * Counterpart of the purchaser-side copy: it builds supplier plan rows from purchaser rows,
     * scoped by order id rather than by order item id.
     */
    void insertBatchByPurDeliveryPlanItem(@Param("orderId") String orderId);

    /**
     * Writes history rows for an order, tagged with a history id, a cause and a time.
     * selectHisByExample reads history rows through the usual Example filters.
     */
    void insertHisByOrderId(@Param("orderHisId") String orderHisId, @Param("orderId") String orderId, @Param("cause") String cause, @Param("hisTime") Date hisTime);

    List<SupDeliveryPlanItem> selectHisByExample(SupDeliveryPlanItemExample example);

    void updateConfirmStatusAndDeliveryDate(@Param("orderId") String orderId, @Param("confirmTime") Date confirmTime);

    void updateConfirmStatusAndDeliveryDateByOrderItemId(@Param("orderItemId") String orderItemId, @Param("confirmTime") Date confirmTime);

    /**
     * Returns one summed delivery quantity as a BigDecimal for the rows matching the Example,
     * instead of a list.
     */
    BigDecimal sumDeliveryQuantityByExample(SupDeliveryPlanItemExample example);

    int addOnwayQuantity(@Param("id") String id, @Param("quantity") BigDecimal quantity);

    int addReceiveQuantity(@Param("id") String id, @Param("quantity") BigDecimal quantity);

    /**
     * Takes a plan id and a quantity and returns the affected row count, like the on-way and
     * received adjustments above.
     */
    int updateConsumeMunber(@Param("planId") String planId, @Param("quantity") BigDecimal quantity);

}
