/*
 * Mail account operations beyond the generic base service: lookup by user, the company default and
 * system default accounts, and moving a company's default flag.
 */
package com.selbelor.base.msg.mail.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailAccountExample;

public interface MailAccountService extends BaseService<MailAccount, MailAccountExample, String> {

	/**
	 * 根据用户id 获取
	 */
	MailAccount queryByUserId(String userId);

	/**
	 * 根据公司id查询默认邮箱账号
	 */
	MailAccount queryDefaultMailAccoutByCompanyId(String companyId);

	/**
	 * 设置默认的邮箱账号
	 */
	void setMailAccountAsDefault(String companyId, String mailAccountId);
	
	/**
	 * 查询后台设置的系统默认邮箱
	 */
	MailAccount querySystemDefaultMailAccout();
	
}
