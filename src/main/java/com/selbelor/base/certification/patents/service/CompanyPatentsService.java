/*
 * Service contract for CompanyPatents: the BaseService operations with String keys and
 * CompanyPatentsExample queries. It adds an Integer-returning check and an Integer-returning bulk
 * insert for a project and company, and a deletion of listed ids within that project and company.
 */
package com.selbelor.base.certification.patents.service;

import com.selbelor.base.certification.patents.entity.CompanyPatents;
import com.selbelor.base.certification.patents.entity.CompanyPatentsExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;
import java.util.List;

public interface CompanyPatentsService extends BaseService<CompanyPatents, CompanyPatentsExample, String> {

	Integer isFinish(Project project, Company company);

	Integer batchInsert(String projectId, Company company, List<CompanyPatents> companyPatentsList);

	void deleteObjByIds(String projectId, Company company, List<String> ids);
}
