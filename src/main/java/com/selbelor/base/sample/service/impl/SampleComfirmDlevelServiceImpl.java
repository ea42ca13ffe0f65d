/*
 * Wraps the sampleComfirmDlevel mapper with Spring caching. The three query methods store their
 * results in the sampleComfirmDlevel cache under keys from redisKeyGenerator, and every insert,
 * update or delete empties that cache, so reads after a write through this service go back to the
 * mapper. Both update paths reject a blank id and differ in how null fields are written. The bulk
 * insert assigns missing ids in one transaction, and the bulk delete refuses an example with no
 * criteria.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmDlevelMapper;
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmDlevelExample;
import com.selbelor.base.sample.service.SampleComfirmDlevelService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmDlevelService")
public class SampleComfirmDlevelServiceImpl implements SampleComfirmDlevelService{
	
	@Resource
	protected SampleComfirmDlevelMapper sampleComfirmDlevelMapper;
	
	@Override
	@CacheEvict(value = "sampleComfirmDlevel", allEntries = true)
	public void addObj(SampleComfirmDlevel t) {
		// No id is generated here: t goes in with whatever id it carries, whereas addAll fills in
		// blank ones.
		sampleComfirmDlevelMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmDlevel", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmDlevelMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmDlevel", allEntries = true)
	public void modifyObj(SampleComfirmDlevel t) {
		// Blank means null, empty or only whitespace. The exception is thrown before any SQL, and
		// since eviction follows only a normal return, the cache is left as it was.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmDlevelMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmDlevel",keyGenerator = "redisKeyGenerator")
	public SampleComfirmDlevel queryObjById(String id) {
		return sampleComfirmDlevelMapper.selectByPrimaryKey(id);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmDlevel",keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmDlevel> queryAllObjByExample(SampleComfirmDlevelExample example) {
		return sampleComfirmDlevelMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "sampleComfirmDlevel",keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmDlevel> queryObjByPage(SampleComfirmDlevelExample example) {
		// Works on the PageView the example already holds, so the caller sets the page number and
		// size on the example first. On a cache hit that object is not touched and the cached
		// PageView is returned instead.
		PageView<SampleComfirmDlevel> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmDlevelMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmDlevel", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmDlevel record) {
		if (StringUtils.isBlank(record.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// Full-row update, with the same blank-id guard as modifyObj, which uses the selective
		// mapper call instead.
		sampleComfirmDlevelMapper.updateByPrimaryKey(record);
	}
	
	/**
	 * One transaction covers the list, so a runtime failure on, say, the third item also undoes
	 * the first two inserts when the call goes through the Spring proxy.
	 */
	@Transactional
	@CacheEvict(value = "sampleComfirmDlevel", allEntries = true)
	public void addAll(List<SampleComfirmDlevel> sampleComfirmDlevelList) {
		
		// A null or empty list does nothing but still clears the cache on return.
		if (CollectionUtils.isEmpty(sampleComfirmDlevelList)) {
			return;
		}
		
		sampleComfirmDlevelList.stream().forEach(item->{
			// A blank id is replaced by a fresh UUID on the caller's own object. An item that
			// arrives with an id is inserted under that id unchanged.
			if (StringUtils.isBlank(item.getId())) {				
					item.setId(UUIDGenerator.generateUUID());
			}
			sampleComfirmDlevelMapper.insertSelective(item);
		});
		
	}
	
	@Override
	@CacheEvict(value = "sampleComfirmDlevel", allEntries = true)
	public void deleteByExample(SampleComfirmDlevelExample example) {
		// These checks stop a delete whose example is null or has no criteria groups, since such
		// an example would match the whole table; on failure nothing is deleted or evicted.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		
		sampleComfirmDlevelMapper.deleteByExample(example);
	}
	
}
