/*
 * Declares one operation that saves the supplier-to-SAP relation for a given supplier application.
 */
package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;

public interface SupplierSapRelationService {

    /**
     * 创建供应商SAP关系表
     */
    void saveSupplierSapRelation(CompanySupplierApply companySupplierApply);
}
