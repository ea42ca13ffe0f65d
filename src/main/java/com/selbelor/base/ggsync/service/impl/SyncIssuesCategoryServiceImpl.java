/*
 * Spring service for SyncIssuesCategory rows. It delegates to SyncIssuesCategoryMapper and caches
 * reads in syncIssuesCategory, and each write evicts all entries of that cache so later reads by
 * id, example or page query again.
 */
package com.selbelor.base.ggsync.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.ggsync.dao.SyncIssuesCategoryMapper;
import com.selbelor.base.ggsync.entity.SyncIssuesCategory;
import com.selbelor.base.ggsync.entity.SyncIssuesCategoryExample;
import com.selbelor.base.ggsync.service.SyncIssuesCategoryService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 事项类别
 */
@Service("defaultSyncIssuesCategoryService")
public class SyncIssuesCategoryServiceImpl implements SyncIssuesCategoryService {

	@Resource
	protected SyncIssuesCategoryMapper syncIssuesCategoryMapper;

	@Override
	@CacheEvict(value = "syncIssuesCategory", allEntries = true)
	public void addObj(SyncIssuesCategory t) {
		syncIssuesCategoryMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "syncIssuesCategory", allEntries = true)
	public void deleteObjById(String id) {
		syncIssuesCategoryMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "syncIssuesCategory", allEntries = true)
	public void modifyObj(SyncIssuesCategory t) {
		// t must be non-null. issuesCategory is the key checked before the selective update.
		Assert.isNotBlank(t.getIssuesCategory(), "主键为空，无法修改");
		syncIssuesCategoryMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "syncIssuesCategory", keyGenerator = "redisKeyGenerator")
	public SyncIssuesCategory queryObjById(String id) {
		return syncIssuesCategoryMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "syncIssuesCategory", keyGenerator = "redisKeyGenerator")
	public List<SyncIssuesCategory> queryAllObjByExample(SyncIssuesCategoryExample example) {
		return syncIssuesCategoryMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "syncIssuesCategory", keyGenerator = "redisKeyGenerator")
	public PageView<SyncIssuesCategory> queryObjByPage(SyncIssuesCategoryExample example) {
		// The example must already hold a PageView, or this throws NullPointerException. That same
		// object is filled and returned.
		PageView<SyncIssuesCategory> pageView = example.getPageView();
		pageView.setQueryResult(syncIssuesCategoryMapper.selectByExampleByPage(example));
		return pageView;
	}
}
