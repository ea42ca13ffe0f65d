/*
 * Supplies the Company a user belongs to under the extension key "company": CompanyUserRefService
 * gives the user's company id, and CompanyService then loads that company.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.service.user.UserExtInfoQueryService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class QueryCompanyForUser implements UserExtInfoQueryService<Company>{

	@Resource
	private CompanyUserRefService companyUserRefService;
	
	@Resource
	private CompanyService companyService;

	public String getExtKey() {
		return "company";
	}

	@Override
	public Company getData(String userId) {
		return  companyService.queryObjById(companyUserRefService.queryCompanyIdOfUser(userId));
	}

}
