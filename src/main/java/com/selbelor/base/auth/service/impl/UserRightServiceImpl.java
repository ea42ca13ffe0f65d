/*
 * Implements the UserRight service on top of UserRightMapper and a Spring cache named "userRight".
 * Every write method evicts all entries of that cache, so a change is never hidden behind an
 * earlier cached read. The read methods cache their results under keys built by the
 * "redisKeyGenerator" bean.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.UserRightMapper;
import com.selbelor.base.auth.entity.UserRight;
import com.selbelor.base.auth.entity.UserRightExample;
import com.selbelor.base.auth.service.UserRightService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultUserRightService")
public class UserRightServiceImpl implements UserRightService {
	@Resource
	protected UserRightMapper userRightMapper;

	@Override
	@CacheEvict(value = "userRight", allEntries = true)
	public void addObj(UserRight t) {
		userRightMapper.insertSelective(t);
	}

	@Transactional
	@CacheEvict(value = "userRight", allEntries = true)
	public void addAll(List<UserRight> list) {
		// A null or empty list returns before insertBatch, so no insert runs with zero rows.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Only blank ids are replaced with a generated UUID; ids the caller already set are kept.
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		// Runs inside the @Transactional boundary, so a failure in the batch insert rolls back the
		// whole call.
		this.userRightMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "userRight", allEntries = true)
	public void deleteObjById(String id) {
		this.userRightMapper.deleteByPrimaryKey(id);

	}

	@Override
	@CacheEvict(value = "userRight", allEntries = true)
	public void deleteByExample(UserRightExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Rejects an example with no criteria groups, which the message marks as a whole-table
		// delete, before the mapper is called.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		this.userRightMapper.deleteByExample(example);

	}

	@Override
	@CacheEvict(value = "userRight", allEntries = true)
	public void modifyObj(UserRight t) {
		// An update needs the primary key, so a blank id fails here instead of reaching the
		// mapper.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		this.userRightMapper.updateByPrimaryKeySelective(t);

	}

	@Override
	@Cacheable(value = "userRight", keyGenerator = "redisKeyGenerator")
	public UserRight queryObjById(String id) {
		return this.userRightMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "userRight", keyGenerator = "redisKeyGenerator")
	public List<UserRight> queryAllObjByExample(UserRightExample example) {
		return this.userRightMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "userRight", keyGenerator = "redisKeyGenerator")
	public PageView<UserRight> queryObjByPage(UserRightExample example) {
		// The example must already carry a PageView, or this line throws a NullPointerException;
		// the controller attaches one before calling.
		PageView<UserRight> pageView = example.getPageView();
		// The mapper's page of rows is stored in the caller's own PageView, and that same object
		// is returned and cached.
		pageView.setQueryResult(this.userRightMapper.selectByExampleByPage(example));
		return pageView;
	}
}
