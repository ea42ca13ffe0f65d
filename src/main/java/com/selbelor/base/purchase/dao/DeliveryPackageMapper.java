/*
 * MyBatis mapper for delivery packages, with example and key reads, deletes, and a selective and a
 * batch insert. Unlike the two delivery order mappers, it has no example-based update and no
 * history methods.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 送货单的包装（表 T_DELIVERY_PACKAGE，与送货管理的 delivery.dao.DeliveryPackageMapper 同表，故另起 bean 名）
 */
@Repository("purchaseDeliveryPackageMapper")
public interface DeliveryPackageMapper {

	int deleteByExample(DeliveryPackageExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(DeliveryPackage record);

	void insertBatch(List<DeliveryPackage> list);

	List<DeliveryPackage> selectByExample(DeliveryPackageExample example);

	List<DeliveryPackage> selectByExampleByPage(DeliveryPackageExample example);

	DeliveryPackage selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(DeliveryPackage record);
}
