/*
 * MyBatis mapper for DeliveryOrderAddress rows. The SQL lives in mapped statements matched to
 * these method names, and DeliveryOrderAddressExample carries the criteria for count, select,
 * update and delete. The int results of the write methods are affected-row counts.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.DeliveryOrderAddress;
import com.selbelor.base.delivery.entity.DeliveryOrderAddressExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderAddressMapper {
    int countByExample(DeliveryOrderAddressExample example);

    int deleteByExample(DeliveryOrderAddressExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryOrderAddress record);

    int insertSelective(DeliveryOrderAddress record);

    List<DeliveryOrderAddress> selectByExample(DeliveryOrderAddressExample example);

    DeliveryOrderAddress selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeliveryOrderAddress record, @Param("example") DeliveryOrderAddressExample example);

    int updateByExample(@Param("record") DeliveryOrderAddress record, @Param("example") DeliveryOrderAddressExample example);

    int updateByPrimaryKeySelective(DeliveryOrderAddress record);

    int updateByPrimaryKey(DeliveryOrderAddress record);

	int insertBatch(List<DeliveryOrderAddress> list);

	List<DeliveryOrderAddress> selectByExampleByPage(DeliveryOrderAddressExample example);
}
