/*
 * Manages supply-goods reference rows through SupplyGoodsRefMapper. Reads are cached in
 * "supplyGoodsRef", and every write evicts that whole cache. addObj skips the insert when a row
 * with the same SupplerSapCode and SupplySapCode already exists, and it checks this through
 * queryAllObjByExample. The other writes go straight to the mapper. modifyObj needs an id and
 * deleteByExample needs criteria.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.SupplyGoodsRefMapper;
import com.selbelor.base.company.entity.SupplyGoodsRef;
import com.selbelor.base.company.entity.SupplyGoodsRefExample;
import com.selbelor.base.company.service.SupplyGoodsRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultSupplyGoodsRefService")
public class SupplyGoodsRefServiceImpl implements SupplyGoodsRefService {

    @Resource
    protected SupplyGoodsRefMapper supplyGoodsRefMapper;

    @Override
    @CacheEvict(value = "supplyGoodsRef", allEntries = true)
    public void addObj(SupplyGoodsRef t) {
        String supplierSapCode = t.getSupplerSapCode();
        String supplyTypeSapCode = t.getSupplySapCode();
        //校验供应商编码、供货编码组合是否已存在，存在则不重复添加
        SupplyGoodsRefExample example = new SupplyGoodsRefExample();
        SupplyGoodsRefExample.Criteria criteria= example.createCriteria();
        criteria.andSupplerSapCodeEqualTo(supplierSapCode);
        criteria.andSupplySapCodeEqualTo(supplyTypeSapCode);
        // Under Spring's default proxy-based caching, this self-call bypasses @Cacheable, so the
        // duplicate check reads through the mapper rather than the cache.
        List<SupplyGoodsRef> list = queryAllObjByExample(example);
        // Any existing match ends the call silently, with no insert and no error. For example,
        // adding the pair A/B when a row with supplier code A and supply code B already exists
        // leaves the table unchanged.
        if (list != null && !list.isEmpty()) {
            return;
        }
        supplyGoodsRefMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "supplyGoodsRef", allEntries = true)
    public void deleteObjById(String id) {
        supplyGoodsRefMapper.deleteByPrimaryKey(id);
    }

    /**
     * A blank id throws NullPointerException. Unlike addObj, no check is made on the code pair
     * here.
     */
    @Override
    @CacheEvict(value = "supplyGoodsRef", allEntries = true)
    public void modifyObj(SupplyGoodsRef t) {
        if(StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        supplyGoodsRefMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "supplyGoodsRef", keyGenerator = "redisKeyGenerator")
    public SupplyGoodsRef queryObjById(String id) {
        return supplyGoodsRefMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "supplyGoodsRef", keyGenerator = "redisKeyGenerator")
    public List<SupplyGoodsRef> queryAllObjByExample(SupplyGoodsRefExample example) {
        return supplyGoodsRefMapper.selectByExample(example);
    }

    /**
     * The example's PageView is filled with the page rows and returned, so it must be set before
     * the call.
     */
    @Override
    @Cacheable(value = "supplyGoodsRef", keyGenerator = "redisKeyGenerator")
    public PageView<SupplyGoodsRef> queryObjByPage(SupplyGoodsRefExample example) {
        PageView<SupplyGoodsRef> pageView = example.getPageView();
        pageView.setQueryResult(supplyGoodsRefMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Inserts each record directly through the mapper, so addObj's duplicate check is not applied.
     * A null or empty list does nothing.
     */
    @CacheEvict(value = "supplyGoodsRef", allEntries = true)
    public void addAll(List<SupplyGoodsRef> records) {
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        for (SupplyGoodsRef record : records) {
            supplyGoodsRefMapper.insertSelective(record);
        }

    }

    /**
     * Asserts that the example carries criteria before deleting, so an empty example cannot remove
     * rows without a condition.
     */
    @Override
    @CacheEvict(value = "supplyGoodsRef", allEntries = true)
    public void deleteByExample(SupplyGoodsRefExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        supplyGoodsRefMapper.deleteByExample(example);

    }
}
