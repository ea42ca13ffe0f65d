/*
 * Keeps InquiryReadLog records through InquiryReadLogMapper behind Spring's inquiryReadLog cache.
 * Reads are @Cacheable with keys from the redisKeyGenerator bean, and each write clears the whole
 * cache. Updates and deletes check their input with the project's Assert helper first. Bulk
 * inserts fill in missing ids and then make one batch call inside a transaction.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.InquiryReadLogMapper;
import com.selbelor.base.inquiry.entity.InquiryReadLog;
import com.selbelor.base.inquiry.entity.InquiryReadLogExample;
import com.selbelor.base.inquiry.service.InquiryReadLogService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultInquiryReadLogService")
public class InquiryReadLogServiceImpl implements InquiryReadLogService {
	
	@Resource
	protected InquiryReadLogMapper inquiryReadLogMapper;

	@Override
	@CacheEvict(value = "inquiryReadLog", allEntries = true)
	public void addObj(InquiryReadLog t) {
		inquiryReadLogMapper.insertSelective(t);
	}
	@Override
	@Transactional
	@CacheEvict(value = "inquiryReadLog", allEntries = true)
	public void addAll(List<InquiryReadLog> list) {
		// A null or empty list returns at once, so no empty batch insert is issued.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		// Blank ids are replaced in place with a generated UUID, which changes the caller's
		// objects; ids that are already set are kept.
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		inquiryReadLogMapper.insertBatch(list); 
	}

	@Override
	@CacheEvict(value = "inquiryReadLog", allEntries = true)
	public void deleteObjById(String id) {
		inquiryReadLogMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "inquiryReadLog", allEntries = true)
	public void deleteByExample(InquiryReadLogExample example) {
		// The example must be non-null and hold at least one criteria set, so an example without
		// criteria cannot reach the delete and clear the table.
		Assert.isNotNull(example,"参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		inquiryReadLogMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "inquiryReadLog", allEntries = true)
	public void modifyObj(InquiryReadLog t) {
		// The id must not be blank, since the update is keyed on it.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		inquiryReadLogMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "inquiryReadLog", keyGenerator="redisKeyGenerator")
	public InquiryReadLog queryObjById(String id) {
		return inquiryReadLogMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "inquiryReadLog", keyGenerator="redisKeyGenerator")
	public List<InquiryReadLog> queryAllObjByExample(InquiryReadLogExample example) {
		return inquiryReadLogMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "inquiryReadLog", keyGenerator="redisKeyGenerator")
	public PageView<InquiryReadLog> queryObjByPage(InquiryReadLogExample example) {
		// Fills and returns the PageView already held by the example, so that PageView must be
		// set.
		PageView<InquiryReadLog> pageView = example.getPageView();
		pageView.setQueryResult(inquiryReadLogMapper.selectByExampleByPage(example));
		return pageView;
	}
}
