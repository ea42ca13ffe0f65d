/*
 * Spring service for SyncAreaInfo rows that hands each call to SyncAreaInfoMapper and puts the
 * reads behind the syncAreaInfo cache. Every add, delete and modify evicts all entries in that
 * cache, so no cached read by id, example, page or parent area outlives a change made through this
 * service.
 */
package com.selbelor.base.ggsync.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.ggsync.dao.SyncAreaInfoMapper;
import com.selbelor.base.ggsync.entity.SyncAreaInfo;
import com.selbelor.base.ggsync.entity.SyncAreaInfoExample;
import com.selbelor.base.ggsync.service.SyncAreaInfoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 地区
 */
@Service("defaultSyncAreaInfoService")
public class SyncAreaInfoServiceImpl implements SyncAreaInfoService {

	@Resource
	protected SyncAreaInfoMapper syncAreaInfoMapper;

	@Override
	@CacheEvict(value = "syncAreaInfo", allEntries = true)
	public void addObj(SyncAreaInfo t) {
		syncAreaInfoMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "syncAreaInfo", allEntries = true)
	public void deleteObjById(String id) {
		syncAreaInfoMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "syncAreaInfo", allEntries = true)
	public void modifyObj(SyncAreaInfo t) {
		// t must be non-null for this getter call. Its area code is the key that is checked before
		// the selective update.
		Assert.isNotBlank(t.getAreaCode(), "主键为空，无法修改");
		syncAreaInfoMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "syncAreaInfo", keyGenerator = "redisKeyGenerator")
	public SyncAreaInfo queryObjById(String id) {
		return syncAreaInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "syncAreaInfo", keyGenerator = "redisKeyGenerator")
	public List<SyncAreaInfo> queryAllObjByExample(SyncAreaInfoExample example) {
		return syncAreaInfoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "syncAreaInfo", keyGenerator = "redisKeyGenerator")
	public PageView<SyncAreaInfo> queryObjByPage(SyncAreaInfoExample example) {
		// The example must carry a PageView, or setQueryResult throws NullPointerException. On a
		// cache hit this body is skipped, so callers should use the returned value, not
		// example.getPageView().
		PageView<SyncAreaInfo> pageView = example.getPageView();
		pageView.setQueryResult(syncAreaInfoMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "syncAreaInfo", keyGenerator = "redisKeyGenerator")
	public List<SyncAreaInfo> findByProvince(String parentArea) {
		return syncAreaInfoMapper.findByProvince(parentArea);
	}

	/**
	 * 一个城市下可用的地区
	 */
	@Override
	@Cacheable(value = "syncAreaInfo", keyGenerator = "redisKeyGenerator")
	public List<SyncAreaInfo> findByCity(String parentArea) {
		// Fresh example with a single group: parent equals parentArea AND isAvailable equals "Y".
		SyncAreaInfoExample example = new SyncAreaInfoExample();
		example.createCriteria().andParentEqualTo(parentArea).andIsAvailableEqualTo("Y");
		return syncAreaInfoMapper.selectByExample(example);
	}
}
