/*
 * Serves one entity through its mapper, with results cached in the sampleComfirmEp cache. Any
 * write clears the whole cache, so a later query runs against the mapper again. Writes are a plain
 * insert, a selective update and a full-row update, both updates guarded against a blank id, plus
 * a transactional bulk insert that generates missing ids and a bulk delete that needs at least one
 * criteria group.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmEpMapper;
import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEpExample;
import com.selbelor.base.sample.service.SampleComfirmEpService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmEpService")
public class SampleComfirmEpServiceImpl implements SampleComfirmEpService{
	
	@Resource
	protected SampleComfirmEpMapper sampleComfirmEpMapper;
	
	@Override
	@CacheEvict(value = "sampleComfirmEp", allEntries = true)
	public void addObj(SampleComfirmEp t) {
		// t is inserted without touching its id; only addAll generates ids.
		sampleComfirmEpMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEp", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmEpMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEp", allEntries = true)
	public void modifyObj(SampleComfirmEp t) {
		// Rejecting a blank id here means no update statement runs. Because the exception ends the
		// call abnormally, the cache eviction is skipped as well.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmEpMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmEp",keyGenerator = "redisKeyGenerator")
	public SampleComfirmEp queryObjById(String id) {
		return sampleComfirmEpMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmEp",keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmEp> queryAllObjByExample(SampleComfirmEpExample example) {
		return sampleComfirmEpMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmEp",keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmEp> queryObjByPage(SampleComfirmEpExample example) {
		// The page to fetch comes from the PageView inside the example, which must be set
		// beforehand. On a cache miss the mapper's rows are put into that same object and it is
		// returned. On a hit, the cached object comes back and the example's PageView stays empty.
		PageView<SampleComfirmEp> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmEpMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEp", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmEp record) {
		if (StringUtils.isBlank(record.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// Writes all columns of the row, including ones whose fields are null, after the same
		// blank-id guard as modifyObj.
		sampleComfirmEpMapper.updateByPrimaryKey(record);
	}
	
	/**
	 * Being transactional, the loop either inserts every item or, if an insert throws a runtime
	 * exception, none of them, provided the call passes through the Spring proxy.
	 */
	@Transactional
	@CacheEvict(value = "sampleComfirmEp", allEntries = true)
	public void addAll(List<SampleComfirmEp> sampleComfirmEpList) {
		
		// An empty or null list is a no-op apart from the cache clear that follows any normal
		// return.
		if (CollectionUtils.isEmpty(sampleComfirmEpList)) {
			return;
		}
		
		sampleComfirmEpList.stream().forEach(item->{
			// Only blank ids get a UUID, set directly on the passed object; items with an id are
			// inserted as they are.
			if (StringUtils.isBlank(item.getId())) {				
					item.setId(UUIDGenerator.generateUUID());
			}
			sampleComfirmEpMapper.insertSelective(item);
		});
		
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmEp", allEntries = true)
	public void deleteByExample(SampleComfirmEpExample example) {
		// A null example or one with an empty criteria list is refused before deleting, so this
		// method cannot empty the table.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		
		sampleComfirmEpMapper.deleteByExample(example);
	}
	
}
