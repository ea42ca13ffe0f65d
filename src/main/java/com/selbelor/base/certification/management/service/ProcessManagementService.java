/*
 * Service contract for ProcessManagement records: on top of the generic BaseService operations, it
 * adds an insert that also takes the acting user and purCompany, a delete taking one id string,
 * and a count by example.
 */
package com.selbelor.base.certification.management.service;

import com.selbelor.base.certification.management.entity.ProcessManagement;
import com.selbelor.base.certification.management.entity.ProcessManagementExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

public interface ProcessManagementService extends BaseService<ProcessManagement, ProcessManagementExample, String> {

	void insert(User user, Company purCompany, ProcessManagement processManagement);

	void deleteObjByIds(String id);

	int countByExample(ProcessManagementExample example);
}
