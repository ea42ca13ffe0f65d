/*
 * Service contract for SupplierChangeSheetDETAILE rows. It extends the generic BaseService with
 * one lookup and one deletion, both keyed by a bill number string.
 */
package com.selbelor.base.certification.supplierchangesheet.service;

import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILE;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILEExample;
import com.selbelor.base.core.service.BaseService;
import java.util.List;

public interface SupplierChangeSheetDETAILEService extends BaseService<SupplierChangeSheetDETAILE, SupplierChangeSheetDETAILEExample, String> {

	List<SupplierChangeSheetDETAILE> selectBill(String bill);

	void deleteByChangeBillNo(String changeBillNo);
}
