/*
 * Service contract for supplier business-situation records, adding to the generic BaseService
 * operations a batch replace scoped to one project and company, whose Integer result reports
 * whether every submitted record is finished.
 */
package com.selbelor.base.certification.business.service;

import com.selbelor.base.certification.business.entity.CompanyBusiness;
import com.selbelor.base.certification.business.entity.CompanyBusinessExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyBusinessService extends BaseService<CompanyBusiness, CompanyBusinessExample,String>{

	/**
	 * 
	 * 通过项目ID、公司，批量保存企业业务基本情况
	 * 存在未完成的记录时返回0，否则返回1
	 * @param projectId
	 * @param company
	 * @param CompanyBusinessList
	 * @return
	 */
	Integer batchInsert(String projectId,Company company,List<CompanyBusiness> CompanyBusinessList);

}
