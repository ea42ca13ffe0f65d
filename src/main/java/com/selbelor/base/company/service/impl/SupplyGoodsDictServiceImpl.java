/*
 * Provides create, update, delete and paged queries for supply-goods dictionary records by
 * delegating to SupplyGoodsDictMapper. Reads are cached in the "supplyGoodsDict" Spring cache.
 * Each write method evicts that whole cache, so cached reads cannot outlive a change. addAll
 * inserts a list inside one transaction, and deleteByExample requires at least one criterion.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.SupplyGoodsDictMapper;
import com.selbelor.base.company.entity.SupplyGoodsDict;
import com.selbelor.base.company.entity.SupplyGoodsDictExample;
import com.selbelor.base.company.service.SupplyGoodsDictService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSupplyGoodsDictService")
public class SupplyGoodsDictServiceImpl implements SupplyGoodsDictService {

    @Resource
    protected SupplyGoodsDictMapper supplyGoodsDictMapper;

    /**
     * Always inserts: there is no id check and no timestamp is set here.
     */
    @Override
    @CacheEvict(value = "supplyGoodsDict", allEntries = true)
    public void addObj(SupplyGoodsDict t) {
        supplyGoodsDictMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "supplyGoodsDict", allEntries = true)
    public void deleteObjById(String id) {
        supplyGoodsDictMapper.deleteByPrimaryKey(id);
    }

    /**
     * A blank id throws NullPointerException before the selective update runs.
     */
    @Override
    @CacheEvict(value = "supplyGoodsDict", allEntries = true)
    public void modifyObj(SupplyGoodsDict t) {
        if(StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        supplyGoodsDictMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "supplyGoodsDict", keyGenerator = "redisKeyGenerator")
    public SupplyGoodsDict queryObjById(String id) {
        return supplyGoodsDictMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "supplyGoodsDict", keyGenerator = "redisKeyGenerator")
    public List<SupplyGoodsDict> queryAllObjByExample(SupplyGoodsDictExample example) {
        return supplyGoodsDictMapper.selectByExample(example);
    }

    /**
     * Returns the example's own PageView with the page rows set on it, so a null PageView throws
     * here.
     */
    @Override
    @Cacheable(value = "supplyGoodsDict", keyGenerator = "redisKeyGenerator")
    public PageView<SupplyGoodsDict> queryObjByPage(SupplyGoodsDictExample example) {
        PageView<SupplyGoodsDict> pageView = example.getPageView();
        pageView.setQueryResult(supplyGoodsDictMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "supplyGoodsDict", allEntries = true)
    @Transactional
    public void addAll(List<SupplyGoodsDict> records) {
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        for (SupplyGoodsDict record : records) {
            supplyGoodsDictMapper.insertSelective(record);
        }


    }

    /**
     * Refuses an example with empty ored criteria, so this call cannot turn into a delete without
     * conditions.
     */
    @Override
    @CacheEvict(value = "supplyGoodsDict", allEntries = true)
    public void deleteByExample(SupplyGoodsDictExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        supplyGoodsDictMapper.deleteByExample(example);

    }
}
