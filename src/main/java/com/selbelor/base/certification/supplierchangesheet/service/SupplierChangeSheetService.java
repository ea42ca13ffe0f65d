/*
 * Service contract for SupplierChangeSheet records that adds certification and approval operations
 * to the generic BaseService.
 */
package com.selbelor.base.certification.supplierchangesheet.service;

import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthentication;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheet;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * BaseService is parameterized by the entity, its Example criteria type and a String primary key.
 */
public interface SupplierChangeSheetService extends BaseService<SupplierChangeSheet, SupplierChangeSheetExample, String> {

	void addCertification(SupplierChangeSheet supplierChangeSheet);

	void approve(String id);

	void addCertifications(List<SupAuthentication> addList);

}
