/*
 * Stores user-role links through UserRoleMapper. Every write clears all entries of both the
 * "userRole" cache and the "role" cache. "role" is cleared because the role service caches each
 * user's role list, which is computed from these links. Reads fill only "userRole".
 * deleteAllUserRole removes one user's links with a delete by example on the user id.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.UserRoleMapper;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultUserRoleService")
public class UserRoleServiceImpl implements UserRoleService {
	@Resource
	protected UserRoleMapper userRoleMapper;

	@Override
	@CacheEvict(value = { "userRole", "role" }, allEntries = true)
	public void addObj(UserRole t) {
		userRoleMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = { "userRole", "role" }, allEntries = true)
	public void deleteObjById(String id) {
		userRoleMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = { "userRole", "role" }, allEntries = true)
	public void deleteByExample(UserRoleExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no OR-groups has no condition, so it is refused rather than deleting
		// every link.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		userRoleMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = { "userRole", "role" }, allEntries = true)
	public void modifyObj(UserRole t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		userRoleMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "userRole", keyGenerator = "redisKeyGenerator")
	public UserRole queryObjById(String id) {
		return userRoleMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "userRole", keyGenerator = "redisKeyGenerator")
	public List<UserRole> queryAllObjByExample(UserRoleExample example) {
		return userRoleMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "userRole", keyGenerator = "redisKeyGenerator")
	public PageView<UserRole> queryObjByPage(UserRoleExample example) {
		// The example must carry a PageView. The result is set into it, and that same object is
		// cached and returned.
		PageView<UserRole> pageView = example.getPageView();
		pageView.setQueryResult(userRoleMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = { "userRole", "role" }, allEntries = true)
	public void deleteAllUserRole(String userId) {
		// Fails with this message before any criteria are built, so a blank id never turns into a
		// delete by example.
		Assert.isNotBlank(userId, "用户id不能为空");
		UserRoleExample example = new UserRoleExample();
		example.createCriteria().andUserIdEqualTo(userId);
		userRoleMapper.deleteByExample(example);
	}
}
