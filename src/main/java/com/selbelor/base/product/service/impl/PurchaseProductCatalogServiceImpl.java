/*
 * Service for purchase product catalog rows that hands each call to the injected mapper and wraps
 * it in the purchaseProductCatalog cache. Reads are cached under keys from the redisKeyGenerator
 * bean, and every write clears the whole cache region after it returns, so later reads go back to
 * the mapper. findByProductId builds its own example and reads through queryAllObjByExample.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseProductCatalogMapper;
import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;
import com.selbelor.base.product.service.PurchaseProductCatalogService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseProductCatalogService")
public class PurchaseProductCatalogServiceImpl implements PurchaseProductCatalogService {

    @Resource
    protected PurchaseProductCatalogMapper purchaseProductCatalogMapper;

    @Override
    @Cacheable(value = "purchaseProductCatalog", keyGenerator = "redisKeyGenerator")
    public int countByExample(PurchaseProductCatalogExample example) {
        return purchaseProductCatalogMapper.countByExample(example);
    }

    @Override
    public PurchaseProductCatalog findByProductId(String productId) {
        PurchaseProductCatalogExample example = new PurchaseProductCatalogExample();
        example.createCriteria().andProductIdEqualTo(productId);
        List<PurchaseProductCatalog> productCatalogs = this.queryAllObjByExample(example);
        // When several rows share the product id, the first one returned is kept; no match gives
        // null.
        if(CollectionUtils.isNotEmpty(productCatalogs)){
            return productCatalogs.get(0);
        }
        return null;
    }

    @CacheEvict(value = "purchaseProductCatalog", allEntries = true)
    @Override
    public void addObj(PurchaseProductCatalog t) {
        // t is inserted as given; no id is assigned here, unlike addAll.
        purchaseProductCatalogMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseProductCatalog", allEntries = true)
    public void addAll(List<PurchaseProductCatalog> list) {
        // An empty or null list skips the mapper, yet the cache is still cleared because the
        // method returns normally.
        if(CollectionUtils.isEmpty(list)){
            return ;
        }
        // Only blank ids are filled: with three items where the second has an empty id, one UUID
        // is generated and the other two ids are kept.
        list.stream().forEach(item->{
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purchaseProductCatalogMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "purchaseProductCatalog", allEntries = true)
    public void deleteObjById(String id) {
        purchaseProductCatalogMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseProductCatalog", allEntries = true)
    public void deleteByExample(PurchaseProductCatalogExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // An example whose createCriteria was never called has no criteria groups; this check
        // stops such an unfiltered delete.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        purchaseProductCatalogMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "purchaseProductCatalog", allEntries = true)
    public void modifyObj(PurchaseProductCatalog t) {
        // A null t throws NullPointerException at getId; the selective update writes only the
        // non-null fields of t.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        purchaseProductCatalogMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseProductCatalog", keyGenerator = "redisKeyGenerator")
    public PurchaseProductCatalog queryObjById(String id) {
        return purchaseProductCatalogMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseProductCatalog", keyGenerator = "redisKeyGenerator")
    public List<PurchaseProductCatalog> queryAllObjByExample(PurchaseProductCatalogExample example) {
        return purchaseProductCatalogMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseProductCatalog", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseProductCatalog> queryObjByPage(PurchaseProductCatalogExample example) {
        PageView<PurchaseProductCatalog> pageView = example.getPageView();
        // The result is written into the page view carried by the example, so the caller's object
        // is filled and returned; a cache hit returns the stored page view instead.
        pageView.setQueryResult(purchaseProductCatalogMapper.selectByExampleByPage(example));
        return pageView;
    }
}
