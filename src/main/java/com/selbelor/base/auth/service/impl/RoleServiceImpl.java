/*
 * Stores roles through RoleMapper, with a Spring cache named "role". Writes, including the
 * selective update by example, clear all of its entries. Reads are cached under keys from
 * redisKeyGenerator. queryUserOwnRoles also reads UserRoleMapper: it gathers the distinct role ids
 * linked to a user, then loads those roles in one query. Because that result sits in the "role"
 * cache, the user-role service clears "role" as well whenever links change.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.RoleMapper;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.auth.dao.UserRoleMapper;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultRoleService")
public class RoleServiceImpl implements RoleService {
	@Resource
	protected RoleMapper roleMapper;

	@Override
	@CacheEvict(value = "role", allEntries = true)
	public void addObj(Role t) {
		roleMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "role", allEntries = true)
	public void deleteObjById(String id) {
		roleMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "role", allEntries = true)
	public void deleteByExample(RoleExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Without an OR-group the example has no condition, so the delete is refused instead of
		// reaching every role.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		roleMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "role", allEntries = true)
	public void modifyObj(Role t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		roleMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@CacheEvict(value = "role", allEntries = true)
	public void modifyByExample(Role record, RoleExample example) {
		// Writes only the non-null fields of record to each row that example matches. Unlike
		// deleteByExample, this method does not check for empty criteria.
		roleMapper.updateByExampleSelective(record, example);
	}

	@Override
	@Cacheable(value = "role", keyGenerator = "redisKeyGenerator")
	public Role queryObjById(String id) {
		return roleMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "role", keyGenerator = "redisKeyGenerator")
	public List<Role> queryAllObjByExample(RoleExample example) {
		return roleMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "role", keyGenerator = "redisKeyGenerator")
	public PageView<Role> queryObjByPage(RoleExample example) {
		PageView<Role> pageView = example.getPageView();
		pageView.setQueryResult(roleMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Used only by queryUserOwnRoles, to read the links between users and roles.
	 */
	@Resource
	protected UserRoleMapper userRoleMapper;

	@Override
	@Cacheable(value = "role", keyGenerator = "redisKeyGenerator")
	public List<Role> queryUserOwnRoles(String userId) {
		UserRoleExample userRoleExample = new UserRoleExample();
		userRoleExample.createCriteria().andUserIdEqualTo(userId);
		// distinct drops repeated role ids. For example, links (u,A), (u,A), (u,B) give [A, B], so
		// the IN list has no duplicates.
		List<String> roleIds = userRoleMapper.selectByExample(userRoleExample).stream().map(UserRole::getRoleId)
				.distinct().collect(Collectors.toList());
		// With no links, a new empty list is returned and the role query is skipped, so andIdIn is
		// never given an empty list.
		if (CollectionUtils.isEmpty(roleIds)) {
			return new ArrayList<Role>();
		}
		RoleExample example = new RoleExample();
		example.createCriteria().andIdIn(roleIds);
		return roleMapper.selectByExample(example);
	}
}
