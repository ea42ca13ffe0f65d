package com.selbelor.base.msg.mail.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailAccountExample;

/**
 * Mail accounts keyed by String id; each company keeps at most one default account.
 */
public interface MailAccountService extends BaseService<MailAccount, MailAccountExample, String>{

	/**
	 * Returns the first account for the user, or null if none; a blank id throws.
	 */
	MailAccount queryByUserId(String userId);

	/**
	 * 根据公司id查询默认的邮箱帐号，isDefault = 1
	 * 1. 如果isDefault = 1 的，按照createTime排序取第一个
	 * 2. 如果没有isDefault =1 的，按照createTime排序取第一个
	 * 3. 没有为空
	 * 
	 * @param companyId
	 * @return
	 */
	MailAccount queryDefaultMailAccoutByCompanyId(String companyId);

	/**
	 * 设置默认邮箱
	 * @param companyId
	 * @param mailAccountId
	 */
	void setMailAccountAsDefault(String companyId, String mailAccountId);

}
