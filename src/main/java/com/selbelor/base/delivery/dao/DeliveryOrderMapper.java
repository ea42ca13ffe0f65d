/*
 * MyBatis mapper for DeliveryOrder rows. It pairs example-based and primary-key CRUD with history
 * inserts, a paged history query and a lookup of the largest delivery order number, all bound to
 * mapped SQL by method name.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderMapper {
    int countByExample(DeliveryOrderExample example);

    int deleteByExample(DeliveryOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryOrder record);

    int insertSelective(DeliveryOrder record);

    List<DeliveryOrder> selectByExample(DeliveryOrderExample example);

    DeliveryOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeliveryOrder record, @Param("example") DeliveryOrderExample example);

    int updateByExample(@Param("record") DeliveryOrder record, @Param("example") DeliveryOrderExample example);

    int updateByPrimaryKeySelective(DeliveryOrder record);

    int updateByPrimaryKey(DeliveryOrder record);

	void insertBatch(List<DeliveryOrder> list);

	List<DeliveryOrder> selectByExampleByPage(DeliveryOrderExample example);

	/**
	 * Returns one String from the mapped query rather than an entity; when no row comes back,
	 * MyBatis yields null.
	 */
	String getMaxDeliveryOrderNo();

	int insertHis(@Param("hisId") String hisId, @Param("deliveryOrderId") String deliveryOrderId,
			@Param("cause") String cause, @Param("operateTime") Date operateTime);

	List<DeliveryOrder> selectHisByExampleByPage(DeliveryOrderExample example);

}
