/*
 * Stores M001 material-list rows through TargetM001Mapper and keeps their extension values, held
 * by PropertyValueUtils under TARGET_TYPE, in step with those rows. Reads fill values onto the
 * loaded rows and are cached through the redisKeyGenerator bean. modifyStatus is the only write
 * that skips the values, and the only one without a transaction of its own.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.dao.TargetM001Mapper;
import com.selbelor.base.inquiry.entity.TargetM001;
import com.selbelor.base.inquiry.entity.TargetM001Example;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.TargetM001Service;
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

/**
 * 询报价-物料清单-M001；物料清单的模板扩展字段存为 TARGET_TYPE 的属性值，随行读写。
 * 写操作清空整个 "targetM001" 缓存
 */
@Service("defaultTargetM001Service")
public class TargetM001ServiceImpl implements TargetM001Service {

	@Resource
	protected TargetM001Mapper targetM001Mapper;

	@Override
	@Transactional
	@CacheEvict(value = "targetM001", allEntries = true)
	public void addObj(TargetM001 t) {
		// The row goes in before its values; unlike OrderItemDetailServiceImpl.addAll, no id is
		// filled in here, so the target's id is used as given.
		targetM001Mapper.insertSelective(t);
		PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.TARGET_TYPE.getCode());
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM001", allEntries = true)
	public void addAll(List<TargetM001> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Each row goes through addObj so it also gets its values; as a self-call this bypasses
		// the Spring proxy, so only addAll's own transaction and eviction apply.
		for (TargetM001 target : list) {
			this.addObj(target);
		}
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM001", allEntries = true)
	public void deleteObjById(String id) {
		// Row and values are deleted in one transaction, so a failed value delete also rolls back
		// the row delete.
		targetM001Mapper.deleteByPrimaryKey(id);
		PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.TARGET_TYPE.getCode());
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM001", allEntries = true)
	public void modifyObj(TargetM001 t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		targetM001Mapper.updateByPrimaryKeySelective(t);
		// Values are replaced, not merged: all stored TARGET_TYPE values for this id are deleted
		// and t's values are added back, while the row update writes only non-null columns.
		PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.TARGET_TYPE.getCode());
		PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.TARGET_TYPE.getCode());
	}

	/**
	 * 只改行本身不为空的字段，属性值不动
	 */
	@Override
	@CacheEvict(value = "targetM001", allEntries = true)
	public void modifyStatus(TargetM001 target) {
		Assert.isNotBlank(target.getId(), "id 为空，无法修改");
		targetM001Mapper.updateByPrimaryKeySelective(target);
	}

	@Override
	@Cacheable(value = "targetM001", keyGenerator = "redisKeyGenerator")
	public TargetM001 queryObjById(String id) {
		TargetM001 target = targetM001Mapper.selectByPrimaryKey(id);
		// When no row has this id, null comes back and property values are never queried.
		if (target == null) {
			return null;
		}
		PropertyValueUtils.queryAndSetValue(Arrays.asList(target), PropertyDefTplType.TARGET_TYPE.getCode());
		return target;
	}

	@Override
	@Cacheable(value = "targetM001", keyGenerator = "redisKeyGenerator")
	public List<TargetM001> queryAllObjByExample(TargetM001Example example) {
		List<TargetM001> targetList = targetM001Mapper.selectByExample(example);
		PropertyValueUtils.queryAndSetValue(targetList, PropertyDefTplType.TARGET_TYPE.getCode());
		return targetList;
	}

	@Override
	@Cacheable(value = "targetM001", keyGenerator = "redisKeyGenerator")
	public PageView<TargetM001> queryObjByPage(TargetM001Example example) {
		// The example's PageView carries the paging settings and is returned filled with the page
		// rows.
		PageView<TargetM001> pageView = example.getPageView();
		List<TargetM001> targetList = targetM001Mapper.selectByExampleByPage(example);
		PropertyValueUtils.queryAndSetValue(targetList, PropertyDefTplType.TARGET_TYPE.getCode());
		pageView.setQueryResult(targetList);
		return pageView;
	}

	@Override
	@Cacheable(value = "targetM001", keyGenerator = "redisKeyGenerator")
	public List<ITarget> queryByPurOrderId(String purOrderId) {
		TargetM001Example example = new TargetM001Example();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		// Rows come back in ascending SORT_NO order; copying them into a new ArrayList turns
		// List<TargetM001> into List<ITarget>, which Java generics would not allow by direct
		// assignment.
		example.setOrderByClause("SORT_NO ASC");
		List<TargetM001> targetList = targetM001Mapper.selectByExample(example);
		PropertyValueUtils.queryAndSetValue(targetList, PropertyDefTplType.TARGET_TYPE.getCode());
		return new ArrayList<>(targetList);
	}

	@Override
	@Transactional
	@CacheEvict(value = "targetM001", allEntries = true)
	public void deleteObjByPurOrderId(String purOrderId) {
		TargetM001Example example = new TargetM001Example();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		// Target ids are collected before the rows are deleted, since values are removed by target
		// id and could not be found through the mapper afterwards.
		List<String> targetIdList = targetM001Mapper.selectByExample(example).stream()
				.map(TargetM001::getId).collect(Collectors.toList());
		PropertyValueUtils.deleteByExtenable(targetIdList, PropertyDefTplType.TARGET_TYPE.getCode());
		targetM001Mapper.deleteByExample(example);
	}
}
