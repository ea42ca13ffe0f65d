/*
 * Spring service for SyncIssuesClass rows, backed by SyncIssuesClassMapper. Reads by id, example,
 * page and issue info go through the syncIssuesClass cache. Add, delete and modify each evict
 * every entry in that cache, so stale results are not returned after changes made through this
 * service.
 */
package com.selbelor.base.ggsync.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.ggsync.dao.SyncIssuesClassMapper;
import com.selbelor.base.ggsync.entity.SyncIssuesClass;
import com.selbelor.base.ggsync.entity.SyncIssuesClassExample;
import com.selbelor.base.ggsync.service.SyncIssuesClassService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 事项分类
 */
@Service("defaultSyncIssuesClassService")
public class SyncIssuesClassServiceImpl implements SyncIssuesClassService {

	@Resource
	protected SyncIssuesClassMapper syncIssuesClassMapper;

	@Override
	@CacheEvict(value = "syncIssuesClass", allEntries = true)
	public void addObj(SyncIssuesClass t) {
		syncIssuesClassMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "syncIssuesClass", allEntries = true)
	public void deleteObjById(String id) {
		syncIssuesClassMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "syncIssuesClass", allEntries = true)
	public void modifyObj(SyncIssuesClass t) {
		// t must be non-null. Its issuesClass is the key checked before the selective update.
		Assert.isNotBlank(t.getIssuesClass(), "主键为空，无法修改");
		syncIssuesClassMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "syncIssuesClass", keyGenerator = "redisKeyGenerator")
	public SyncIssuesClass queryObjById(String id) {
		return syncIssuesClassMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "syncIssuesClass", keyGenerator = "redisKeyGenerator")
	public List<SyncIssuesClass> queryAllObjByExample(SyncIssuesClassExample example) {
		return syncIssuesClassMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "syncIssuesClass", keyGenerator = "redisKeyGenerator")
	public PageView<SyncIssuesClass> queryObjByPage(SyncIssuesClassExample example) {
		// Requires example.getPageView() to be non-null. On a cache hit the body does not run, so
		// only the returned PageView carries the rows.
		PageView<SyncIssuesClass> pageView = example.getPageView();
		pageView.setQueryResult(syncIssuesClassMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "syncIssuesClass", keyGenerator = "redisKeyGenerator")
	public List<SyncIssuesClass> findAllByIssuesInfo(String businessBook, String budgetCenter, String issuesCategory) {
		return syncIssuesClassMapper.findAllByIssuesInfo(businessBook, budgetCenter, issuesCategory);
	}
}
