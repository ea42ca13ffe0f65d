/*
 * Provides insert, delete, update and lookup operations for PurchaseUserOrderItemExt records. Each
 * operation is passed to the injected mapper. Every write method evicts all entries of the
 * purchaseUserOrderItemExt cache. The three read methods cache their results in that same region,
 * using keys from redisKeyGenerator. As a result, a read made after any write through this service
 * goes back to the mapper.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseUserOrderItemExtMapper;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExt;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExtExample;
import com.selbelor.base.product.service.PurchaseUserOrderItemExtService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseUserOrderItemExtService")
public class PurchaseUserOrderItemExtServiceImpl implements PurchaseUserOrderItemExtService {

	@Resource
	protected PurchaseUserOrderItemExtMapper purchaseUserOrderItemExtMapper;

	@Override
	@CacheEvict(value="purchaseUserOrderItemExt", allEntries = true)
	public void addObj(PurchaseUserOrderItemExt t){
		purchaseUserOrderItemExtMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value="purchaseUserOrderItemExt", allEntries = true)
	public void addAll(List<PurchaseUserOrderItemExt> list) {
		// A null or empty list returns before any insert, so the mapper never receives an empty
		// batch.
		if(CollectionUtils.isEmpty(list)){
            return;
        }
		list.stream().forEach(item-> {
			// Ids are set on the caller's own objects, so after the call each item carries the id
			// it was stored under. Items that already have a non-blank id keep it.
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purchaseUserOrderItemExtMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value="purchaseUserOrderItemExt", allEntries = true)
	public void deleteObjById(String id){
		purchaseUserOrderItemExtMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value="purchaseUserOrderItemExt", allEntries = true)
	public void deleteByExample(PurchaseUserOrderItemExtExample example){
		Assert.isNotNull(example, "参数不能为空");
		// Criteria must be present, so an example with no conditions cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		purchaseUserOrderItemExtMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value="purchaseUserOrderItemExt", allEntries = true)
	public void modifyObj(PurchaseUserOrderItemExt t){
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		purchaseUserOrderItemExtMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="purchaseUserOrderItemExt", keyGenerator="redisKeyGenerator")
	public PurchaseUserOrderItemExt queryObjById(String id){
		return purchaseUserOrderItemExtMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="purchaseUserOrderItemExt", keyGenerator="redisKeyGenerator")
	public List<PurchaseUserOrderItemExt> queryAllObjByExample(PurchaseUserOrderItemExtExample example){
		return purchaseUserOrderItemExtMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="purchaseUserOrderItemExt", keyGenerator="redisKeyGenerator")
	public PageView<PurchaseUserOrderItemExt> queryObjByPage(PurchaseUserOrderItemExtExample example){
		// The paging settings travel inside the example, so its PageView must be set beforehand.
		// That same object is filled with the rows and returned.
		PageView<PurchaseUserOrderItemExt> pageView = example.getPageView();
		pageView.setQueryResult(purchaseUserOrderItemExtMapper.selectByExampleByPage(example));
		return pageView;
	}
}
