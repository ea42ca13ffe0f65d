/*
 * MyBatis mapper for DeliveryPlanItemLog records, with Example-based filtering for bulk reads,
 * counts, updates and deletes, and String primary keys for single rows.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.DeliveryPlanItemLog;
import com.selbelor.base.plan.entity.DeliveryPlanItemLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryPlanItemLogMapper {
    int countByExample(DeliveryPlanItemLogExample example);

    int deleteByExample(DeliveryPlanItemLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryPlanItemLog record);

    int insertSelective(DeliveryPlanItemLog record);

    List<DeliveryPlanItemLog> selectByExample(DeliveryPlanItemLogExample example);

    DeliveryPlanItemLog selectByPrimaryKey(String id);

    /**
     * The Selective forms take the same arguments as the full forms; in the MyBatis Generator
     * pattern they write only the record's non-null fields.
     */
    int updateByExampleSelective(@Param("record") DeliveryPlanItemLog record, @Param("example") DeliveryPlanItemLogExample example);

    int updateByExample(@Param("record") DeliveryPlanItemLog record, @Param("example") DeliveryPlanItemLogExample example);

    int updateByPrimaryKeySelective(DeliveryPlanItemLog record);

    int updateByPrimaryKey(DeliveryPlanItemLog record);

    int insertBatch(List<DeliveryPlanItemLog> records);

    List<DeliveryPlanItemLog> selectByExampleByPage(DeliveryPlanItemLogExample example);

}
