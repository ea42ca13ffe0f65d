/*
 * Stores and reads user cart rows through the cart mapper. Counts and reads are cached in the
 * purchaseUserCart cache, and every write method clears that whole cache so cached counts and
 * lists never outlive a change.
 */
package com.selbelor.base.product.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.dao.PurchaseUserCartMapper;
import com.selbelor.base.product.entity.PurchaseUserCart;
import com.selbelor.base.product.entity.PurchaseUserCartExample;
import com.selbelor.base.product.service.PurchaseUserCartService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseUserCartService")
public class PurchaseUserCartServiceImpl implements PurchaseUserCartService {

    @Resource
    protected PurchaseUserCartMapper purchaseUserCartMapper;

    @Override
    @Cacheable(value="purchaseUserCart", keyGenerator="redisKeyGenerator")
    public int countByExample(PurchaseUserCartExample example) {
        return purchaseUserCartMapper.countByExample(example);
    }
    

    @Override
    @CacheEvict(value="purchaseUserCart", allEntries=true)
    public void addObj(PurchaseUserCart t) {
        purchaseUserCartMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value="purchaseUserCart", allEntries=true)
    public void addAll(List<PurchaseUserCart> list) {
        // A null or empty list returns without calling the mapper.
        if(CollectionUtils.isEmpty(list)) {
            return ;
        }
        list.stream().forEach((item)->{
            // Only blank ids get a generated UUID before the batch insert.
            if(StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purchaseUserCartMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value="purchaseUserCart", allEntries=true)
    public void deleteObjById(String id) {
        purchaseUserCartMapper.deleteByPrimaryKey(id);
    }


    @Override
    @CacheEvict(value="purchaseUserCart", allEntries=true)
    public void deleteByExample(PurchaseUserCartExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // An example with no criteria groups is refused, which blocks deleting every cart row at
        // once.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        purchaseUserCartMapper.deleteByExample(example);
    }


    @Override
    @CacheEvict(value="purchaseUserCart", allEntries=true)
    public void modifyObj(PurchaseUserCart t) {
        // A blank id fails the assert. Otherwise the selective update writes only the non-null
        // fields.
        Assert.isNotBlank(t.getId(),"id 为空，无法修改");
        purchaseUserCartMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value="purchaseUserCart", keyGenerator="redisKeyGenerator")
    public PurchaseUserCart queryObjById(String id) {
        return purchaseUserCartMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value="purchaseUserCart", keyGenerator="redisKeyGenerator")
    public List<PurchaseUserCart> queryAllObjByExample(PurchaseUserCartExample example) {
        return  purchaseUserCartMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value="purchaseUserCart", keyGenerator="redisKeyGenerator")
    public PageView<PurchaseUserCart> queryObjByPage(PurchaseUserCartExample example) {
        // The page settings travel inside the example's PageView, which is filled with this page's
        // rows and returned.
        PageView<PurchaseUserCart> pageView = example.getPageView();
        pageView.setQueryResult(purchaseUserCartMapper.selectByExampleByPage(example));
        return pageView;
    }

}
