/*
 * Stores product attributes by delegating to the MyBatis mapper, with Spring caching over the
 * purchaseProductAttribute cache. Reads are cached under keys from the redisKeyGenerator bean, and
 * every write clears the whole cache, so the next read goes back to the mapper. Guards reject a
 * blank id on modify and a delete with no criteria.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseProductAttributeMapper;
import com.selbelor.base.product.entity.PurchaseProductAttribute;
import com.selbelor.base.product.entity.PurchaseProductAttributeExample;
import com.selbelor.base.product.service.PurchaseProductAttributeService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <ul>
 * <li>业务说明： 采购商城-商品属性表 Service实现类</li>
 * </ul>
 */
@Service("defaultPurchaseProductAttributeService")
public class PurchaseProductAttributeServiceImpl implements PurchaseProductAttributeService {
	
	@Resource
	protected PurchaseProductAttributeMapper purchaseProductAttributeMapper;
	
    /**
     * All entries are evicted, not single keys, because cached list and page results may contain
     * any row that the update changed.
     */
    @CacheEvict(value = { "purchaseProductAttribute" }, allEntries = true)
    public int updateByExampleSelective(PurchaseProductAttribute t, PurchaseProductAttributeExample example) {
        return purchaseProductAttributeMapper.updateByExampleSelective(t, example);
    }

	@CacheEvict(value = { "purchaseProductAttribute" }, allEntries = true)
	public void addObj(PurchaseProductAttribute t) {
		purchaseProductAttributeMapper.insertSelective(t);
		
	}
	
	@Override
	@Transactional
	@CacheEvict(value={"purchaseProductAttribute"}, allEntries=true)
	public void addAll(List<PurchaseProductAttribute> list) {
		// A null or empty list inserts nothing, but the cache is still cleared, because eviction
		// runs after the method returns normally.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		//处理主键
		list.stream().forEach(item -> {
			// Rows without an id get a fresh UUID on the caller's own objects, so the caller can
			// read the ids afterwards. Ids that are already set are kept.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		// The batch insert runs in one transaction. If it throws, the rows roll back, and the
		// cache is kept because eviction runs only after a normal return.
		purchaseProductAttributeMapper.insertBatch(list);
	}


	@CacheEvict(value = { "purchaseProductAttribute" }, allEntries = true)
	public void deleteObjById(String id) {
		purchaseProductAttributeMapper.deleteByPrimaryKey(id);
		
	}


	@CacheEvict(value = { "purchaseProductAttribute" }, allEntries = true)
	public void deleteByExample(PurchaseProductAttributeExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// At least one criteria group is required, so an example with no criteria fails here
		// instead of deleting every row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		purchaseProductAttributeMapper.deleteByExample(example);
		
	}


	@CacheEvict(value = { "purchaseProductAttribute" }, allEntries = true)
	public void modifyObj(PurchaseProductAttribute t) {
		// A blank id fails before the mapper runs. Only non-null fields of t are written.
		Assert.isNotBlank(t.getId(),"id 为空，无法修改");
		purchaseProductAttributeMapper.updateByPrimaryKeySelective(t);
		
	}


	/**
	 * The cached value is returned until the next write on this service clears the cache.
	 */
	@Cacheable(value = { "purchaseProductAttribute" }, keyGenerator = "redisKeyGenerator")
	public PurchaseProductAttribute queryObjById(String id) {
		return purchaseProductAttributeMapper.selectByPrimaryKey(id);
	}


	@Cacheable(value = { "purchaseProductAttribute" }, keyGenerator = "redisKeyGenerator")
	public List<PurchaseProductAttribute> queryAllObjByExample(PurchaseProductAttributeExample example) {
		return purchaseProductAttributeMapper.selectByExample(example);
	}


	@Cacheable(value = { "purchaseProductAttribute" }, keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseProductAttribute> queryObjByPage(PurchaseProductAttributeExample example) {
		// The example must carry a PageView. That same object is filled with the page rows and
		// returned, and it is cached under the generated key.
		PageView<PurchaseProductAttribute> pageView = example.getPageView();
		pageView.setQueryResult(purchaseProductAttributeMapper.selectByExampleByPage(example));
		return pageView;
	}

} //end class
