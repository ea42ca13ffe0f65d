/*
 * Wraps the sample confirm spec mapper with cache handling. Reads go through the
 * "sampleComfirmSpec" cache, and every write clears that whole cache, so the next read goes back
 * to the mapper. Updates reject a blank id. Batch insert fills in missing ids and runs in one
 * transaction. Delete by example refuses an empty criteria list.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmSpecMapper;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmSpecExample;
import com.selbelor.base.sample.service.SampleComfirmSpecService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmSpecService")
public class SampleComfirmSpecServiceImpl implements SampleComfirmSpecService{
	
	@Resource
	protected SampleComfirmSpecMapper sampleComfirmSpecMapper;
	
	@Override
	@CacheEvict(value = "sampleComfirmSpec", allEntries = true)
	public void addObj(SampleComfirmSpec t) {
		sampleComfirmSpecMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmSpec", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmSpecMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmSpec", allEntries = true)
	public void modifyObj(SampleComfirmSpec t) {
		if (StringUtils.isBlank(t.getId())) {
			// Thrown before the mapper is called. Spring evicts after the method returns by
			// default, so a rejected update leaves the cache as it was.
			throw new NullPointerException("id 为空，无法更新");
		}
		// Calls the selective mapper update, whereas updateByPrimaryKey below calls the
		// non-selective one; both use the same blank-id guard.
		sampleComfirmSpecMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmSpec",keyGenerator = "redisKeyGenerator")
	public SampleComfirmSpec queryObjById(String id) {
		return sampleComfirmSpecMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmSpec",keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmSpec> queryAllObjByExample(SampleComfirmSpecExample example) {
		return sampleComfirmSpecMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmSpec",keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmSpec> queryObjByPage(SampleComfirmSpecExample example) {
		// The page object comes from the example, so the example must carry one. The result list
		// is set on that same object, which is what gets cached and returned.
		PageView<SampleComfirmSpec> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmSpecMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmSpec", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmSpec record) {
		if (StringUtils.isBlank(record.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmSpecMapper.updateByPrimaryKey(record);
	}
	
	@Transactional
	@CacheEvict(value = "sampleComfirmSpec", allEntries = true)
	public void addAll(List<SampleComfirmSpec> sampleComfirmSpecList) {
		
		// A null or empty list returns without calling the mapper.
		if (CollectionUtils.isEmpty(sampleComfirmSpecList)) {
			return;
		}
		
		sampleComfirmSpecList.stream().forEach(item->{
			// Missing ids are set on the caller's own objects, so after the call each item holds
			// the id it was inserted with.
			if (StringUtils.isBlank(item.getId())) {				
					item.setId(UUIDGenerator.generateUUID());
			}
			// Every insert runs in the same transaction, so a runtime exception on a later item
			// rolls back the inserts made before it.
			sampleComfirmSpecMapper.insertSelective(item);
		});
		
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmSpec", allEntries = true)
	public void deleteByExample(SampleComfirmSpecExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would delete the whole table, so it is rejected before the
		// mapper runs.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		
		sampleComfirmSpecMapper.deleteByExample(example);
	}
	
}
