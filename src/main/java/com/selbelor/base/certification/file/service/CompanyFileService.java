/*
 * Extends the generic BaseService contract for company file records with three operations scoped
 * to a project and company: removing by a list of ids, writing a batch of records, and reporting
 * as an Integer whether the company's files are complete.
 */
package com.selbelor.base.certification.file.service;

import com.selbelor.base.certification.file.entity.CompanyFile;
import com.selbelor.base.certification.file.entity.CompanyFileExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyFileService  extends BaseService<CompanyFile, CompanyFileExample, String> {

    /**
     * 根据ids 删除
     */
    void deleteObjByIds(String projectId, Company company, List<String> ids);

    void batchInsert(String projectId, Company company, List<CompanyFile> companyFileList);

    Integer isFinish(Project project, Company company);

}
