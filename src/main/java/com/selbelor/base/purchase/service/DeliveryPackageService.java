/*
 * Declares delivery package operations beyond the generic BaseService: saving a whole list at once
 * and listing the packages of one delivery line by its id.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;

import java.util.List;

/**
 * 送货单的包装
 */
public interface DeliveryPackageService extends BaseService<DeliveryPackage, DeliveryPackageExample, String> {

	void save(List<DeliveryPackage> deliveryPackageList);

	List<DeliveryPackage> queryByDeliveryOrderItemId(String deliveryOrderItemId);
}

