/*
 * Service for purchase product inventory rows that forwards each call to the injected mapper
 * within the purchaseProductInventory cache. Reads are cached by keys from the redisKeyGenerator
 * bean, and each write clears all entries of that region after returning; this includes the
 * example-based selective update. Beyond the shared create, read, update and delete set, it
 * exposes updateByExampleSelective for updating every row the example matches.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseProductInventoryMapper;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseProductInventoryService")
public class PurchaseProductInventoryServiceImpl implements PurchaseProductInventoryService {

    @Resource
    protected PurchaseProductInventoryMapper purchaseProductInventoryMapper;

    @CacheEvict(value = "purchaseProductInventory", allEntries = true)
    @Override
    public int updateByExampleSelective(PurchaseProductInventory record, PurchaseProductInventoryExample example) {
        // Sets the non-null fields of record on each row matched by example and returns the
        // mapper's count of updated rows; the whole cache is cleared afterwards because any cached
        // query might include those rows.
        return purchaseProductInventoryMapper.updateByExampleSelective(record, example);
    }

    @CacheEvict(value = "purchaseProductInventory", allEntries = true)
    @Override
    public void addObj(PurchaseProductInventory t) {
        // The record is inserted as given; no id is generated, unlike addAll.
        purchaseProductInventoryMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseProductInventory", allEntries = true)
    public void addAll(List<PurchaseProductInventory> list) {
        if(CollectionUtils.isEmpty(list)){
            return ;
        }
        // Gives a fresh UUID only to items whose id is null, empty or whitespace, then inserts the
        // list in one batch call; a runtime exception there rolls back the transaction and the
        // cache is not evicted.
        list.stream().forEach(item->{
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purchaseProductInventoryMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "purchaseProductInventory", allEntries = true)
    public void deleteObjById(String id) {
        purchaseProductInventoryMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseProductInventory", allEntries = true)
    public void deleteByExample(PurchaseProductInventoryExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // Refuses an example with no criteria groups, guarding against deleting the whole table.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        purchaseProductInventoryMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "purchaseProductInventory", allEntries = true)
    public void modifyObj(PurchaseProductInventory t) {
        // A null t throws at getId before this check runs.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        purchaseProductInventoryMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseProductInventory", keyGenerator = "redisKeyGenerator")
    public PurchaseProductInventory queryObjById(String id) {
        return purchaseProductInventoryMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseProductInventory", keyGenerator = "redisKeyGenerator")
    public List<PurchaseProductInventory> queryAllObjByExample(PurchaseProductInventoryExample example) {
        return purchaseProductInventoryMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseProductInventory", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseProductInventory> queryObjByPage(PurchaseProductInventoryExample example) {
        PageView<PurchaseProductInventory> pageView = example.getPageView();
        // Fills and returns the page view held by the example rather than a new one.
        pageView.setQueryResult(purchaseProductInventoryMapper.selectByExampleByPage(example));
        return pageView;
    }
}
