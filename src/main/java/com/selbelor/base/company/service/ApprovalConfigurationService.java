/*
 * Service contract for approval configurations, inheriting generic operations over
 * ApprovalConfiguration and its Example from BaseService and adding one batch insert.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.ApprovalConfiguration;
import com.selbelor.base.company.entity.ApprovalConfigurationExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 按金额的审批人配置
 */
public interface ApprovalConfigurationService extends BaseService<ApprovalConfiguration, ApprovalConfigurationExample, String> {

	/**
	 * Takes the configurations together with the login user, the purchasing company id and the
	 * project id.
	 */
	void insertObj(List<ApprovalConfiguration> list, User loginUser, String purCompanyId, String projectId);
}
