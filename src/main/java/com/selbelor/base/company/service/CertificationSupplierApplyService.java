/*
 * Single-method contract that updates supplier apply records from a Company's product type.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;

/**
 * 供应商准入申请随企业产品类型更新
 */
public interface CertificationSupplierApplyService {

	void updateSupplierApplyProductType(Company company);
}
