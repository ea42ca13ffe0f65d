/*
 * Stores role-right rows through RoleRightMapper, with a Spring cache named "roleRight". Every
 * write clears all of that cache, and the id, example and page reads fill it. Besides single-row
 * writes, it offers a guarded delete by example and authorized. In one transaction, authorized
 * replaces all rights of a role: it deletes the role's rows and then inserts the given ones,
 * stamped with new ids, the role id and the current time.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.RoleRightMapper;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.core.exception.CommonException;

import java.util.Date;

import org.springframework.transaction.annotation.Transactional;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultRoleRightService")
public class RoleRightServiceImpl implements RoleRightService {
	@Resource
	protected RoleRightMapper roleRightMapper;

	@Override
	@CacheEvict(value = "roleRight", allEntries = true)
	public void addObj(RoleRight t) {
		roleRightMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "roleRight", allEntries = true)
	public void deleteObjById(String id) {
		roleRightMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "roleRight", allEntries = true)
	public void deleteByExample(RoleRightExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no OR-groups carries no condition at all, so it is refused rather than
		// passed on as a delete that would reach every row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		roleRightMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "roleRight", allEntries = true)
	public void modifyObj(RoleRight t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		roleRightMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "roleRight", keyGenerator = "redisKeyGenerator")
	public RoleRight queryObjById(String id) {
		return roleRightMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "roleRight", keyGenerator = "redisKeyGenerator")
	public List<RoleRight> queryAllObjByExample(RoleRightExample example) {
		return roleRightMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "roleRight", keyGenerator = "redisKeyGenerator")
	public PageView<RoleRight> queryObjByPage(RoleRightExample example) {
		PageView<RoleRight> pageView = example.getPageView();
		pageView.setQueryResult(roleRightMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * 角色的权限整体替换为 rights：先删除角色原有的权限，再逐条加入
	 */
	@Override
	@Transactional
	@CacheEvict(value = "roleRight", allEntries = true)
	public void authorized(String roleId, List<RoleRight> rights) {
		// Checked before anything is deleted, so a blank role id never leads to a delete with no
		// role filter.
		if (StringUtils.isBlank(roleId)) {
			throw new CommonException("角色ID不能为空");
		}
		RoleRightExample example = new RoleRightExample();
		example.createCriteria().andRoleIdEqualTo(roleId);
		// Old rights go first. Because the method is @Transactional, a runtime exception from any
		// insert below also rolls back this delete.
		roleRightMapper.deleteByExample(example);
		// A null list only clears the role's rights; an empty list has the same result.
		if (rights == null) {
			return;
		}
		for (RoleRight roleRight : rights) {
			// Each right gets a fresh id and the given role id, overwriting whatever the caller
			// set. For example, two items passed for role R become two new rows, both with roleId
			// R.
			roleRight.setId(UUIDGenerator.generateUUID());
			roleRight.setRoleId(roleId);
			// A new Date is taken for each row, so rows in one call can differ slightly in time.
			roleRight.setCreatetime(new Date());
			roleRightMapper.insertSelective(roleRight);
		}
	}
}
