/*
 * Thin service over BiddingSupplierMapper: reads are cached in "biddingSupplier" under keys from
 * redisKeyGenerator, and each of the three write methods clears every entry of that cache after it
 * returns. modifyObj requires an id and modifyObjSup requires at least one condition group before
 * the mapper is called.
 */
package com.selbelor.base.bidding.service.impl;

import com.selbelor.base.bidding.dao.BiddingSupplierMapper;
import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;
import com.selbelor.base.bidding.service.BiddingSupplierService;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 招标单邀请的供应商；写操作清空整个 "biddingSupplier" 缓存
 */
@Service("defaultBiddingSupplierService")
public class BiddingSupplierServiceImpl implements BiddingSupplierService {

    @Resource
    protected BiddingSupplierMapper biddingSupplierMapper;

    /**
     * Inserts with no id check; BiddingHeaderServiceImpl calls this once per supplier, with
     * biddingNo already set.
     */
    @Override
    @CacheEvict(value = "biddingSupplier", allEntries = true)
    public void addObj(BiddingSupplier biddingSupplier) {
        biddingSupplierMapper.insertSelective(biddingSupplier);
    }

    @Override
    @CacheEvict(value = "biddingSupplier", allEntries = true)
    public void modifyObj(BiddingSupplier biddingSupplier) {
        Assert.isNotBlank(biddingSupplier.getId(), "id 为空，无法修改");
        biddingSupplierMapper.updateByPrimaryKeySelective(biddingSupplier);
    }

    @Override
    @Cacheable(value = "biddingSupplier", keyGenerator = "redisKeyGenerator")
    public List<BiddingSupplier> queryAllObjByExample(BiddingSupplierExample example) {
        return biddingSupplierMapper.selectByExample(example);
    }

    @Override
    @CacheEvict(value = "biddingSupplier", allEntries = true)
    public void modifyObjSup(BiddingSupplier supplier, BiddingSupplierExample example) {
        // An example with no condition groups is refused, so updateByExampleSelective never
        // receives an empty group list from here.
        Assert.isNotEmpty(example.getOredCriteria(), "批量修改不能全表修改");
        biddingSupplierMapper.updateByExampleSelective(supplier, example);
    }
}
