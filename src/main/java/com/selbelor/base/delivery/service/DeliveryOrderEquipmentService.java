/*
 * Declares equipment lookups by head id and by item id, on top of the generic BaseService contract
 * for DeliveryOrderEquipment.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipment;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipmentExample;

import java.util.List;

public interface DeliveryOrderEquipmentService extends BaseService<DeliveryOrderEquipment, DeliveryOrderEquipmentExample, String> {

    /**
     * The default implementation returns null, not an empty list, when no row matches.
     */
    List<DeliveryOrderEquipment> findByHeadId(String headId);

    List<DeliveryOrderEquipment> findByItemId(String itemId);
}
