/*
 * Supplies the standard service operations for one entity, each a single mapper call wrapped in
 * cache handling. Results of the id, list and page queries are cached in the sampleComfirmEsd
 * cache, and any insert, update or delete evicts all of its entries. Updates by id refuse a blank
 * id. The bulk insert assigns UUIDs to items that lack one and runs as one transaction, and the
 * bulk delete demands a non-null example with criteria.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmEsdMapper;
import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmEsdExample;
import com.selbelor.base.sample.service.SampleComfirmEsdService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmEsdService")
public class SampleComfirmEsdServiceImpl implements SampleComfirmEsdService{
	
	@Resource
	protected SampleComfirmEsdMapper sampleComfirmEsdMapper;
	
	@Override
	@CacheEvict(value = "sampleComfirmEsd", allEntries = true)
	public void addObj(SampleComfirmEsd t) {
		// The entity is inserted as passed, with no id assigned; addAll is the path that generates
		// ids.
		sampleComfirmEsdMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEsd", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmEsdMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEsd", allEntries = true)
	public void modifyObj(SampleComfirmEsd t) {
		// The blank-id test precedes the mapper call, so a missing id produces the exception with
		// no SQL issued and no cache entries evicted.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmEsdMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmEsd",keyGenerator = "redisKeyGenerator")
	public SampleComfirmEsd queryObjById(String id) {
		return sampleComfirmEsdMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmEsd",keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmEsd> queryAllObjByExample(SampleComfirmEsdExample example) {
		return sampleComfirmEsdMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmEsd",keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmEsd> queryObjByPage(SampleComfirmEsdExample example) {
		// The PageView is taken from the example, which must already hold one with page number and
		// size. The mapper's rows are stored into it on a cache miss. A cache hit returns the
		// stored PageView and leaves the example's own object unfilled.
		PageView<SampleComfirmEsd> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmEsdMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEsd", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmEsd record) {
		if (StringUtils.isBlank(record.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// The full-row variant of modifyObj: fields left null on record are written as null rather
		// than skipped.
		sampleComfirmEsdMapper.updateByPrimaryKey(record);
	}
	
	/**
	 * A single transaction spans all inserts, so a runtime exception part way through rolls back
	 * the rows inserted before it, when invoked through the Spring proxy.
	 */
	@Transactional
	@CacheEvict(value = "sampleComfirmEsd", allEntries = true)
	public void addAll(List<SampleComfirmEsd> sampleComfirmEsdList) {
		
		// Returning early for a null or empty list still counts as a normal return, so the cache
		// is cleared.
		if (CollectionUtils.isEmpty(sampleComfirmEsdList)) {
			return;
		}
		
		sampleComfirmEsdList.stream().forEach(item->{
			// A generated UUID is stored on the caller's object, making the new id visible to the
			// caller after the call. Items that already carry an id keep it.
			if (StringUtils.isBlank(item.getId())) {				
					item.setId(UUIDGenerator.generateUUID());
			}
			sampleComfirmEsdMapper.insertSelective(item);
		});
		
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEsd", allEntries = true)
	public void deleteByExample(SampleComfirmEsdExample example) {
		// A null example fails the first check. An example with no criteria groups fails the
		// second, because its delete would reach every row.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		
		sampleComfirmEsdMapper.deleteByExample(example);
	}
	
}
