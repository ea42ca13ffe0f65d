/*
 * MyBatis mapper for DeliveryOrderFile records, giving count, insert, select, update and delete by
 * String id or by DeliveryOrderFileExample criteria. MyBatis supplies the implementations at
 * runtime from the mapped statements.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.DeliveryOrderFile;
import com.selbelor.base.delivery.entity.DeliveryOrderFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryOrderFileMapper {
    int countByExample(DeliveryOrderFileExample example);

    int deleteByExample(DeliveryOrderFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryOrderFile record);

    int insertSelective(DeliveryOrderFile record);

    List<DeliveryOrderFile> selectByExample(DeliveryOrderFileExample example);

    DeliveryOrderFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeliveryOrderFile record, @Param("example") DeliveryOrderFileExample example);

    int updateByExample(@Param("record") DeliveryOrderFile record, @Param("example") DeliveryOrderFileExample example);

    int updateByPrimaryKeySelective(DeliveryOrderFile record);

    int updateByPrimaryKey(DeliveryOrderFile record);

	int insertBatch(List<DeliveryOrderFile> list);

	List<DeliveryOrderFile> selectByExampleByPage(DeliveryOrderFileExample example);
}
