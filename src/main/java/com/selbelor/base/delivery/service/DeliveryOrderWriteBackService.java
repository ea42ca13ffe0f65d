/*
 * Declares a single operation that sends one delivery order to ERP. A
 * WriteBackToErpCommand.WriteBackType value selects the kind of write-back.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.delivery.command.WriteBackToErpCommand;
import com.selbelor.base.delivery.entity.DeliveryOrder;

public interface DeliveryOrderWriteBackService {

    /**
     * 将交货单回写给ERP
     */
    void writeBack(DeliveryOrder deliveryOrder,
                   WriteBackToErpCommand.WriteBackType writeBackType);
}
