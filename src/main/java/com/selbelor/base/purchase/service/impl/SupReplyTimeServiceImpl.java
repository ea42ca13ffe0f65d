/*
 * Stores and reads supplier reply time records through the mapper, with Spring caching in the
 * supReplyTime cache around every call. Reads are cached under keys built by the redisKeyGenerator
 * bean, and every write clears all entries of that cache. A cached read, including the count from
 * ifRecorded, therefore stays valid only until the next write through this service.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.SupReplyTimeMapper;
import com.selbelor.base.purchase.entity.SupReplyTime;
import com.selbelor.base.purchase.entity.SupReplyTimeExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.service.SupReplyTimeService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSupReplyTimeService")
public class SupReplyTimeServiceImpl implements SupReplyTimeService {


    @Resource
    protected SupReplyTimeMapper supReplyTimeMapper;


    @Override
    @CacheEvict(
            value = {"supReplyTime"},
            allEntries = true
    )
    public void addObj(SupReplyTime t) {
        supReplyTimeMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(
            value = {"supReplyTime"},
            allEntries = true
    )
    public void deleteObjById(String id) {
        supReplyTimeMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(
            value = {"supReplyTime"},
            allEntries = true
    )
    public void modifyObj(SupReplyTime t) {
        // A blank id throws before the mapper is called, so no update runs, and because the
        // exception leaves the method the cache is not cleared.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        supReplyTimeMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(
            value = {"supReplyTime"},
            keyGenerator = "redisKeyGenerator"
    )
    public SupReplyTime queryObjById(String id) {
        return this.supReplyTimeMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(
            value = {"supReplyTime"},
            keyGenerator = "redisKeyGenerator"
    )
    public List<SupReplyTime> queryAllObjByExample(SupReplyTimeExample example) {
        return this.supReplyTimeMapper.selectByExample(example);
    }

    @Override
    @Cacheable(
            value = {"supReplyTime"},
            keyGenerator = "redisKeyGenerator"
    )
    public PageView<SupReplyTime> queryObjByPage(SupReplyTimeExample example) {
        // The example must carry a PageView; the page rows are set on that same object, which is
        // then returned and cached.
        PageView<SupReplyTime> pageView = example.getPageView();
        pageView.setQueryResult(supReplyTimeMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(
            value = {"supReplyTime"},
            keyGenerator = "redisKeyGenerator")
    public int ifRecorded(SupplierOrder supplierOrder) {
        SupReplyTimeExample example = new SupReplyTimeExample();
        // A record counts only when both the supplier order id and the order number match, so a
        // result of 0 means nothing is recorded for that order.
        example.createCriteria().andSupplierOrderIdEqualTo(supplierOrder.getId())
                .andOrderNoEqualTo(supplierOrder.getOrderNo());
        return supReplyTimeMapper.countByExample(example);
    }

    @CacheEvict(
            value = {"supReplyTime"},
            allEntries = true
    )
    @Transactional
    public void addAll(List<SupReplyTime> list) {
        // A null or empty list returns without inserting, but the cache is still cleared because
        // the method completes normally.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Rows are inserted one at a time inside one transaction, so a runtime exception on any
        // insert rolls back the earlier ones when the call goes through the Spring proxy.
        for (SupReplyTime time : list) {
            supReplyTimeMapper.insertSelective(time);
        }
    }

    @Override
    @CacheEvict(
            value = {"supReplyTime"},
            allEntries = true
    )
    public void deleteByExample(SupReplyTimeExample example) {
        // The example must hold at least one criteria group, otherwise the assertion stops the
        // call before any delete runs.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        supReplyTimeMapper.deleteByExample(example);
    }
}
