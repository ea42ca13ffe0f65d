package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.BankAccount;
import com.selbelor.base.company.entity.BankAccountExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;
import java.util.Optional;

/**
 * 供应商银行账户
 */
public interface BankAccountService extends BaseService<BankAccount, BankAccountExample, String> {

	/**
	 * 以 bankAccounts 取代公司现有的有效账户（原账户置为无效）
	 */
	void saveAll(String projectId, String companyId, List<BankAccount> bankAccounts);

	/**
	 * 公司有效的默认账户
	 */
	Optional<BankAccount> getDefaultAccount(String companyId);
}
