/*
 * Service for purchase product image rows that hands each call to the injected mapper inside the
 * purchaseProductImage cache. Lookups by id, by example and by page are cached with keys from the
 * redisKeyGenerator bean. Each insert, update or delete clears the whole region once it returns,
 * since any row change may affect any cached example result.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseProductImageMapper;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductImageExample;
import com.selbelor.base.product.service.PurchaseProductImageService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseProductImageService")
public class PurchaseProductImageServiceImpl implements PurchaseProductImageService {

    @Resource
    protected PurchaseProductImageMapper purchaseProductImageMapper;

    @CacheEvict(value = "purchaseProductImage", allEntries = true)
    @Override
    public void addObj(PurchaseProductImage t) {
        purchaseProductImageMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseProductImage", allEntries = true)
    public void addAll(List<PurchaseProductImage> list) {
        // A null or empty list returns early; ids are given only to items with a blank id, then
        // all items go to one batch insert inside the transaction.
        if(CollectionUtils.isEmpty(list)){
            return ;
        }
        list.stream().forEach(item->{
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purchaseProductImageMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "purchaseProductImage", allEntries = true)
    public void deleteObjById(String id) {
        // Eviction runs even when no row had that id, as the method still returns normally.
        purchaseProductImageMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseProductImage", allEntries = true)
    public void deleteByExample(PurchaseProductImageExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // Rejects an example with no criteria groups, which would otherwise reach deleteByExample
        // with no filter.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        purchaseProductImageMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "purchaseProductImage", allEntries = true)
    public void modifyObj(PurchaseProductImage t) {
        // The id must be non-blank since the update is by primary key; only non-null fields of t
        // are written.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        purchaseProductImageMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseProductImage", keyGenerator = "redisKeyGenerator")
    public PurchaseProductImage queryObjById(String id) {
        return purchaseProductImageMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseProductImage", keyGenerator = "redisKeyGenerator")
    public List<PurchaseProductImage> queryAllObjByExample(PurchaseProductImageExample example) {
        return purchaseProductImageMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseProductImage", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseProductImage> queryObjByPage(PurchaseProductImageExample example) {
        // A null page view in the example would make the next line throw; on a cache hit the
        // example's page view is not filled at all.
        PageView<PurchaseProductImage> pageView = example.getPageView();
        pageView.setQueryResult(purchaseProductImageMapper.selectByExampleByPage(example));
        return pageView;
    }
}
