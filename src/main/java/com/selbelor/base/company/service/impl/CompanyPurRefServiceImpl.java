/*
 * Records purchaser–supplier links per user as CompanyPurRef rows and turns them into FriendGroup
 * views, each a company plus its users. addSupplierIntoPurchaser inserts a row only for (user,
 * purchaser, supplier) triples not yet stored. The read side loads the rows and resolves each
 * company through CompanyService. Supplier groups take their users from CompanyUserRefService.
 * Purchaser groups list the distinct users who made the links. Companies that no longer resolve
 * are left out of the group results.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyPurRefMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyPurRefService")
public class CompanyPurRefServiceImpl implements CompanyPurRefService {

	@Resource
	protected CompanyPurRefMapper companyPurRefMapper;

	@Resource
	protected CompanyService companyService;

	@Resource
	protected CompanyUserRefService companyUserRefService;

	@Resource
	protected UserService userService;

	@Override
	@Transactional
	@CacheEvict(value = "companyPurRef", allEntries = true)
	public void addSupplierIntoPurchaser(String userId, Company purCompany, List<Company> supCompanyList) {
		Assert.isNotBlank(userId, "用户ID不能为空");
		Assert.isNotNull(purCompany, "采购方公司不能为空");
		// A null or empty supplier list inserts nothing, but the asserts above still reject a
		// blank user or null purchaser.
		if (CollectionUtils.isEmpty(supCompanyList)) {
			return;
		}
		for (Company supCompany : supCompanyList) {
			CompanyPurRefExample example = new CompanyPurRefExample();
			example.createCriteria().andUserIdEqualTo(userId).andPurCompanyIdEqualTo(purCompany.getId())
					.andSupCompanyIdEqualTo(supCompany.getId());
			// The count-then-insert check skips triples already stored, so calling again with the
			// same suppliers adds no duplicates.
			if (companyPurRefMapper.countByExample(example) > 0) {
				continue;
			}
			CompanyPurRef ref = new CompanyPurRef();
			// The link takes the purchaser's project, not the supplier's.
			ref.setProjectId(purCompany.getProjectId());
			ref.setUserId(userId);
			ref.setPurCompanyId(purCompany.getId());
			ref.setSupCompanyId(supCompany.getId());
			ref.setCreateTime(new Date());
			companyPurRefMapper.insertSelective(ref);
		}
	}

	@Override
	public List<FriendGroup> querySupplyFriendGroup(String userId) {
		CompanyPurRefExample example = new CompanyPurRefExample();
		example.createCriteria().andUserIdEqualTo(userId);
		// distinct() keeps a supplier linked under several purchasers to one group. For example,
		// rows (P1,S1), (P2,S1), (P1,S2) give groups for S1 and S2 only.
		List<String> supCompanyIds = companyPurRefMapper.selectByExample(example).stream()
				.map(CompanyPurRef::getSupCompanyId).distinct().collect(Collectors.toList());
		List<FriendGroup> result = new ArrayList<>();
		for (String supCompanyId : supCompanyIds) {
			Company company = companyService.queryObjById(supCompanyId);
			if (company == null) {
				continue;
			}
			FriendGroup group = new FriendGroup();
			group.setCompany(company);
			group.setUserList(companyUserRefService.queryUserListOfCompany(supCompanyId));
			result.add(group);
		}
		return result;
	}

	@Override
	public List<FriendGroup> queryPurchaseFriendGroup(String supCompanyId) {
		CompanyPurRefExample example = new CompanyPurRefExample();
		example.createCriteria().andSupCompanyIdEqualTo(supCompanyId);
		// The LinkedHashMap keeps groups in the order their purchaser first appears among the
		// returned rows.
		Map<String, List<CompanyPurRef>> byPurCompany = companyPurRefMapper.selectByExample(example).stream()
				.collect(Collectors.groupingBy(CompanyPurRef::getPurCompanyId, LinkedHashMap::new, Collectors.toList()));
		List<FriendGroup> result = new ArrayList<>();
		byPurCompany.forEach((purCompanyId, refs) -> {
			FriendGroup group = toPurchaseGroup(purCompanyId, refs);
			if (group != null) {
				result.add(group);
			}
		});
		return result;
	}

	@Override
	public FriendGroup queryPurchaseFriendGroup(String supCompanyId, String purCompanyId) {
		CompanyPurRefExample example = new CompanyPurRefExample();
		example.createCriteria().andSupCompanyIdEqualTo(supCompanyId).andPurCompanyIdEqualTo(purCompanyId);
		// Gives null when the purchaser company is missing or no link joins the two companies.
		return toPurchaseGroup(purCompanyId, companyPurRefMapper.selectByExample(example));
	}

	@Override
	public List<Company> queryAllCompanyByUserId(String userId, CompanyExample example) {
		CompanyPurRefExample refExample = new CompanyPurRefExample();
		refExample.createCriteria().andUserIdEqualTo(userId);
		List<String> supCompanyIds = companyPurRefMapper.selectByExample(refExample).stream()
				.map(CompanyPurRef::getSupCompanyId).distinct().collect(Collectors.toList());
		// With no linked suppliers, an empty list comes back without any company query.
		if (supCompanyIds.isEmpty()) {
			return new ArrayList<>();
		}
		if (example == null) {
			example = new CompanyExample();
		}
		// The id restriction is added to every OR-ed criteria group, so no branch can match
		// companies outside the user's suppliers. A group is created when the caller gave none.
		// The caller's example is changed in place.
		if (example.getOredCriteria().isEmpty()) {
			example.createCriteria();
		}
		for (CompanyExample.Criteria criteria : example.getOredCriteria()) {
			criteria.andIdIn(supCompanyIds);
		}
		return companyService.queryAllObjByExample(example);
	}

	private FriendGroup toPurchaseGroup(String purCompanyId, List<CompanyPurRef> refs) {
		Company purCompany = companyService.queryObjById(purCompanyId);
		if (purCompany == null || CollectionUtils.isEmpty(refs)) {
			return null;
		}
		// Each distinct user id is looked up once; ids that no longer resolve to a user are
		// dropped rather than kept as null entries.
		List<User> users = refs.stream().map(CompanyPurRef::getUserId).distinct().map(userService::queryObjById)
				.filter(Objects::nonNull).collect(Collectors.toList());
		FriendGroup group = new FriendGroup();
		group.setCompany(purCompany);
		group.setUserList(users);
		return group;
	}
}
