/*
 * Puts the sample confirm weld mapper behind the "sampleComfirmWeld" cache. Queries by id, by
 * example and by page are cached, and each write method clears every entry so stale reads are
 * dropped. Both update paths require a non-blank id. Batch add assigns generated ids to items that
 * lack one inside a single transaction. Delete by example needs at least one criteria group.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmWeldMapper;
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.entity.SampleComfirmWeldExample;
import com.selbelor.base.sample.service.SampleComfirmWeldService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmWeldService")
public class SampleComfirmWeldServiceImpl implements SampleComfirmWeldService{
	
	@Resource
	protected SampleComfirmWeldMapper sampleComfirmWeldMapper;
	
	@Override
	@CacheEvict(value = "sampleComfirmWeld", allEntries = true)
	public void addObj(SampleComfirmWeld t) {
		sampleComfirmWeldMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmWeld", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmWeldMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmWeld", allEntries = true)
	public void modifyObj(SampleComfirmWeld t) {
		if (StringUtils.isBlank(t.getId())) {
			// Thrown before the mapper is called; because eviction runs after a normal return, a
			// failed update does not clear the cache.
			throw new NullPointerException("id 为空，无法更新");
		}
		// Uses the selective mapper update; updateByPrimaryKey below calls the non-selective
		// variant with the same id check.
		sampleComfirmWeldMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmWeld",keyGenerator = "redisKeyGenerator")
	public SampleComfirmWeld queryObjById(String id) {
		return sampleComfirmWeldMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmWeld",keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmWeld> queryAllObjByExample(SampleComfirmWeldExample example) {
		return sampleComfirmWeldMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmWeld",keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmWeld> queryObjByPage(SampleComfirmWeldExample example) {
		// The caller must attach a PageView to the example. It receives the query result and is
		// returned and cached as is.
		PageView<SampleComfirmWeld> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmWeldMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmWeld", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmWeld t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmWeldMapper.updateByPrimaryKey(t);
	}
	
	@Transactional
	@CacheEvict(value = "sampleComfirmWeld", allEntries = true)
	public void addAll(List<SampleComfirmWeld> sampleComfirmWeldList) {
		
		// A null or empty list returns early, with no insert and no transaction work.
		if (CollectionUtils.isEmpty(sampleComfirmWeldList)) {
			return;
		}
		
		sampleComfirmWeldList.stream().forEach(item->{
			if (StringUtils.isBlank(item.getId())) {				
					// The generated id is written into the passed item, so the caller can read it
					// back after the call.
					item.setId(UUIDGenerator.generateUUID());
			}
			// Inserts share one transaction; a runtime exception partway through the list undoes
			// the earlier rows.
			sampleComfirmWeldMapper.insertSelective(item);
		});
		
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmWeld", allEntries = true)
	public void deleteByExample(SampleComfirmWeldExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Without criteria the delete would match every row, so an empty criteria list is refused.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		
		sampleComfirmWeldMapper.deleteByExample(example);
	}
	
}
