/*
 * Company-management service contract built on the generic BaseService for Company, keyed by
 * String ids. Besides selective inserts and updates, it covers the partner relation between
 * companies. That relation is queried as supplier lists seen from a purchasing company and as
 * purchasing companies seen from a supplier, each in PageView and plain List forms, along with
 * partner-role changes. Registration and modification take a Project together with the Company.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 公司管理Service接口
 * 
 */
public interface CompanyService extends BaseService<Company, CompanyExample, String> {

	int updateByPrimaryKeySelective(Company company);

	int updateByExampleSelective(Company company, CompanyExample example);

	void insertSelective(Company company);
	
	void addObjByImport(Company company);

	List<Company> queryChildCompany(final String companyId);

	/**
	 * 
	 * @Title: querySupplerCompanies 
	 * @Description: 根据采购方公司ID查询供应商公司集合 
	 * @param companyId
	 * @param example
	 */
	PageView<Company> querySupplerCompanies(final String companyId, final CompanyExample example);

	/**
	 * Same paged supplier query with an extra partCompanyIds argument, passed as a single String
	 * rather than a list.
	 */
	PageView<Company> querySupplerCompanies(final String companyId, final CompanyExample example, String partCompanyIds );
	
	PageView<Company> querySupplerCompaniesForApply(String companyId, final CompanyExample example,String partCompanyIds);

	/**
	 * Unpaged form of the supplier query, returning a List instead of a PageView.
	 */
	List<Company> queryAllSupplerCompanies(final String companyId, final CompanyExample example);
	
	/**
	 * 
	 * @Title: queryPurchaseCompaniesByPage 
	 * @Description: 根据供应商公司ID查询采购方公司集合 
	 * @param companyId
	 * @param example
	 */
	PageView<Company> queryPurchaseCompaniesByPage(final String companyId, final CompanyExample example);
	
	List<Company> queryPurchaseCompanies(final String companyId, final CompanyExample example);
	
	/**
	 * Overload with the same name as the List query above, but returning one Company for the given
	 * id.
	 */
	Company queryPurchaseCompanies(final String companyId);
	
	void addCompanyAsSupplier(CompanyPartner companyPartener);
	
	void changeCompanyPartnerRole(final String companyId, final String partnerId, final String partnerRole);
	
	int isEnable(final String id, final Integer isEnable);
	
	Company queryCompanyByCode(final String companyCode);
	/**
	 * 修改伙伴状态
	 * @param companyPartner
	 * @param example
	 */
	void updatePartnerRole(final CompanyPartner companyPartner, final CompanyPartnerExample example);
	
	Integer isFinish(Company company);
	
	String register(Project project, Company company);
	/**
	 * 根据条件查询总数
	 * @param example
	 * @return Integer
	 */
	Integer countByExample(CompanyExample example);
	/**
	 * 修改企业信息
	 * @param project
	 * @param company
	 */
	void modifyCompany(Project project, Company company);

	/**
	 * Paged supplier query with the same arguments as the partCompanyIds overload, declared
	 * separately under its own name.
	 */
	PageView<Company> querySupplerCompanyHaveSap(String companyId,final CompanyExample companyExample, String partCompanyIds);
	
}
