/*
 * Copies a supplier application's company details into a new CompanySapRelation and passes it to
 * CompanySapRelationService, which is used both for the existence check and for storing the
 * record.
 */
package com.selbelor.base.certification.newcode.service.impl;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.service.SupplierSapRelationService;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.service.CompanySapRelationService;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("defaultSupplierSapRelationService")
public class SupplierSapRelationServiceImpl implements SupplierSapRelationService {

    @Resource
    private CompanySapRelationService companySapRelationService;

    /**
     * Records the supplier's SAP code once; a relation already kept for the SAP code is left as it
     * is.
     */
    @Override
    public void saveSupplierSapRelation(CompanySupplierApply apply) {
        // The check is keyed only on the SAP code, so a second application with the same SAP code
        // but a different company adds nothing.
        if (companySapRelationService.checkSapSupplierCodeIfExist(apply.getSupCompanySapCode(), null)) {
            return;
        }
        CompanySapRelation relation = new CompanySapRelation();
        relation.setCompanyId(apply.getSupCompanyId());
        relation.setCompanyCode(apply.getSupCompanySrmCode());
        relation.setCompanySapCode(apply.getSupCompanySapCode());
        // The relation's name gets the short name, and the full name goes to companyFullName.
        relation.setCompanyName(apply.getSupCompanyShortName());
        relation.setCompanyFullName(apply.getSupCompanyName());
        relation.setCompanyEnName(apply.getSupCompanyEnglishName());
        relation.setAddress(apply.getSupCompanyAddress());
        relation.setContacts(apply.getContacts());
        relation.setTelephone(apply.getTelephone());
        // The relation's pay-conditions code is taken from the application's balanceStyle.
        relation.setPayConditionsCode(apply.getBalanceStyle());
        // Stamped with the current time at save, not with any time from the application.
        relation.setCreateTime(new Date());
        companySapRelationService.addObj(relation);
    }
}
