/*
 * Stores InquirySupRead records through InquirySupReadMapper behind the inquirySupRead cache.
 * Reads are @Cacheable with keys from the redisKeyGenerator bean, and writes clear the whole
 * cache. Batch inserts assign missing ids and then make one insertBatch call in a transaction.
 * Updates and deletes check their input with the project's Assert helper first.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.InquirySupReadMapper;
import com.selbelor.base.inquiry.entity.InquirySupRead;
import com.selbelor.base.inquiry.entity.InquirySupReadExample;
import com.selbelor.base.inquiry.service.InquirySupReadService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultInquirySupReadService")
public class InquirySupReadServiceImpl implements InquirySupReadService {
	
	@Resource
	protected InquirySupReadMapper inquirySupReadMapper;

	@Override
	@CacheEvict(value = "inquirySupRead", allEntries = true)
	public void addObj(InquirySupRead t) {
		inquirySupReadMapper.insertSelective(t);
	}
	@Override
	@Transactional
	@CacheEvict(value = "inquirySupRead", allEntries = true)
	public void addAll(List<InquirySupRead> list) {
		// A null or empty list returns early, so insertBatch never receives an empty list.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		// Each blank id is replaced with a new UUID on the caller's own object; ids that are
		// already set stay as they are.
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		inquirySupReadMapper.insertBatch(list); 
	}

	@Override
	@CacheEvict(value = "inquirySupRead", allEntries = true)
	public void deleteObjById(String id) {
		inquirySupReadMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "inquirySupRead", allEntries = true)
	public void modifyObj(InquirySupRead t) {
		// The id must be non-blank, as the update is keyed on it.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		inquirySupReadMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "inquirySupRead", keyGenerator="redisKeyGenerator")
	public InquirySupRead queryObjById(String id) {
		return inquirySupReadMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "inquirySupRead", keyGenerator="redisKeyGenerator")
	public List<InquirySupRead> queryAllObjByExample(InquirySupReadExample example) {
		return inquirySupReadMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "inquirySupRead", keyGenerator="redisKeyGenerator")
	public PageView<InquirySupRead> queryObjByPage(InquirySupReadExample example) {
		// The example has to carry a PageView, which is filled with the page rows and returned.
		PageView<InquirySupRead> pageView = example.getPageView();
		pageView.setQueryResult(inquirySupReadMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "inquirySupRead", allEntries = true)
	public void deleteByExample(InquirySupReadExample example) {
		// Requires a non-null example with at least one criteria set, which keeps the delete from
		// running with no condition on the rows.
		Assert.isNotNull(example,"参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		inquirySupReadMapper.deleteByExample(example);
	}
}
