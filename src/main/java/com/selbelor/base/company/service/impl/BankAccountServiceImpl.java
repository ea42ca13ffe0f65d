/*
 * Stores company bank accounts through BankAccountMapper behind the "bankAccount" cache. Reads are
 * cached under keys from redisKeyGenerator, and every write clears the whole cache region. Rows
 * are soft-retired through an invalid flag instead of being deleted. saveAll replaces a company's
 * live set in one transaction, and getDefaultAccount picks a live row flagged as default.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.BankAccountMapper;
import com.selbelor.base.company.entity.BankAccount;
import com.selbelor.base.company.entity.BankAccountExample;
import com.selbelor.base.company.service.BankAccountService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBankAccountService")
public class BankAccountServiceImpl implements BankAccountService {

	/**
	 * The flag records whether a row is invalid, so live rows carry "N" and retired rows "Y".
	 */
	private static final String VALID = "N";

	private static final String INVALID = "Y";

	@Resource
	protected BankAccountMapper bankAccountMapper;

	@Override
	@CacheEvict(value = "bankAccount", allEntries = true)
	public void addObj(BankAccount t) {
		bankAccountMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "bankAccount", allEntries = true)
	public void deleteObjById(String id) {
		bankAccountMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "bankAccount", allEntries = true)
	public void modifyObj(BankAccount t) {
		// A selective update needs the key to target a row, so a blank id is rejected before the
		// mapper runs.
		Assert.isNotBlank(t.getId(), "id 为空，无法更新");
		bankAccountMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "bankAccount", keyGenerator = "redisKeyGenerator")
	public BankAccount queryObjById(String id) {
		return bankAccountMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "bankAccount", keyGenerator = "redisKeyGenerator")
	public List<BankAccount> queryAllObjByExample(BankAccountExample example) {
		return bankAccountMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "bankAccount", keyGenerator = "redisKeyGenerator")
	public PageView<BankAccount> queryObjByPage(BankAccountExample example) {
		// The paging settings come from the example, so the caller must attach a PageView first.
		// That same object is filled with the rows and returned.
		PageView<BankAccount> pageView = example.getPageView();
		pageView.setQueryResult(bankAccountMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = "bankAccount", allEntries = true)
	public void saveAll(String projectId, String companyId, List<BankAccount> bankAccounts) {
		Assert.isNotBlank(companyId, "公司ID不能为空");
		BankAccount invalid = new BankAccount();
		invalid.setInvalidFlag(INVALID);
		BankAccountExample example = new BankAccountExample();
		example.createCriteria().andCompanyIdEqualTo(companyId).andInvalidFlagEqualTo(VALID);
		// Every live account of the company is retired first, so the inserts below become its only
		// live rows. Inside the transaction, a runtime failure in an insert also rolls this
		// retirement back.
		bankAccountMapper.updateByExampleSelective(invalid, example);
		// A null list leaves the company with no live accounts, exactly as an empty list does.
		if (bankAccounts == null) {
			return;
		}
		for (BankAccount bankAccount : bankAccounts) {
			// Clearing the id turns every given account into a new row, even one loaded earlier;
			// the retired old rows stay in the table.
			bankAccount.setId(null);
			bankAccount.setProjectId(projectId);
			bankAccount.setCompanyId(companyId);
			bankAccount.setInvalidFlag(VALID);
			bankAccountMapper.insertSelective(bankAccount);
		}
	}

	@Override
	public Optional<BankAccount> getDefaultAccount(String companyId) {
		BankAccountExample example = new BankAccountExample();
		example.createCriteria().andCompanyIdEqualTo(companyId).andInvalidFlagEqualTo(VALID).andDefEqualTo(1);
		// If several live rows are marked default, the first one returned wins; with none, the
		// Optional is empty.
		return bankAccountMapper.selectByExample(example).stream().findFirst();
	}
}
