/*
 * Persists InquirySupOrder rows through InquirySupOrderMapper with Spring caching in front. Reads,
 * including the row count, are @Cacheable in the inquirySupOrder cache with keys from the
 * redisKeyGenerator bean. Every write evicts all entries of that cache. A cached count or page is
 * therefore refreshed when an insert, update or delete in this service clears it.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.dao.InquirySupOrderMapper;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultInquirySupOrderService")
public class InquirySupOrderServiceImpl implements InquirySupOrderService {
	
	@Resource
	protected InquirySupOrderMapper inquirySupOrderMapper;

	@Override
	@CacheEvict(value = "inquirySupOrder", allEntries = true)
	public void addObj(InquirySupOrder t) {
		inquirySupOrderMapper.insertSelective(t);
	}
	
	@Override
	@CacheEvict(value = "inquirySupOrder", allEntries = true)
	public void deleteObjById(String id) {
		inquirySupOrderMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "inquirySupOrder", allEntries = true)
	public void modifyObj(InquirySupOrder t) {
		// A blank id is rejected with a NullPointerException, so the keyed update never runs
		// without a key.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		inquirySupOrderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "inquirySupOrder", keyGenerator="redisKeyGenerator")
	public InquirySupOrder queryObjById(String id) {
		return inquirySupOrderMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "inquirySupOrder", keyGenerator="redisKeyGenerator")
	public List<InquirySupOrder> queryAllObjByExample(InquirySupOrderExample example) {
		return inquirySupOrderMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "inquirySupOrder", keyGenerator="redisKeyGenerator")
	public PageView<InquirySupOrder> queryObjByPage(InquirySupOrderExample example) {
		// Uses and fills the PageView carried by the example, so the example must already hold
		// one.
		PageView<InquirySupOrder> pageView = example.getPageView();
		pageView.setQueryResult(inquirySupOrderMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "inquirySupOrder", allEntries = true)
    public void deleteByExample(InquirySupOrderExample example){
		// Skips the delete for a null example or one without criteria sets, so this path never
		// removes the whole table.
		if(example != null &&  !CollectionUtils.isEmpty(example.getOredCriteria())){
			inquirySupOrderMapper.deleteByExample(example);
		}
	}

	@Override
	@CacheEvict(value = "inquirySupOrder", allEntries = true)
	public void addAll(List<InquirySupOrder> supOrderList) {
		if (CollectionUtils.isEmpty(supOrderList)) {
			return;
		}
		// Ids are filled in on the caller's objects before the batch, so the rows arrive with ids
		// and callers can read them afterwards.
		for (InquirySupOrder inquirySupOrder : supOrderList) {
			if (StringUtils.isBlank(inquirySupOrder.getId())) {
				inquirySupOrder.setId(UUIDGenerator.generateUUID());
			}
		}
		// The whole list goes through a single insertBatch call once every id is set.
		inquirySupOrderMapper.insertBatch(supOrderList);
	}

	@Override
	@CacheEvict(value = "inquirySupOrder", allEntries = true)
	public void modifyByExample(InquirySupOrder supOrder, InquirySupOrderExample supOrderExample) {
		// Applies supOrder to every row the example matches; unlike deleteByExample, there is no
		// criteria check here.
		inquirySupOrderMapper.updateByExampleSelective(supOrder, supOrderExample);
	}

	@Override
	@Cacheable(value = "inquirySupOrder", keyGenerator="redisKeyGenerator")
	public int countByExample(InquirySupOrderExample example) {
		// The count is cached like any read, so it is recomputed only after a write in this
		// service clears the cache.
		return inquirySupOrderMapper.countByExample(example);
	}
}
