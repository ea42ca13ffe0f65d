/*
 * Manages InquirySupFile records through InquirySupFileMapper behind the inquirySupFile cache.
 * Every read is @Cacheable with keys from the redisKeyGenerator bean, and every write clears all
 * entries of that cache. Unlike the batch inserts in the services beside it, addAll inserts row by
 * row inside one transaction. Deletes by example are skipped when no criteria are set.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.dao.InquirySupFileMapper;
import com.selbelor.base.inquiry.entity.InquirySupFile;
import com.selbelor.base.inquiry.entity.InquirySupFileExample;
import com.selbelor.base.inquiry.service.InquirySupFileService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultInquirySupFileService")
public class InquirySupFileServiceImpl implements InquirySupFileService {
	
	@Resource
	protected InquirySupFileMapper inquirySupFileMapper;

	@Override
	@CacheEvict(value = "inquirySupFile", allEntries = true)
	public void addObj(InquirySupFile t) {
		inquirySupFileMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "inquirySupFile", allEntries = true)
	public void deleteObjById(String id) {
		inquirySupFileMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "inquirySupFile", allEntries = true)
	public void modifyObj(InquirySupFile t) {
		// A blank id is rejected with a NullPointerException before the update. The cache is then
		// not cleared, because eviction runs only after a normal return.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		inquirySupFileMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "inquirySupFile", keyGenerator="redisKeyGenerator")
	public InquirySupFile queryObjById(String id) {
		return inquirySupFileMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "inquirySupFile", keyGenerator="redisKeyGenerator")
	public List<InquirySupFile> queryAllObjByExample(InquirySupFileExample example) {
		return inquirySupFileMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "inquirySupFile", keyGenerator="redisKeyGenerator")
	public PageView<InquirySupFile> queryObjByPage(InquirySupFileExample example) {
		// The example's own PageView is filled with the page rows and returned, so it must be set
		// beforehand.
		PageView<InquirySupFile> pageView = example.getPageView();
		pageView.setQueryResult(inquirySupFileMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "inquirySupFile", allEntries = true)
    public void deleteByExample(InquirySupFileExample example){
		// A null example, or one with no criteria sets, does nothing instead of deleting with no
		// condition.
		if(example != null &&  !CollectionUtils.isEmpty(example.getOredCriteria())){
			inquirySupFileMapper.deleteByExample(example);
		}
	}

	@Override
	@CacheEvict(value = "inquirySupFile", allEntries = true)
	public void modifyByExample(InquirySupFile supFile, InquirySupFileExample example) {
		// No guard is applied here, so the example is passed to the mapper as given.
		inquirySupFileMapper.updateByExampleSelective(supFile, example);
	}

	@Override
	@Transactional
	@CacheEvict(value = "inquirySupFile", allEntries = true)
	public void addAll(List<InquirySupFile> list) {
		// A null or empty list returns without inserting anything.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		// Each item whose id is blank gets a new UUID; every item is inserted on its own with
		// insertSelective.
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
			// Because all inserts run in one @Transactional call, a runtime exception on a later
			// item rolls back the rows already inserted.
			inquirySupFileMapper.insertSelective(item);
		});
	}
}
