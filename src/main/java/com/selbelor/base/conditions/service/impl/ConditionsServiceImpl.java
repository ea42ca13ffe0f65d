/*
 * Implements the conditions service on top of ConditionsMapper. Every write method clears the
 * whole "conditions" Spring cache, and every read is cached in that region under keys from the
 * redisKeyGenerator bean. Because evictions use allEntries, any insert, update or delete drops
 * cached single-row, list and page results alike, so no cached query outlives a write.
 */
package com.selbelor.base.conditions.service.impl;

import com.selbelor.base.conditions.dao.ConditionsMapper;
import com.selbelor.base.conditions.entity.Conditions;
import com.selbelor.base.conditions.entity.ConditionsExample;
import com.selbelor.base.conditions.service.ConditionsService;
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

/**   
 * @Description: 条件定义服务实现类
 */
@Service("defaultConditionsService")
public class ConditionsServiceImpl implements ConditionsService {
	
	@Resource
	protected ConditionsMapper conditionsMapper;
	
	@Override
	@CacheEvict(value = "conditions", allEntries = true)
	public void addObj(Conditions t) {
		conditionsMapper.insertSelective(t);
	}

	@Transactional
	@CacheEvict(value = "conditions", allEntries = true)
	public void addAll(List<Conditions> list) {
		// A null or empty list returns before the mapper is touched, so no empty batch insert is
		// issued.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Only blank ids are replaced with a generated UUID, and ids the caller already set are
		// kept, so one batch can mix both.
		list.stream().forEach(item -> {
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		conditionsMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "conditions", allEntries = true)
	public void deleteObjById(String id) {
		conditionsMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "conditions", allEntries = true)
	public void deleteByExample(ConditionsExample example) {
		Assert.isNotNull(example,"参数不能为空");
		// Requiring at least one criteria group stops an example with no conditions from deleting
		// every row in the table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		conditionsMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "conditions", allEntries = true)
	public void modifyObj(Conditions t) {
		// The update is by primary key, so a blank id is rejected before the mapper runs; with the
		// Selective variant, null fields leave the stored columns unchanged.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		conditionsMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "conditions", keyGenerator = "redisKeyGenerator")
	public Conditions queryObjById(String id) {
		return conditionsMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "conditions", keyGenerator = "redisKeyGenerator")
	public List<Conditions> queryAllObjByExample(ConditionsExample example) {
		return conditionsMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "conditions", keyGenerator = "redisKeyGenerator")
	public PageView<Conditions> queryObjByPage(ConditionsExample example) {
		// The caller must attach a PageView to the example first; that same object receives the
		// page rows, is returned, and is what gets cached.
		PageView<Conditions> pageView = example.getPageView();
		pageView.setQueryResult(conditionsMapper.selectByExampleByPage(example));
		return pageView;
	}
	
}
