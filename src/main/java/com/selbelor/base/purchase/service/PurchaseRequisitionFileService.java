/*
 * Service for requisition attachment file records, adding to BaseService a selective update of the
 * records that match an example.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseRequisitionFile;
import com.selbelor.base.purchase.entity.PurchaseRequisitionFileExample;

public interface PurchaseRequisitionFileService extends BaseService<PurchaseRequisitionFile, PurchaseRequisitionFileExample, String> {

    int updateByExampleSelective(PurchaseRequisitionFile record, PurchaseRequisitionFileExample example);
}
