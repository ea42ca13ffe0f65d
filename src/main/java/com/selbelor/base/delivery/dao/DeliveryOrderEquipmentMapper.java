/*
 * Data-access interface for DeliveryOrderEquipment, which MyBatis binds to mapped SQL statements
 * of the same names. Each query or bulk write is filtered by a DeliveryOrderEquipmentExample, and
 * single rows are addressed by a String id.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.DeliveryOrderEquipment;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipmentExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderEquipmentMapper {
    int countByExample(DeliveryOrderEquipmentExample example);

    int deleteByExample(DeliveryOrderEquipmentExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryOrderEquipment record);

    int insertSelective(DeliveryOrderEquipment record);

    List<DeliveryOrderEquipment> selectByExample(DeliveryOrderEquipmentExample example);

    DeliveryOrderEquipment selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeliveryOrderEquipment record, @Param("example") DeliveryOrderEquipmentExample example);

    int updateByExample(@Param("record") DeliveryOrderEquipment record, @Param("example") DeliveryOrderEquipmentExample example);

    int updateByPrimaryKeySelective(DeliveryOrderEquipment record);

    int updateByPrimaryKey(DeliveryOrderEquipment record);

	/**
	 * insertBatch takes the whole list in one call and returns the affected-row count that MyBatis
	 * reports for the mapped statement.
	 */
	int insertBatch(List<DeliveryOrderEquipment> list);

	List<DeliveryOrderEquipment> selectByExampleByPage(DeliveryOrderEquipmentExample example);
}
