/*
 * Spring service for target rows. Writes go through the mapper and keep each target's property
 * values in step, using the TARGET_TYPE template code, while reads fill those values in. Writes
 * clear the whole targetM002 cache and reads cache their results there. Some methods call other
 * methods of this class directly, which bypasses the Spring proxy, so the called method's own
 * cache and transaction annotations do not apply on those calls.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.dao.TargetM002Mapper;
import com.selbelor.base.inquiry.entity.TargetM002;
import com.selbelor.base.inquiry.entity.TargetM002Example;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.TargetM002Service;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultTargetM002Service")
public class TargetM002ServiceImpl implements TargetM002Service {

	@Resource
	protected TargetM002Mapper targetM002Mapper;

	@Override
	@Transactional
	@CacheEvict(value = "targetM002", allEntries = true)
	public void addObj(TargetM002 t) {
		targetM002Mapper.insertSelective(t);
		// The single target is wrapped in a list because the property-value helper takes a list.
		List<TargetM002> targetList = new ArrayList<>();
		targetList.add(t);
		PropertyValueUtils.addPropertyValue(targetList, PropertyDefTplType.TARGET_TYPE.getCode());
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM002", allEntries = true)
	public void addAll(List<TargetM002> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Each target is inserted through this, not through the Spring proxy, so addObj's own
		// annotations are bypassed. All inserts share addAll's transaction, and the cache is
		// cleared once when addAll returns.
		for (TargetM002 targetM002 : list) {
			this.addObj(targetM002);
		}
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM002", allEntries = true)
	public void deleteObjById(String id) {
		// The row and its property values are removed by the same id in one transaction.
		targetM002Mapper.deleteByPrimaryKey(id);
		PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.TARGET_TYPE.getCode());
	}

	@Override
	@CacheEvict(value = "targetM002", allEntries = true)
	public void deleteByExample(TargetM002Example example) {
		// A null example or one without criteria is rejected, since it would otherwise delete the
		// whole table.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		targetM002Mapper.deleteByExample(example);
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM002", allEntries = true)
	public void modifyObj(TargetM002 t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		targetM002Mapper.updateByPrimaryKeySelective(t);
		// Old property values for this id are deleted before the current ones are added, making
		// this a replacement; reversing the steps would delete the new values.
		PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.TARGET_TYPE.getCode());
		PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.TARGET_TYPE.getCode());
	}

	@Override
	@Cacheable(value = "targetM002", keyGenerator = "redisKeyGenerator")
	public TargetM002 queryObjById(String id) {
		TargetM002 target = targetM002Mapper.selectByPrimaryKey(id);
		// A missing target returns null straight away, without any property lookup.
		if (target == null) {
			return target;
		}
		PropertyValueUtils.queryAndSetValue(Arrays.asList(target), PropertyDefTplType.TARGET_TYPE.getCode());
		return target;
	}

	@Override
	@Cacheable(value = "targetM002", keyGenerator = "redisKeyGenerator")
	public List<TargetM002> queryAllObjByExample(TargetM002Example example) {
		List<TargetM002> targetList = targetM002Mapper.selectByExample(example);
		PropertyValueUtils.queryAndSetValue(targetList, PropertyDefTplType.TARGET_TYPE.getCode());
		return targetList;
	}

	@Override
	@Cacheable(value = "targetM002", keyGenerator = "redisKeyGenerator")
	public PageView<TargetM002> queryObjByPage(TargetM002Example example) {
		PageView<TargetM002> pageView = example.getPageView();
		List<TargetM002> targetList = targetM002Mapper.selectByExampleByPage(example);
		PropertyValueUtils.queryAndSetValue(targetList, PropertyDefTplType.TARGET_TYPE.getCode());
		pageView.setQueryResult(targetList);
		return pageView;
	}

	@Override
	@Cacheable(value = "targetM002", keyGenerator = "redisKeyGenerator")
	public List<ITarget> queryByPurOrderId(String purOrderId) {
		TargetM002Example example = new TargetM002Example();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		// queryAllObjByExample is called directly, so its own cache is not consulted; its result
		// already carries property values.
		List<TargetM002> list = queryAllObjByExample(example);
		// Callers get null, not an empty list, when no target matches the order.
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		// A new List<ITarget> is built because a List<TargetM002> cannot be returned as a
		// List<ITarget>; the property values are then looked up again for this list.
		List<ITarget> targetList = new ArrayList<>();
		targetList.addAll(list);
		PropertyValueUtils.queryAndSetValue(targetList, PropertyDefTplType.TARGET_TYPE.getCode());
		return targetList;
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM002", allEntries = true)
	public void deleteObjByPurOrderId(String purOrderId) {
		TargetM002Example example = new TargetM002Example();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		// Targets are read first because their ids are needed to delete their property values,
		// which could no longer be found once the rows are gone.
		List<TargetM002> targetList = queryAllObjByExample(example);
		List<String> targetIdList = targetList.stream().map(TargetM002 :: getId).collect(Collectors.toList());
		PropertyValueUtils.deleteByExtenable(targetIdList, PropertyDefTplType.TARGET_TYPE.getCode());
		targetM002Mapper.deleteByExample(example);
	}
}
