package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.FriendGroup;

import java.util.List;

/**
 * 采购员与其负责的供应商
 */
public interface CompanyPurRefService {

	/**
	 * 把供应商分给采购方公司的一个用户（已分配的不重复）
	 */
	void addSupplierIntoPurchaser(String userId, Company purCompany, List<Company> supCompanyList);

	/**
	 * 采购用户负责的各供应商及其用户
	 */
	List<FriendGroup> querySupplyFriendGroup(String userId);

	/**
	 * 负责该供应商的各采购方公司及其采购用户
	 */
	List<FriendGroup> queryPurchaseFriendGroup(String supCompanyId);

	/**
	 * 在指定采购方公司中负责该供应商的采购用户
	 */
	FriendGroup queryPurchaseFriendGroup(String supCompanyId, String purCompanyId);

	/**
	 * 采购用户负责的供应商，可再按 example 过滤
	 */
	List<Company> queryAllCompanyByUserId(String userId, CompanyExample example);
}
