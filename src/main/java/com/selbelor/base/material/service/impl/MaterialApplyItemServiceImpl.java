/*
 * Implements CRUD and counting for material apply lines by delegating to MaterialApplyItemMapper.
 * Reads, the count included, are cached in materialApplyItem under keys from redisKeyGenerator.
 * Every insert, update and delete evicts that whole cache, so cached reads stay current only for
 * writes that go through this service.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialApplyItemMapper;
import com.selbelor.base.material.entity.MaterialApplyItem;
import com.selbelor.base.material.entity.MaterialApplyItemExample;
import com.selbelor.base.material.service.MaterialApplyItemService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物料申请行 基础服务实现
 */
@Service("defaultMaterialApplyItemService")
public class MaterialApplyItemServiceImpl implements MaterialApplyItemService {

	@Resource
	protected MaterialApplyItemMapper materialApplyItemMapper;

	@Override
	@CacheEvict(value = "materialApplyItem", allEntries = true)
	public void addObj(MaterialApplyItem t) {
		materialApplyItemMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "materialApplyItem", allEntries = true)
	public void addAll(List<MaterialApplyItem> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> materialApplyItemMapper.insertSelective(record));
	}

	@Override
	@CacheEvict(value = "materialApplyItem", allEntries = true)
	public void deleteObjById(String id) {
		materialApplyItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialApplyItem", allEntries = true)
	public void deleteByExample(MaterialApplyItemExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialApplyItemMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "materialApplyItem", allEntries = true)
	public void modifyObj(MaterialApplyItem t) {
		// Without an id the primary-key update would have no target, so a blank id fails first.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialApplyItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialApplyItem", keyGenerator = "redisKeyGenerator")
	public MaterialApplyItem queryObjById(String id) {
		return materialApplyItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialApplyItem", keyGenerator = "redisKeyGenerator")
	public List<MaterialApplyItem> queryAllObjByExample(MaterialApplyItemExample example) {
		return materialApplyItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialApplyItem", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialApplyItem> queryObjByPage(MaterialApplyItemExample example) {
		PageView<MaterialApplyItem> pageView = example.getPageView();
		pageView.setQueryResult(materialApplyItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "materialApplyItem", keyGenerator = "redisKeyGenerator")
	public int countByExample(MaterialApplyItemExample example) {
		return materialApplyItemMapper.countByExample(example);
	}
}
