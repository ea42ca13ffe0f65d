/*
 * Service contract for product cognizance records. On top of the generic BaseService operations,
 * keyed by String ids and queried by example, it adds create and modify calls that take a
 * purchasing company id, product type data filling, and building a record from a Company.
 */
package com.selbelor.base.certification.cognize.service;

import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

public interface CompanyProductCognizeService extends BaseService<CompanyProductCognize, CompanyProductCognizeExample, String> {

    void create(CompanyProductCognize data, String purCompanyId);

    void modifyData(CompanyProductCognize data, String purCompanyId);

    void setProductTypeJsonData(CompanyProductCognize apply);

    CompanyProductCognize generateBillInfo(Company company);
}
