/*
 * Stores and reads product specs through the spec mapper. Reads are cached in the
 * purchaseProductSpec cache, and every write method clears that whole cache so later reads see the
 * change.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseProductSpecMapper;
import com.selbelor.base.product.entity.PurchaseProductSpec;
import com.selbelor.base.product.entity.PurchaseProductSpecExample;
import com.selbelor.base.product.service.PurchaseProductSpecService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseProductSpecService")
public class PurchaseProductSpecServiceImpl implements PurchaseProductSpecService {

    @Resource
    protected PurchaseProductSpecMapper purchaseProductSpecMapper;

    @Override
    @CacheEvict(value="purchaseProductSpec", allEntries=true)
    public int updateByExampleSelective(PurchaseProductSpec record, PurchaseProductSpecExample example) {
        return purchaseProductSpecMapper.updateByExampleSelective(record, example);
    }


    @Override
    @CacheEvict(value="purchaseProductSpec", allEntries=true)
    public void addObj(PurchaseProductSpec t) {
        purchaseProductSpecMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value="purchaseProductSpec", allEntries=true)
    public void addAll(List<PurchaseProductSpec> list) {
        // A null or empty list returns before the mapper is called.
        if(CollectionUtils.isEmpty(list)) {
            return ;
        }
        list.stream().forEach((item)->{
            // Fills only blank ids with a generated UUID before the batch insert; ids the caller
            // set are kept.
            if(StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purchaseProductSpecMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value="purchaseProductSpec", allEntries=true)
    public void deleteObjById(String id) {
        purchaseProductSpecMapper.deleteByPrimaryKey(id);
    }


    @Override
    @CacheEvict(value="purchaseProductSpec", allEntries=true)
    public void deleteByExample(PurchaseProductSpecExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // Requires at least one criteria group, so a condition-less example cannot delete every
        // spec.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        purchaseProductSpecMapper.deleteByExample(example);
    }


    @Override
    @CacheEvict(value="purchaseProductSpec", allEntries=true)
    public void modifyObj(PurchaseProductSpec t) {
        // A blank id fails the assert. Otherwise only the non-null fields are written to the row
        // with that id.
        Assert.isNotBlank(t.getId(),"id 为空，无法修改");
        purchaseProductSpecMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value="purchaseProductSpec", keyGenerator="redisKeyGenerator")
    public PurchaseProductSpec queryObjById(String id) {
        return purchaseProductSpecMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value="purchaseProductSpec", keyGenerator="redisKeyGenerator")
    public List<PurchaseProductSpec> queryAllObjByExample(PurchaseProductSpecExample example) {
        return  purchaseProductSpecMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value="purchaseProductSpec", keyGenerator="redisKeyGenerator")
    public PageView<PurchaseProductSpec> queryObjByPage(PurchaseProductSpecExample example) {
        // The PageView comes from the example. Its query result is set to this page's rows, and
        // the same object is returned.
        PageView<PurchaseProductSpec> pageView = example.getPageView();
        pageView.setQueryResult(purchaseProductSpecMapper.selectByExampleByPage(example));
        return pageView;
    }

}
