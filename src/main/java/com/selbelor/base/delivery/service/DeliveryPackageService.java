/*
 * Declares package operations on top of BaseService for DeliveryPackage. They cover saving a list,
 * deleting by example, and listing packages either by delivery order item id or by delivery order
 * id.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.DeliveryPackage;
import com.selbelor.base.delivery.entity.DeliveryPackageExample;

import java.util.List;

public interface DeliveryPackageService extends BaseService<DeliveryPackage, DeliveryPackageExample, String> {
    void save(List<DeliveryPackage> save);

    void deleteByExample(DeliveryPackageExample deliveryPackageExample);

    List<DeliveryPackage> queryByDeliveryOrderItemId(String deliveryOrderItemId);

    List<DeliveryPackage> queryByDeliveryOrderId(String deliveryOrderId);
}
