/*
 * Declares the CompanySupplierApplyExt service, taking all its operations from BaseService with
 * CompanySupplierApplyExtExample as query type and String ids.
 */
package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExtExample;
import com.selbelor.base.core.service.BaseService;

public interface CompanySupplierApplyExtService extends BaseService<CompanySupplierApplyExt, CompanySupplierApplyExtExample, String> {
	
}
