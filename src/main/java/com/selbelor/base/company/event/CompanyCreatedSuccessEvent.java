/*
 * Spring application event carrying a newly created Company as its source.
 */
package com.selbelor.base.company.event;

import com.selbelor.base.company.entity.Company;

import org.springframework.context.ApplicationEvent;

/**
 * 一家企业新增成功之后发布
 */
public class CompanyCreatedSuccessEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public CompanyCreatedSuccessEvent(Company company) {
		super(company);
	}

	public Company getCompany() {
		// The cast holds because the only constructor takes a Company as the source.
		return (Company) getSource();
	}
}
