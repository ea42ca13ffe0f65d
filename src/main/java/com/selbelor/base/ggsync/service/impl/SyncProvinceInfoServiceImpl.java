/*
 * Wraps the province-info mapper as a service behind a Spring cache named syncProvinceInfo. Each
 * read is cached under a key built by the redisKeyGenerator bean: by id, by example, by page, or
 * the full list from findAll. Each insert, delete or update clears every entry once the method
 * completes, so cached lists and the findAll result are rebuilt on the next read. Each method
 * makes exactly one mapper call.
 */
package com.selbelor.base.ggsync.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.ggsync.dao.SyncProvinceInfoMapper;
import com.selbelor.base.ggsync.entity.SyncProvinceInfo;
import com.selbelor.base.ggsync.entity.SyncProvinceInfoExample;
import com.selbelor.base.ggsync.service.SyncProvinceInfoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 省份
 */
@Service("defaultSyncProvinceInfoService")
public class SyncProvinceInfoServiceImpl implements SyncProvinceInfoService {

	@Resource
	protected SyncProvinceInfoMapper syncProvinceInfoMapper;

	/**
	 * Eviction clears the whole cache because list, page and findAll entries are stored under
	 * their own keys and could still contain the changed row.
	 */
	@Override
	@CacheEvict(value = "syncProvinceInfo", allEntries = true)
	public void addObj(SyncProvinceInfo t) {
		syncProvinceInfoMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "syncProvinceInfo", allEntries = true)
	public void deleteObjById(String id) {
		syncProvinceInfoMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "syncProvinceInfo", allEntries = true)
	public void modifyObj(SyncProvinceInfo t) {
		// A blank province stops the update before the mapper is called. The message treats
		// province as the key used by updateByPrimaryKeySelective.
		Assert.isNotBlank(t.getProvince(), "主键为空，无法修改");
		syncProvinceInfoMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "syncProvinceInfo", keyGenerator = "redisKeyGenerator")
	public SyncProvinceInfo queryObjById(String id) {
		return syncProvinceInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "syncProvinceInfo", keyGenerator = "redisKeyGenerator")
	public List<SyncProvinceInfo> queryAllObjByExample(SyncProvinceInfoExample example) {
		return syncProvinceInfoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "syncProvinceInfo", keyGenerator = "redisKeyGenerator")
	public PageView<SyncProvinceInfo> queryObjByPage(SyncProvinceInfoExample example) {
		// A PageView must be set on the example beforehand. The method writes the page rows into
		// it and returns the same instance.
		PageView<SyncProvinceInfo> pageView = example.getPageView();
		pageView.setQueryResult(syncProvinceInfoMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * findAll takes no arguments, so the key generator gives it one fixed key. The full list stays
	 * cached until the next write through this service.
	 */
	@Override
	@Cacheable(value = "syncProvinceInfo", keyGenerator = "redisKeyGenerator")
	public List<SyncProvinceInfo> findAll() {
		return syncProvinceInfoMapper.findAll();
	}
}
