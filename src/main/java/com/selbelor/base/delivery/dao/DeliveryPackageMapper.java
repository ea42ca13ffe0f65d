/*
 * MyBatis mapper for DeliveryPackage rows. It offers count, insert, select, update and delete
 * either by String id or by DeliveryPackageExample criteria, plus a batch insert and a paged
 * select.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.DeliveryPackage;
import com.selbelor.base.delivery.entity.DeliveryPackageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryPackageMapper {
    int countByExample(DeliveryPackageExample example);

    int deleteByExample(DeliveryPackageExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryPackage record);

    int insertSelective(DeliveryPackage record);

    List<DeliveryPackage> selectByExample(DeliveryPackageExample example);

    DeliveryPackage selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeliveryPackage record, @Param("example") DeliveryPackageExample example);

    int updateByExample(@Param("record") DeliveryPackage record, @Param("example") DeliveryPackageExample example);

    int updateByPrimaryKeySelective(DeliveryPackage record);

    int updateByPrimaryKey(DeliveryPackage record);

	/**
	 * Returns void, so callers cannot check how many packages the batch wrote.
	 */
	void insertBatch(List<DeliveryPackage> list);

	/**
	 * The paged variant takes the same example type as selectByExample.
	 */
	List<DeliveryPackage> selectByExampleByPage(DeliveryPackageExample example);
}
