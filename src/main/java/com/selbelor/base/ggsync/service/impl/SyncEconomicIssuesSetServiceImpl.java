/*
 * Spring service over SyncEconomicIssuesSetMapper for economic-issue settings. The CRUD, example,
 * page and findAllByIssuesInfo calls sit behind the syncEconomicIssuesSet cache, and every add,
 * delete or modify clears that cache entirely. getBudgetSubjectsByEconomicIssuesNo,
 * queryPrepayType and findEconomicMatters have no cache annotation and reach the mapper on each
 * call. The last two return rows as String-to-Object maps instead of entities.
 */
package com.selbelor.base.ggsync.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.ggsync.dao.SyncEconomicIssuesSetMapper;
import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSet;
import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSetExample;
import com.selbelor.base.ggsync.service.SyncEconomicIssuesSetService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 经济事项设置
 */
@Service("defaultSyncEconomicIssuesSetService")
public class SyncEconomicIssuesSetServiceImpl implements SyncEconomicIssuesSetService {

	@Resource
	protected SyncEconomicIssuesSetMapper syncEconomicIssuesSetMapper;

	@Override
	@CacheEvict(value = "syncEconomicIssuesSet", allEntries = true)
	public void addObj(SyncEconomicIssuesSet t) {
		syncEconomicIssuesSetMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "syncEconomicIssuesSet", allEntries = true)
	public void deleteObjById(String id) {
		syncEconomicIssuesSetMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "syncEconomicIssuesSet", allEntries = true)
	public void modifyObj(SyncEconomicIssuesSet t) {
		// t must be non-null. economicIssuesNo is the key checked before the selective update.
		Assert.isNotBlank(t.getEconomicIssuesNo(), "主键为空，无法修改");
		syncEconomicIssuesSetMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "syncEconomicIssuesSet", keyGenerator = "redisKeyGenerator")
	public SyncEconomicIssuesSet queryObjById(String id) {
		return syncEconomicIssuesSetMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "syncEconomicIssuesSet", keyGenerator = "redisKeyGenerator")
	public List<SyncEconomicIssuesSet> queryAllObjByExample(SyncEconomicIssuesSetExample example) {
		return syncEconomicIssuesSetMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "syncEconomicIssuesSet", keyGenerator = "redisKeyGenerator")
	public PageView<SyncEconomicIssuesSet> queryObjByPage(SyncEconomicIssuesSetExample example) {
		// Needs a PageView already set on the example. On a cache hit the example's PageView is
		// not filled, so rely on the returned object.
		PageView<SyncEconomicIssuesSet> pageView = example.getPageView();
		pageView.setQueryResult(syncEconomicIssuesSetMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "syncEconomicIssuesSet", keyGenerator = "redisKeyGenerator")
	public List<SyncEconomicIssuesSet> findAllByIssuesInfo(String businessBook, String issuesCategory, String issuesClass, String budgetCenter) {
		return syncEconomicIssuesSetMapper.findAllByIssuesInfo(businessBook, issuesCategory, issuesClass, budgetCenter);
	}

	@Override
	public String getBudgetSubjectsByEconomicIssuesNo(String economicIssuesNo) {
		return syncEconomicIssuesSetMapper.getBudgetSubjectsByEconomicIssuesNo(economicIssuesNo);
	}

	/**
	 * 账套、支出类别、支出项目下，预算中心可用的经济事项及其预付类型；渠道为 isJD 的或不分渠道的
	 */
	@Override
	public List<Map<String, Object>> queryPrepayType(String businessBook, String issuesCategory, String issuesClass,
			String budgetCenter, Integer prepick, String isJD) {
		// Not cached. businessBook, issuesCategory, issuesClass, budgetCenter and isJD go to the
		// mapper in that order.
		return syncEconomicIssuesSetMapper.queryPrepayType(businessBook, issuesCategory, issuesClass, budgetCenter, isJD);
	}

	/**
	 * 账套下预算中心可用的经济事项；渠道为 isJD 的或不分渠道的
	 */
	@Override
	public List<Map<String, Object>> findEconomicMatters(String businessBook, String budgetCenter, String billType, String isJD) {
		// Not cached. businessBook, budgetCenter and isJD are forwarded in that order.
		return syncEconomicIssuesSetMapper.findEconomicMatters(businessBook, budgetCenter, isJD);
	}
}
