/*
 * MyBatis mapper for DeliveryChangePlan records. An Example object carries the filter criteria for
 * the ByExample calls, and the ByPrimaryKey calls address a single row by its String id.
 */
package com.selbelor.base.plan.dao;

import com.selbelor.base.plan.entity.DeliveryChangePlan;
import com.selbelor.base.plan.entity.DeliveryChangePlanExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryChangePlanMapper {
    int countByExample(DeliveryChangePlanExample example);

    int deleteByExample(DeliveryChangePlanExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryChangePlan record);

    int insertSelective(DeliveryChangePlan record);

    List<DeliveryChangePlan> selectByExample(DeliveryChangePlanExample example);

    DeliveryChangePlan selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeliveryChangePlan record, @Param("example") DeliveryChangePlanExample example);

    int updateByExample(@Param("record") DeliveryChangePlan record, @Param("example") DeliveryChangePlanExample example);

    int updateByPrimaryKeySelective(DeliveryChangePlan record);

    int updateByPrimaryKey(DeliveryChangePlan record);

    int insertBatch(List<DeliveryChangePlan> records);

    List<DeliveryChangePlan> selectByExampleByPage(DeliveryChangePlanExample example);

}
