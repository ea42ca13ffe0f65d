/*
 * Service contract for company-user links on top of BaseService: attaching users to companies,
 * resolving a user's company id or a company's user ids, the main user, and user lists. Several
 * queries page their results as PageView built from a UserExample filter, by company, by other
 * company or by department list. Department queries come in two forms, plain User pages and
 * UserDepartmentVO pages that pair users with department data.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.vo.UserDepartmentVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 公司与用户的关联
 */
public interface CompanyUserRefService extends BaseService<CompanyUserRef, CompanyUserRefExample, String> {

	void addUserIntoCompany(String userId, String companyId);

	String queryCompanyIdOfUser(String userId);

	List<String> queryUserOfCompany(String companyId);

	void addSupplierIntoUser(Company company, User user);

	List<FriendGroup> findSupplierUser(CompanyUserRefExample companyUserRefExample);

	List<User> queryUserListOfCompany(String supCompanyId);

	User queryMainUserOfCompany(String companyId);

	/**
	 * Filters the company's users with userExample and returns one page.
	 */
	PageView<User> queryUserListOfCompanyByPage(String companyId, UserExample userExample);

	/**
	 * Same paging as the company query, but named for users of other companies.
	 */
	PageView<User> queryUserListOfOtherCompanyByPage(String companyId, UserExample userExample);

	List<String> queryUserOfcompanySapCode(String companySapCode);

	void modifyByExample(CompanyUserRef record, CompanyUserRefExample example);

	int countByExample(CompanyUserRefExample example);

	PageView<User> queryUserOfDepartmentByPage(List<String> departmentIdList, UserExample userExample);

	/**
	 * Same inputs as queryUserOfDepartmentByPage, but each page entry is a UserDepartmentVO.
	 */
	PageView<UserDepartmentVO> queryUserWithDepartmentByPage(List<String> departmentIdList, UserExample userExample);
}
