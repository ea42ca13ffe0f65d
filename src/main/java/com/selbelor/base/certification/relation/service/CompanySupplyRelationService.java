package com.selbelor.base.certification.relation.service;

import com.selbelor.base.certification.relation.entity.CompanySupplyRelation;
import com.selbelor.base.certification.relation.entity.CompanySupplyRelationExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanySupplyRelationService extends BaseService<CompanySupplyRelation, CompanySupplyRelationExample, String> {

    /**
     * Replaces the supplier's rows of the project with the given list; returns 1 when the list is
     * not empty and none of its rows is unfinished, else 0.
     */
    Integer batchInsert(String projectId, Company company, List<CompanySupplyRelation> companySupplyRelationList);

    /**
     * Switches off, without deleting, the supplier's rows of this project whose id is in ids; an
     * empty ids list is refused.
     */
    void deleteObjByIds(String projectId, Company company, List<String> ids);
}
