/*
 * Offers cached create, read, update and delete operations for one entity over its mapper, plus a
 * paged query of samples grouped by source order and material. Every query result is cached in the
 * sampleComfirmInfo cache, and every write clears that cache entirely, so the grouped pages are
 * also refreshed after any insert, update or delete through this service. Updates refuse a blank
 * id. Bulk insert generates missing ids in one transaction, and bulk delete needs criteria.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmInfoMapper;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmInfoExample;
import com.selbelor.base.sample.service.SampleComfirmInfoService;
import com.selbelor.base.sample.vo.GroupMaterialVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmInfoService")
public class SampleComfirmInfoServiceImpl implements SampleComfirmInfoService{
	
	@Resource
	protected SampleComfirmInfoMapper sampleComfirmInfoMapper;
	
	@Override
	@CacheEvict(value = "sampleComfirmInfo", allEntries = true)
	public void addObj(SampleComfirmInfo t) {
		// Inserted exactly as given; no id is created here, unlike in addAll.
		sampleComfirmInfoMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmInfo", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmInfoMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmInfo", allEntries = true)
	public void modifyObj(SampleComfirmInfo t) {
		// The exception stops the call before the mapper runs, and since the eviction waits for a
		// normal return, the cache is kept.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmInfoMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmInfo",keyGenerator = "redisKeyGenerator")
	public SampleComfirmInfo queryObjById(String id) {
		return sampleComfirmInfoMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmInfo",keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmInfo> queryAllObjByExample(SampleComfirmInfoExample example) {
		return sampleComfirmInfoMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmInfo",keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmInfo> queryObjByPage(SampleComfirmInfoExample example) {
		// Reads its page bounds from the PageView already on the example and fills that same
		// object on a cache miss. On a hit the cached PageView is returned and the example's stays
		// unfilled.
		PageView<SampleComfirmInfo> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmInfoMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	/**
	 * Pages the samples grouped by source order and material: the paging plugin cuts the page the
	 * example's page view names and counts the groups into it.
	 */
	@Override
	@Cacheable(value = "sampleComfirmInfo",keyGenerator = "redisKeyGenerator")
	public PageView<GroupMaterialVO> groupMaterialSelectByPage(SampleComfirmInfoExample example, int pageNo, int pageSize) {
		// Any PageView the caller put on the example is replaced, so the pageNo and pageSize
		// arguments decide the page. For example, 2 and 10 give a new PageView(2, 10) here and
		// again for the result. The caller's example is left holding this new PageView.
		example.setPageView(new PageView<SampleComfirmInfo>(pageNo, pageSize));
		List<GroupMaterialVO> groups = sampleComfirmInfoMapper.groupMaterialSelectByPage(example);
		PageView<GroupMaterialVO> pageView = new PageView<GroupMaterialVO>(pageNo, pageSize);
		// The row count is copied over after the mapper call, because that call is what sets it on
		// the example's PageView. Reading it earlier would give the count of a PageView no query
		// has yet filled.
		pageView.setRowCount(example.getPageView().getRowCount());
		pageView.setQueryResult(groups);
		return pageView;
	}
	
	/**
	 * All inserts share one transaction through the Spring proxy, so a runtime exception on any
	 * item undoes those before it.
	 */
	@Transactional
	@CacheEvict(value = "sampleComfirmInfo", allEntries = true)
	public void addAll(List<SampleComfirmInfo> sampleComfirmInfoList) {
		
		// A null or empty list inserts nothing, but still clears the cache on return.
		if (CollectionUtils.isEmpty(sampleComfirmInfoList)) {
			return;
		}
		
		sampleComfirmInfoList.stream().forEach(item->{
			// Blank ids become fresh UUIDs written onto the caller's objects; items with an id are
			// inserted under it.
			if (StringUtils.isBlank(item.getId())) {				
					item.setId(UUIDGenerator.generateUUID());
			}
			sampleComfirmInfoMapper.insertSelective(item);
		});
		
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmInfo", allEntries = true)
	public void deleteByExample(SampleComfirmInfoExample example) {
		// A null example, or one with no criteria groups that would delete every row, is refused
		// before any delete and before the cache is cleared.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		
		sampleComfirmInfoMapper.deleteByExample(example);
	}
	
}
