/*
 * Declares file lookups for delivery orders on top of BaseService. One lookup is keyed by head id
 * plus a boolean flag, the other by item id alone.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.DeliveryOrderFile;
import com.selbelor.base.delivery.entity.DeliveryOrderFileExample;

import java.util.List;

public interface DeliveryOrderFileService extends BaseService<DeliveryOrderFile, DeliveryOrderFileExample, String> {

    List<DeliveryOrderFile> getHandFile(String headId, boolean isEquipment);

    List<DeliveryOrderFile> getItemFile(String itemId);
}
