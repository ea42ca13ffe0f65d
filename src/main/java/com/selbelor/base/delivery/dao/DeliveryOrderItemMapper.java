/*
 * MyBatis mapper for DeliveryOrderItem rows. Besides the example-driven count, select, update and
 * delete, it writes history entries and runs extra paged queries, each bound to mapped SQL by
 * method name.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderItemMapper {
	int countByExample(DeliveryOrderItemExample example);

	int deleteByExample(DeliveryOrderItemExample example);

	int deleteByPrimaryKey(String id);

	int insert(DeliveryOrderItem record);

	int insertSelective(DeliveryOrderItem record);

	List<DeliveryOrderItem> selectByExample(DeliveryOrderItemExample example);

	DeliveryOrderItem selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") DeliveryOrderItem record,
			@Param("example") DeliveryOrderItemExample example);

	int updateByExample(@Param("record") DeliveryOrderItem record,
			@Param("example") DeliveryOrderItemExample example);

	int updateByPrimaryKeySelective(DeliveryOrderItem record);

	int updateByPrimaryKey(DeliveryOrderItem record);

	/**
	 * insertBatch returns void here, so callers get no affected-row count back.
	 */
	void insertBatch(List<DeliveryOrderItem> list);

	List<DeliveryOrderItem> selectByExampleByPage(DeliveryOrderItemExample example);

	int insertHis(@Param("hisId") String hisId, @Param("deliveryOrderItemId") String deliveryOrderItemId,
			@Param("cause") String cause, @Param("operateTime") Date operateTime);
	
	
	List<DeliveryOrderItem> selectHisByExampleByPage(DeliveryOrderItemExample example);

	List<DeliveryOrderItem> queryDeliveryOrderItemForLogisticByPage(DeliveryOrderItemExample example);

	/**
	 * Takes one item as the parameter object, so the mapped SQL reads its fields directly; no row
	 * count is returned.
	 */
	void updateByDeliveryOrderNoSelective(DeliveryOrderItem deliveryOrderItem);
}
