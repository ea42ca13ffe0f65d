/*
 * Passes BillDealings reads and writes through to BillDealingsMapper and keeps the billDealings
 * cache consistent with them. Reads by id, by example and by page are cached under keys built by
 * the redisKeyGenerator bean. Every write evicts all entries of that cache, so the next read goes
 * back to the database. Modification and example deletion check their input first, and addAll
 * inserts a list row by row inside one transaction.
 */
package com.selbelor.base.dealings.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.dealings.dao.BillDealingsMapper;
import com.selbelor.base.dealings.entity.BillDealings;
import com.selbelor.base.dealings.entity.BillDealingsExample;
import com.selbelor.base.dealings.service.BillDealingsService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBillDealingsService")
public class BillDealingsServiceImpl implements BillDealingsService {


    @Resource
    protected BillDealingsMapper billDealingsMapper;

    @CacheEvict(value = "billDealings", allEntries = true)
    @Override
    public void addObj(BillDealings billOrder) {
        billDealingsMapper.insertSelective(billOrder);
    }

    @CacheEvict(value = "billDealings", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        billDealingsMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "billDealings", allEntries = true)
    @Override
    public void modifyObj(BillDealings billOrder) {
        // Without an id the primary-key update has no row to target, so the call is rejected
        // before it reaches the mapper.
        Assert.isNotBlank(billOrder.getId(), "id 为空，无法修改");
        billDealingsMapper.updateByPrimaryKeySelective(billOrder);
    }

    @Cacheable(value = "billDealings", keyGenerator = "redisKeyGenerator")
    @Override
    public BillDealings queryObjById(String id) {
        return billDealingsMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "billDealings", keyGenerator = "redisKeyGenerator")
    @Override
    public List<BillDealings> queryAllObjByExample(BillDealingsExample example) {
        return billDealingsMapper.selectByExample(example);
    }

    @Cacheable(value = "billDealings", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<BillDealings> queryObjByPage(BillDealingsExample example) {
        // The page view travels inside the example, so the caller must set it beforehand; that
        // same object is filled with the rows and returned.
        PageView<BillDealings>  pageView = example.getPageView();
        pageView.setQueryResult(billDealingsMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "billDealings", allEntries = true)
    @Override
    public void deleteByExample(BillDealingsExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups would delete every row, so at least one group is
        // required.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        billDealingsMapper.deleteByExample(example);
    }

    /**
     * All inserts share one transaction, so a runtime failure on any row rolls back the rows
     * inserted before it in this call.
     */
    @CacheEvict(value = "billDealings", allEntries = true)
    @Transactional
    public void addAll(List<BillDealings> recordList) {
        // A null or empty list inserts nothing, though the cache is still cleared when the method
        // returns.
        if(CollectionUtils.isEmpty(recordList)){
            return;
        }
        recordList.forEach((BillDealings billOrder)->{
            billDealingsMapper.insertSelective(billOrder);
        });
    }
}
