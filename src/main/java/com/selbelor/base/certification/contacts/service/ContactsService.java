/*
 * Declares contact operations on top of the generic base service keyed by String ids: listing a
 * company's contacts, a completion check for a project and company that returns 1 or 0, replacing
 * a company's contacts in a project, and deleting by a list of ids.
 */
package com.selbelor.base.certification.contacts.service;

import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface ContactsService extends BaseService<Contacts, ContactsExample, String> {

    /**
     * 查询公司的全部联系人
     */
	List<Contacts> queryAllContacts(String companyId);

	/**
	 * 项目下公司存在启用的联系人且均已完成时返回1，否则返回0
	 */
	Integer isFinish(Project project, Company company);


	/**
	 * @param projectId      项目ID
	 * @param supCompanyId   公司ID
	 * @param contactsList   联系人集合
	 */
	void addContacts(String projectId, String supCompanyId, List<Contacts> contactsList);

    void deleteObjByIds(List<String> ids);

}
