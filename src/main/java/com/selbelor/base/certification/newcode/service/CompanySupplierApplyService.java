/*
 * Declares the CompanySupplierApply service: the generic BaseService operations keyed by String
 * ids, plus application steps such as producing an application from a Company, creating one with a
 * remark, sending a list of ids to approval, printing applications with a template into a
 * FileData, writing an application to SAP, and updating the rows an example matches with the
 * values of another application. The interface itself fixes no order of calls.
 */
package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;

import java.util.List;

public interface CompanySupplierApplyService extends BaseService<CompanySupplierApply, CompanySupplierApplyExample, String> {


    void deleteByIds(List<String> ids);

    CompanySupplierApply generateBillInfo(Company company);

    void addRemark(CompanySupplierApply companySupplierApply);

    void create(CompanySupplierApply companySupplierApply, String remark);

    void sendToApprove(List<String> ids);

    void modifyData(CompanySupplierApply companySupplierApply, String userId);


    FileData print(String templateId, String elsAccount, List<CompanySupplierApply> companySupplierApplyList);

    void setProductTypeJsonData(CompanySupplierApply companySupplierApply);

    void writeToSap(CompanySupplierApply companySupplierApply, String entityKeyRuleCodes);

    void updateBySupCompanySrmCode(CompanySupplierApplyExample companySupplierApplyExample, CompanySupplierApply updateSupplierApply);
}
