/*
 * Service contract for Process records. It builds on BaseService's generic operations and adds
 * lookup by company, company pages that carry process data, an update by id, a count, and admit.
 * ProcessServiceImpl implements admit as an insert followed by a supplier status update.
 */
package com.selbelor.base.certification.process.service;

import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.entity.ProcessExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;

import java.util.Map;

public interface ProcessService extends BaseService<Process, ProcessExample, String> {
	Process queryObjByCompanyId(String companyId) ;
	PageView<Company> queryAllCompnayByPage(CompanyExample example, String purCompanyId, String partnerRoleCode, Map<String, Object> queryMap);

	//查询公司以及公司的一些信息
	PageView<Company> queryCompanyByPage(CompanyExample example,ProcessExample processExample,String purCompanyId,String partnerRoleCode);
	
	
	/**
	 * ProcessServiceImpl implements this with updateByPrimaryKey, whereas modifyObj uses the
	 * selective update.
	 */
	void updateById(Process process);
	
	int countByExample(ProcessExample example);
	//供应商准入处理逻辑
	void admit(Process process);
}
