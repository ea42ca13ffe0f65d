/*
 * Service for Qualification records. It inherits generic operations from BaseService keyed by
 * String ids and adds an insert that also takes the acting User and Company, separate pur and sup
 * modify paths, and batch actions on lists of ids (delete, send between pur and sup, check,
 * reject, termination audit). It also adds a paged query narrowed by a dataAuthList.
 */
package com.selbelor.base.certification.qualification.service;

import com.selbelor.base.certification.qualification.entity.Qualification;
import com.selbelor.base.certification.qualification.entity.QualificationExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface QualificationService extends BaseService<Qualification, QualificationExample, String> {

	void insert(User user, Qualification t, Company company);

	void deleteObjByIds(List<String> keyValues);

	void purModifyObj(Qualification t);

	void supModifyObj(Qualification t);

	void purSendToSup(List<String> keyValues);

	void supSendToPur(List<String> keyValues);

	void checkObjByIds(List<String> keyValues);

	void rejectObjByIds(List<String> keyValues);

	void terminationAuditObjByIds(List<String> keyValues);

	PageView<Qualification> queryObjByPage(List<String> dataAuthList, QualificationExample example);
}
