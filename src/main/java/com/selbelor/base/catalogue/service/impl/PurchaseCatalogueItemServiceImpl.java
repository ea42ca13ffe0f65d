/*
 * Implements the catalogue line service on top of the line mapper, mirroring the head service with
 * its own purchaseCatalogueItem cache. Queries are cached under keys from the redisKeyGenerator
 * bean. Every insert, update or delete clears that whole cache, so no stale query result survives
 * a write. Batch inserts assign missing ids and run as one transaction.
 */
package com.selbelor.base.catalogue.service.impl;

import com.selbelor.base.catalogue.dao.PurchaseCatalogueItemMapper;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueItem;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueItemExample;
import com.selbelor.base.catalogue.service.PurchaseCatalogueItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseCatalogueItemService")
public class PurchaseCatalogueItemServiceImpl implements PurchaseCatalogueItemService {

	@Resource
	protected PurchaseCatalogueItemMapper purchaseCatalogueItemMapper;
	
	/**
	 * The id is not generated here, so the caller must set it before the selective insert.
	 */
	@Override
	@CacheEvict(value = "purchaseCatalogueItem", allEntries = true)
	public void addObj(PurchaseCatalogueItem t) {
		purchaseCatalogueItemMapper.insertSelective(t);
	}
	
	@Override
	@Transactional
	@CacheEvict(value = "purchaseCatalogueItem", allEntries = true)
	public void addAll(List<PurchaseCatalogueItem> list) {
		// Null or empty input sends no statement but still ends in a cache clear.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Rows with a blank id get a new UUID in place, so a line with id "  " leaves this method
		// with a UUID while set ids are kept.
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purchaseCatalogueItemMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "purchaseCatalogueItem", allEntries = true)
	public void deleteObjById(String id) {
		purchaseCatalogueItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "purchaseCatalogueItem", allEntries = true)
	public void deleteByExample(PurchaseCatalogueItemExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example without criteria groups would match the whole table, so the delete is
		// refused.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		purchaseCatalogueItemMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "purchaseCatalogueItem", allEntries = true)
	public void modifyObj(PurchaseCatalogueItem t) {
		// The update matches by primary key, so a blank id is rejected before reaching the mapper.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		purchaseCatalogueItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "purchaseCatalogueItem", keyGenerator = "redisKeyGenerator")
	public PurchaseCatalogueItem queryObjById(String id) {
		return purchaseCatalogueItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "purchaseCatalogueItem", keyGenerator = "redisKeyGenerator")
	public List<PurchaseCatalogueItem> queryAllObjByExample(PurchaseCatalogueItemExample example) {
		return purchaseCatalogueItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "purchaseCatalogueItem", keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseCatalogueItem> queryObjByPage(PurchaseCatalogueItemExample example) {
		// The PageView rides inside the example; the page rows are stored into it, and the filled
		// object is both returned and cached.
		PageView<PurchaseCatalogueItem> pageView = example.getPageView();
		pageView.setQueryResult(purchaseCatalogueItemMapper.selectByExampleByPage(example));
		return pageView;
	}

}
