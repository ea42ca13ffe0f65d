/*
 * Implements the apply bill item service as a thin layer over ApplyBillItemMapper. Reads are
 * cached in "applyBillItem" under keys from the redisKeyGenerator bean. Each write evicts every
 * entry of that cache, so a cached row, list or page does not outlive a change made through this
 * class.
 */
package com.selbelor.base.applybill.service.impl;

import com.selbelor.base.applybill.dao.ApplyBillItemMapper;
import com.selbelor.base.applybill.entity.ApplyBillItem;
import com.selbelor.base.applybill.entity.ApplyBillItemExample;
import com.selbelor.base.applybill.service.ApplyBillItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultApplyBillItemService")
public class ApplyBillItemServiceImpl implements ApplyBillItemService {
	/**
	 * The MyBatis mapper does all the database work; this class adds only the caching, the
	 * argument checks and the transaction around addAll.
	 */
	@Resource
	private ApplyBillItemMapper applyBillItemMapper;

	/**
	 * 更新对象
	 */
	@Override
	@CacheEvict(value = "applyBillItem", allEntries = true)
	public void updateByExampleSelective(ApplyBillItem applyBillItem,
			ApplyBillItemExample applyBillItemExample) {
		applyBillItemMapper.updateByExampleSelective(applyBillItem, applyBillItemExample);
	}

	/**
	 * 更新对象
	 */
	@Override
	@CacheEvict(value = "applyBillItem", allEntries = true)
	public void updateByExample(ApplyBillItem applyBillItem,
			ApplyBillItemExample applyBillItemExample) {
		applyBillItemMapper.updateByExample(applyBillItem, applyBillItemExample);
	}

	/**
	 * 添加对象
	 */
	@Override
	@CacheEvict(value = "applyBillItem", allEntries = true)
	public void addObj(ApplyBillItem applyBillItem) {
		applyBillItemMapper.insertSelective(applyBillItem);
	}

	/**
	 * 根据id，删除对象
	 */
	@Override
	@CacheEvict(value = "applyBillItem", allEntries = true)
	public void deleteObjById(String id) {
		applyBillItemMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 修改对象
	 */
	@Override
	@CacheEvict(value = "applyBillItem", allEntries = true)
	public void modifyObj(ApplyBillItem applyBillItem) {
		// A blank id (null, empty or whitespace) is rejected before any SQL runs, so an update
		// with no key never reaches the mapper.
		if (StringUtils.isBlank(applyBillItem.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		applyBillItemMapper.updateByPrimaryKeySelective(applyBillItem);
	}

	/**
	 * 根据id，获取对象和关联信息
	 */
	@Override
	@Cacheable(value = "applyBillItem", keyGenerator = "redisKeyGenerator")
	public ApplyBillItem queryObjById(String id) {
		return applyBillItemMapper.selectByPrimaryKey(id);
	}

	/**
	 * 无分页，根据条件查询对象列表
	 */
	@Override
	@Cacheable(value = "applyBillItem", keyGenerator = "redisKeyGenerator")
	public List<ApplyBillItem> queryAllObjByExample(ApplyBillItemExample example) {
		return applyBillItemMapper.selectByExample(example);
	}

	/**
	 * 根据条件，分页查询对象列表
	 */
	@Override
	@Cacheable(value = "applyBillItem", keyGenerator = "redisKeyGenerator")
	public PageView<ApplyBillItem> queryObjByPage(ApplyBillItemExample example) {
		// The results are set into the PageView that the example carries, so the returned page is
		// the same object the caller's example holds.
		PageView<ApplyBillItem> pageView = example.getPageView();
		pageView.setQueryResult(applyBillItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "applyBillItem", keyGenerator = "redisKeyGenerator")
	public PageView<ApplyBillItem> queryObjByPage2(ApplyBillItemExample example) {
		PageView<ApplyBillItem> pageView = example.getPageView();
		pageView.setQueryResult(applyBillItemMapper.selectAllByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value="applyBillItem",allEntries=true)
	@Transactional
	public void addAll(List<ApplyBillItem> applyBillItems) {
		// Null or empty input returns early with no insert, and the cache is still evicted because
		// the method returned normally.
		if(CollectionUtils.isEmpty(applyBillItems)){
			return;
		}
		// Rows are inserted one at a time. Under @Transactional, a runtime exception from any
		// insert rolls back those already made in this call, and the eviction is then skipped.
		for (ApplyBillItem item : applyBillItems) {
			applyBillItemMapper.insertSelective(item);
		}
	}

	@Override
	@CacheEvict(value="applyBillItem",allEntries=true)
	public void deleteByExample(ApplyBillItemExample example) {
		// An example with no criteria is refused, since the delete would then have no condition
		// and would match every row.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		applyBillItemMapper.deleteByExample(example);
	}
}
