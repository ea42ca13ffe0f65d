/*
 * Declares the Apply service on top of the generic BaseService, keyed by String ids and queried
 * with ApplyExample. It adds user-aware insertion, batch deletion and invalidation, sending ids to
 * approval, a status update by id, and printing that yields a FileData.
 */
package com.selbelor.base.certification.apply.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.certification.apply.entity.Apply;
import com.selbelor.base.certification.apply.entity.ApplyExample;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import java.util.List;

public interface ApplyService extends BaseService<Apply, ApplyExample, String> {

	void insert(User user, Apply t);

	void deleteObjByIds(List<Apply> supApply);

	void updateIsInvalid(List<Apply> supApply);

	void sendToApprove(List<String> ids);

	void updateStatus(String id);

	FileData print(String projectId, String companyId, List<Apply> data);
}
