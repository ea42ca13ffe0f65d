/*
 * Declares supplier operations: auditing, printing a document for a list of companies, building
 * Excel headers and checking a company's finish status.
 */
package com.selbelor.base.certification.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

public interface SupplierService {

	void audit(Project project, Company company, User user);

	FileData print(String companyId, String language, List<Company> companyList);

	List<TitleAndModelKey> createExcelHeaderForPur();

	/**
	 * CompanyApproveCmd calls this for each company before submission, passing a message prefix
	 * that names the supplier and a suffix.
	 */
	void checkFinishStatus(Project project, Company company, String msgPrefixNoViewLevel, String msgSuffix);


}
