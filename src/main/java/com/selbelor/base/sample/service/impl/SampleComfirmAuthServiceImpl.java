/*
 * Gives one entity cached create, read, update and delete operations over its mapper. Each query
 * caches its result in the sampleComfirmAuth cache, and each write evicts every entry there, so a
 * read after a write through this service goes back to the mapper. Both update methods refuse a
 * blank id. The batch insert fills in missing ids inside one transaction, and the batch delete
 * refuses an example with no criteria.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmAuthMapper;
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmAuthExample;
import com.selbelor.base.sample.service.SampleComfirmAuthService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmAuthService")
public class SampleComfirmAuthServiceImpl implements SampleComfirmAuthService{
	
	@Resource
	protected SampleComfirmAuthMapper sampleComfirmAuthMapper;
	
	@Override
	@CacheEvict(value = "sampleComfirmAuth", allEntries = true)
	public void addObj(SampleComfirmAuth t) {
		// Inserts t exactly as given; no id is generated here, unlike addAll, so any id must
		// already be set on t.
		sampleComfirmAuthMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmAuth", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmAuthMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmAuth", allEntries = true)
	public void modifyObj(SampleComfirmAuth t) {
		// The check runs before any SQL, and because eviction happens only after a normal return,
		// a blank id leaves both the row and the cache untouched.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmAuthMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmAuth",keyGenerator = "redisKeyGenerator")
	public SampleComfirmAuth queryObjById(String id) {
		return sampleComfirmAuthMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmAuth",keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmAuth> queryAllObjByExample(SampleComfirmAuthExample example) {
		return sampleComfirmAuthMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmAuth",keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmAuth> queryObjByPage(SampleComfirmAuthExample example) {
		// A cache hit skips this body, so only the returned PageView is sure to hold results. The
		// example's own PageView is filled only on a miss, and the example must already carry one
		// with its page number and size.
		PageView<SampleComfirmAuth> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmAuthMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmAuth", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmAuth record) {
		if (StringUtils.isBlank(record.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// This is the full-row counterpart of modifyObj's selective update, behind the same
		// blank-id guard.
		sampleComfirmAuthMapper.updateByPrimaryKey(record);
	}
	
	/**
	 * The whole list is inserted in one transaction, so a runtime exception from any insert, when
	 * called through the Spring proxy, rolls back the rows already inserted.
	 */
	@Transactional
	@CacheEvict(value = "sampleComfirmAuth", allEntries = true)
	public void addAll(List<SampleComfirmAuth> sampleComfirmAuthList) {
		
		// A null or empty list returns at once, yet the cache is still cleared, since the return
		// is a normal one.
		if (CollectionUtils.isEmpty(sampleComfirmAuthList)) {
			return;
		}
		
		sampleComfirmAuthList.stream().forEach(item->{
			// A UUID is written only where the id is blank, and it goes onto the caller's own
			// object, so the caller can read the new ids afterwards. Items that already have an id
			// keep it.
			if (StringUtils.isBlank(item.getId())) {				
					item.setId(UUIDGenerator.generateUUID());
			}
			sampleComfirmAuthMapper.insertSelective(item);
		});
		
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmAuth", allEntries = true)
	public void deleteByExample(SampleComfirmAuthExample example) {
		// Both checks run before the delete: a null example, or one with no criteria groups (which
		// would match every row), is refused and the cache is kept.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		
		sampleComfirmAuthMapper.deleteByExample(example);
	}
	
}
