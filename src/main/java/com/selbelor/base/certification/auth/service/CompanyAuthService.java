package com.selbelor.base.certification.auth.service;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * The key type String matches CompanyAuthMapper's String primary key. Batch save and delete are
 * scoped by both a project ID and a company, not by the records alone.
 */
public interface CompanyAuthService extends BaseService<CompanyAuth, CompanyAuthExample,String>{

	/***
	 * 
	 * 通过项目ID、公司，批量保存资质认证
	 * @param projectId
	 * @param company
	 * @param companyAuthList
	 * @return
	 */
	Integer batchInsert(String projectId,Company company,List<CompanyAuth> companyAuthList);

	/***
	 * 按ID批量删除资质认证
	 * @param projectId
	 * @param company
	 * @param ids
	 */
	void deleteObjByIds(String projectId, Company company, List<String> ids);

	/***
	 * 
	 * 判断资质认证完成标志
	 * @param project
	 * @param company
	 * @return
	 */
	Integer isFinish(Project project, Company company);

    /**
     * 查询全部资质认证信息
     * @param companyAuthExample
     * @return
     */
	List<CompanyAuth> selectByExampleAll(CompanyAuthExample companyAuthExample);

}
