/*
 * MyBatis mapper for DeliveryPlan records. It offers the usual Example and primary-key operations
 * plus paged and combined plan-and-item selects driven by the same Example criteria.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryPlanMapper {
    int countByExample(DeliveryPlanExample example);

    int deleteByExample(DeliveryPlanExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryPlan record);

    int insertSelective(DeliveryPlan record);

    /**
     * In the MyBatis Generator pattern, the WithBLOBs variants also cover large-object columns
     * that the plain select and update forms leave out.
     */
    List<DeliveryPlan> selectByExampleWithBLOBs(DeliveryPlanExample example);

    List<DeliveryPlan> selectByExample(DeliveryPlanExample example);

    DeliveryPlan selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeliveryPlan record, @Param("example") DeliveryPlanExample example);

    int updateByExampleWithBLOBs(@Param("record") DeliveryPlan record, @Param("example") DeliveryPlanExample example);

    int updateByExample(@Param("record") DeliveryPlan record, @Param("example") DeliveryPlanExample example);

    int updateByPrimaryKeySelective(DeliveryPlan record);

    int updateByPrimaryKeyWithBLOBs(DeliveryPlan record);

    int updateByPrimaryKey(DeliveryPlan record);

    int insertBatch(List<DeliveryPlan> records);

    List<DeliveryPlan> selectByExampleByPage(DeliveryPlanExample example);

    /**
     * Both take the same Example as the plain selects; one is the paged form and the other returns
     * every match.
     */
    List<DeliveryPlan> selectPlanAndItemByExampleByPage(DeliveryPlanExample example);

    List<DeliveryPlan> selectAllPlanAndItemByExample(DeliveryPlanExample example);

}
