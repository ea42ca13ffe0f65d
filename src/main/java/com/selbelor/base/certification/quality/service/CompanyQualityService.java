/*
 * Service contract for supplier quality records: it inherits BaseService's generic operations over
 * CompanyQuality, queried through CompanyQualityExample with String ids, and adds a batch save
 * that takes the project id and the current company.
 */
package com.selbelor.base.certification.quality.service;

import com.selbelor.base.certification.quality.entity.CompanyQuality;
import com.selbelor.base.certification.quality.entity.CompanyQualityExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyQualityService extends BaseService<CompanyQuality, CompanyQualityExample, String> {
    /**
     * 公司质量体系分批次新增
     *
     * @param projectID
     * @param currentCompany
     * @param companyQualityList
     */
    Integer batchInsert(String projectID, Company currentCompany, List<CompanyQuality> companyQualityList);
}
