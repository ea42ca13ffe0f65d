package com.selbelor.base.certification.production.service;

import com.selbelor.base.certification.production.entity.CompanyProduction;
import com.selbelor.base.certification.production.entity.CompanyProductionExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyProductionService extends BaseService<CompanyProduction, CompanyProductionExample, String> {

    /**
     * Replaces the supplier's rows of the project with the given list; returns 1 when the list is
     * not empty and none of its rows is unfinished, else 0.
     */
    Integer batchInsert(String projectId, Company company, List<CompanyProduction> companyProductionList);

    /**
     * The implementation disables the matching rows by setting isEnable, scoped to the project and
     * supplier, and throws on an empty id list.
     */
    void deleteObjByIds(String projectId, Company company, List<String> ids);
}
