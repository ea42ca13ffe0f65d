/*
 * Wraps the project-info mapper as a service and puts a Spring cache named syncProjectInfo in
 * front of it. Reads by id, by example and by page are stored under keys from the
 * redisKeyGenerator bean. Every insert, delete and update clears the whole cache, so no cached
 * single row, list or page can outlive a write. The mapper is injected by name, and each method
 * makes exactly one mapper call.
 */
package com.selbelor.base.ggsync.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.ggsync.dao.SyncProjectInfoMapper;
import com.selbelor.base.ggsync.entity.SyncProjectInfo;
import com.selbelor.base.ggsync.entity.SyncProjectInfoExample;
import com.selbelor.base.ggsync.service.SyncProjectInfoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 项目
 */
@Service("defaultSyncProjectInfoService")
public class SyncProjectInfoServiceImpl implements SyncProjectInfoService {

	@Resource
	protected SyncProjectInfoMapper syncProjectInfoMapper;

	/**
	 * allEntries clears every key, including cached lists and pages that may contain the changed
	 * row. Eviction runs after the method returns, so an insert that throws leaves the cache as it
	 * was.
	 */
	@Override
	@CacheEvict(value = "syncProjectInfo", allEntries = true)
	public void addObj(SyncProjectInfo t) {
		syncProjectInfoMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "syncProjectInfo", allEntries = true)
	public void deleteObjById(String id) {
		syncProjectInfoMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "syncProjectInfo", allEntries = true)
	public void modifyObj(SyncProjectInfo t) {
		// The update is refused when orgCode is blank, and the message treats orgCode as the
		// primary key that updateByPrimaryKeySelective matches on.
		Assert.isNotBlank(t.getOrgCode(), "主键为空，无法修改");
		syncProjectInfoMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * On a cache hit the mapper is not called, so a row changed outside these write methods can be
	 * served stale until the next eviction.
	 */
	@Override
	@Cacheable(value = "syncProjectInfo", keyGenerator = "redisKeyGenerator")
	public SyncProjectInfo queryObjById(String id) {
		return syncProjectInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "syncProjectInfo", keyGenerator = "redisKeyGenerator")
	public List<SyncProjectInfo> queryAllObjByExample(SyncProjectInfoExample example) {
		return syncProjectInfoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "syncProjectInfo", keyGenerator = "redisKeyGenerator")
	public PageView<SyncProjectInfo> queryObjByPage(SyncProjectInfoExample example) {
		// The example must already carry a PageView, or this line throws a NullPointerException.
		// That same object is filled with the rows and returned, so the cached value is the
		// caller's PageView instance.
		PageView<SyncProjectInfo> pageView = example.getPageView();
		pageView.setQueryResult(syncProjectInfoMapper.selectByExampleByPage(example));
		return pageView;
	}
}
