/*
 * Handles an incoming approval result. It reads bepVoucherNo and applyResult and finds the
 * supplier whose bepAuditNo matches. It then hands CompanyService, acting as a task listener, a
 * TaskOperateEvent that carries the supplier id and an approval flag. It always returns null.
 */
package com.selbelor.base.certification.company.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.sinolifesdk.service.ResultProcessService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class CompanyApproveResultProcessServiceImpl implements ResultProcessService {

	@Resource
	private CompanyService companySerivce;
	
	@Override
	public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {
		
		String bepAuditNo = (String) objectMap.get("bepVoucherNo");
		String applyResult = (String) objectMap.get("applyResult");
		Assert.isNotBlank(bepAuditNo, "bepVoucherNo不能为空");
		Assert.isNotBlank(applyResult, "applyResult不能为空");
		
		CompanyExample example = new CompanyExample();
		example.createCriteria().andBepAuditNoEqualTo(bepAuditNo);
		// If no supplier matches, it throws; if several match, only the first one returned is
		// used.
		List<Company> tmpList = companySerivce.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(tmpList)) {
			throw new CommonException("不存在bepVoucherNo="+bepAuditNo+"的供应商");
		}
		Company supCompany = tmpList.get(0);
		// Approval is true only when applyResult is exactly "Y". The cast below requires the
		// CompanyService bean to also implement ITaskListener, otherwise a ClassCastException is
		// thrown.
		TaskOperateEvent event = new TaskOperateEvent("source", "processDefinitionKey", "businessKey",
				"Y".equals(applyResult), true, supCompany.getId(), "approveDesc", "assignee");
		((ITaskListener) companySerivce).listen(event);
		return null;
	}
}
