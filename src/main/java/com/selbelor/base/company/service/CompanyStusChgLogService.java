/*
 * Single-method contract that records a company deletion in the status change log, taking the
 * company and the login user.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;

/**
 * 企业状态变更日志
 */
public interface CompanyStusChgLogService {

	void addCompanyDeleteEventLog(Company company, User loginUser);
}
