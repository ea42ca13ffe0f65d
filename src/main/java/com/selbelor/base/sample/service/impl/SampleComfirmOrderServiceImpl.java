/*
 * Serves SampleComfirmOrder records through SampleComfirmOrderMapper and caches reads in the
 * sampleComfirmOrder cache, under keys from the redisKeyGenerator bean. Every write, status
 * changes included, clears the whole cache after returning normally. This means cached ids, lists
 * and pages never outlive a change. Eviction is skipped when a write throws.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmOrderMapper;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmOrderExample;
import com.selbelor.base.sample.enums.SampleComfirmOrderStatus;
import com.selbelor.base.sample.service.SampleComfirmOrderService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmOrderService")
public class SampleComfirmOrderServiceImpl implements SampleComfirmOrderService {

	@Resource
	protected SampleComfirmOrderMapper sampleComfirmOrderMapper;

	@Override
	@CacheEvict(value = "sampleComfirmOrder", allEntries = true)
	public void addObj(SampleComfirmOrder t) {
		sampleComfirmOrderMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "sampleComfirmOrder", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmOrderMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "sampleComfirmOrder", allEntries = true)
	public void modifyObj(SampleComfirmOrder t) {
		if (StringUtils.isBlank(t.getId())) {
			// A null, empty or blank id stops the selective update before the mapper is reached.
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmOrderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "sampleComfirmOrder", keyGenerator = "redisKeyGenerator")
	public SampleComfirmOrder queryObjById(String id) {
		return sampleComfirmOrderMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "sampleComfirmOrder", keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmOrder> queryAllObjByExample(SampleComfirmOrderExample example) {
		return sampleComfirmOrderMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "sampleComfirmOrder", keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmOrder> queryObjByPage(SampleComfirmOrderExample example) {
		PageView<SampleComfirmOrder> pageView = example.getPageView();
		// The result is set on the PageView owned by the example, and that same object is
		// returned.
		pageView.setQueryResult(sampleComfirmOrderMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "sampleComfirmOrder", allEntries = true)
	public void modifySampleComfirmOrderStatus(String orderNo, SampleComfirmOrderStatus statu) {
		SampleComfirmOrderExample example = new SampleComfirmOrderExample ();
		example.createCriteria().andOrderNoEqualTo(orderNo);
		// Only orderStatus is set on temp, which is handed to the selective update together with
		// the orderNo criteria.
		SampleComfirmOrder temp = new SampleComfirmOrder ();
		temp.setOrderStatus(statu.getValue());
		sampleComfirmOrderMapper.updateByExampleSelective(temp, example);
	}

	@Transactional
	@CacheEvict(value = "sampleComfirmOrder", allEntries = true)
	public void addAll(List<SampleComfirmOrder> items) {
		// Null and empty lists return early without inserting, yet the cache is still cleared.
		if(CollectionUtils.isEmpty(items)) {
			return;
		}
		// Missing ids are generated and set on the caller's items before insertion. All inserts
		// share one transaction, so a runtime exception undoes the whole batch.
		items.stream().forEach((item)->{
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
			sampleComfirmOrderMapper.insertSelective(item);
		});
	}

	@Override
	@CacheEvict(value = "sampleComfirmOrder", allEntries = true)
	public void deleteByExample(SampleComfirmOrderExample example) {
		// The null check must come before the criteria check, which reads from the example.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		sampleComfirmOrderMapper.deleteByExample(example);
	}

}
