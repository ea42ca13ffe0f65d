/*
 * Implements the catalogue head service by forwarding each call to the injected mapper, with
 * argument checks and Spring cache handling around it. Read methods store results in the
 * purchaseCatalogueHead cache under keys from the redisKeyGenerator bean. Every write method
 * clears that whole cache, so after any insert, update or delete all cached queries reload from
 * the database. Batch inserts give UUIDs to rows without ids and run in one transaction.
 */
package com.selbelor.base.catalogue.service.impl;

import com.selbelor.base.catalogue.dao.PurchaseCatalogueHeadMapper;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHeadExample;
import com.selbelor.base.catalogue.service.PurchaseCatalogueHeadService;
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

@Service("defaultPurchaseCatalogueHeadService")
public class PurchaseCatalogueHeadServiceImpl implements PurchaseCatalogueHeadService {

	@Resource
	protected PurchaseCatalogueHeadMapper purchaseCatalogueHeadMapper;
	
	
	/**
	 * The criteria can touch rows cached under any query key, so the whole cache is cleared
	 * instead of one entry; the mapper's affected-row count is returned to the caller.
	 */
	@Override
	@CacheEvict(value="purchaseCatalogueHead",allEntries = true)
	public int updateByExampleSelective(PurchaseCatalogueHead record, PurchaseCatalogueHeadExample example) {
		return purchaseCatalogueHeadMapper.updateByExampleSelective(record,example);
	}
	
	
	@Override
	@CacheEvict(value = "purchaseCatalogueHead", allEntries = true)
	public void addObj(PurchaseCatalogueHead t) {
		purchaseCatalogueHeadMapper.insertSelective(t);
	}
	
	@Override
	@Transactional
	@CacheEvict(value = "purchaseCatalogueHead", allEntries = true)
	public void addAll(List<PurchaseCatalogueHead> list) {
		// A null or empty list returns before any statement is sent; the method still completes
		// normally, so the annotation still clears the cache.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		list.stream().forEach(item->{
			// Only blank ids are replaced: a list with ids "" and "h1" ends up holding a new UUID
			// and "h1". The entities are changed in place, so the caller sees the assigned ids
			// afterwards.
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purchaseCatalogueHeadMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "purchaseCatalogueHead", allEntries = true)
	public void deleteObjById(String id) {
		purchaseCatalogueHeadMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "purchaseCatalogueHead", allEntries = true)
	public void deleteByExample(PurchaseCatalogueHeadExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no OR criteria groups is rejected, as it would otherwise delete every
		// row in the table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		purchaseCatalogueHeadMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "purchaseCatalogueHead", allEntries = true)
	public void modifyObj(PurchaseCatalogueHead t) {
		// A non-blank id is required because this update finds its row by primary key alone.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		purchaseCatalogueHeadMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * A cache miss reads by primary key and stores the result; later calls with the same key get
	 * the stored result until the next write clears the cache.
	 */
	@Override
	@Cacheable(value = "purchaseCatalogueHead", keyGenerator = "redisKeyGenerator")
	public PurchaseCatalogueHead queryObjById(String id) {
		return purchaseCatalogueHeadMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "purchaseCatalogueHead", keyGenerator = "redisKeyGenerator")
	public List<PurchaseCatalogueHead> queryAllObjByExample(PurchaseCatalogueHeadExample example) {
		return purchaseCatalogueHeadMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "purchaseCatalogueHead", keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseCatalogueHead> queryObjByPage(PurchaseCatalogueHeadExample example) {
		// Paging settings come in on the example, which must carry a PageView; that same object is
		// filled with the page rows and returned, and it is also what the cache stores.
		PageView<PurchaseCatalogueHead> pageView = example.getPageView();
		pageView.setQueryResult(purchaseCatalogueHeadMapper.selectByExampleByPage(example));
		return pageView;
	}
}
