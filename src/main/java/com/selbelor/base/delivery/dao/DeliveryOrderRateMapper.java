/*
 * MyBatis mapper for DeliveryOrderRate records. It has no primary-key methods, so every read,
 * update, count and delete selects rows only through DeliveryOrderRateExample criteria.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.DeliveryOrderRate;
import com.selbelor.base.delivery.entity.DeliveryOrderRateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderRateMapper {
    int countByExample(DeliveryOrderRateExample example);

    int deleteByExample(DeliveryOrderRateExample example);

    int insert(DeliveryOrderRate record);

    int insertSelective(DeliveryOrderRate record);

    List<DeliveryOrderRate> selectByExample(DeliveryOrderRateExample example);

    int updateByExampleSelective(@Param("record") DeliveryOrderRate record, @Param("example") DeliveryOrderRateExample example);

    int updateByExample(@Param("record") DeliveryOrderRate record, @Param("example") DeliveryOrderRateExample example);

	/**
	 * insertBatch takes the whole list in one call and returns the affected-row count.
	 */
	int insertBatch(List<DeliveryOrderRate> list);

	List<DeliveryOrderRate> selectByExampleByPage(DeliveryOrderRateExample example);
}
