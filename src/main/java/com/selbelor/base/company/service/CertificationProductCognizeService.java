/*
 * Single-method contract that updates product cognize records from a Company's product type.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;

/**
 * 供应商产品认定随企业产品类型更新
 */
public interface CertificationProductCognizeService {

	void updateProductCognizeProductType(Company company);
}
