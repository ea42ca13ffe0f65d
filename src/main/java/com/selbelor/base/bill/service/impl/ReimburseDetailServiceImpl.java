/*
 * Stores and reads reimbursement detail rows through the mapper. Every write method evicts the
 * whole reimburseDetail cache, and the id, example, page and per-reimbursement reads are cached
 * under keys from redisKeyGenerator. The detail methods also keep each detail's invoices in step
 * through the invoice service. Reading a reimbursement's details attaches each detail's invoices.
 * Adding details inserts each one and then its invoices. Updating replaces each existing detail
 * and its invoices by deleting and then re-inserting them.
 */
package com.selbelor.base.bill.service.impl;

import com.selbelor.base.bill.dao.ReimburseDetailMapper;
import com.selbelor.base.bill.entity.ReimburseDetail;
import com.selbelor.base.bill.entity.ReimburseDetailExample;
import com.selbelor.base.bill.service.ReimburseDetailService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.invoice.entity.VmsInvoiceExample;
import com.selbelor.base.invoice.service.VmsInvoiceService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultReimburseDetailService")
public class ReimburseDetailServiceImpl implements ReimburseDetailService {

    @Resource
    protected ReimburseDetailMapper reimburseDetailMapper;
    @Resource
    private VmsInvoiceService vmsInvoiceService;

    @Override
    @CacheEvict(value = "reimburseDetail", allEntries = true)
    public void addObj(ReimburseDetail t) {
        reimburseDetailMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "reimburseDetail", allEntries = true)
    public void addAll(List<ReimburseDetail> list) {
        // A null or empty list returns without touching the database. Otherwise each blank id is
        // filled with a fresh UUID before one batch insert, so the caller's objects carry the
        // generated ids afterwards.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        reimburseDetailMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "reimburseDetail", allEntries = true)
    public void deleteObjById(String id) {
        reimburseDetailMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "reimburseDetail", allEntries = true)
    public void deleteByExample(ReimburseDetailExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Refuses an example that has no criteria, so this delete can never run against the whole
        // table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        reimburseDetailMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "reimburseDetail", allEntries = true)
    public void modifyObj(ReimburseDetail t) {
        // The update is by primary key, so a blank id is rejected before the mapper is called.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        reimburseDetailMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "reimburseDetail", keyGenerator = "redisKeyGenerator")
    public ReimburseDetail queryObjById(String id) {
        return reimburseDetailMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "reimburseDetail", keyGenerator = "redisKeyGenerator")
    public List<ReimburseDetail> queryAllObjByExample(ReimburseDetailExample example) {
        return reimburseDetailMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "reimburseDetail", keyGenerator = "redisKeyGenerator")
    public PageView<ReimburseDetail> queryObjByPage(ReimburseDetailExample example) {
        // The page view is taken from the example itself, so the example must carry one. The query
        // result is set on that same object, which is then returned.
        PageView<ReimburseDetail> pageView = example.getPageView();
        pageView.setQueryResult(reimburseDetailMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "reimburseDetail", keyGenerator = "redisKeyGenerator")
    @Transactional
    public List<ReimburseDetail> getReimburseDetailInfo(String id) {
        // The queryAllObjByExample call is made on this object, not through the Spring proxy, so
        // it is not cached on its own; only this method's whole result is cached.
        ReimburseDetailExample reimburseDetailExample = new ReimburseDetailExample();
        reimburseDetailExample.createCriteria().andReimburseIdEqualTo(id);
        List<ReimburseDetail> result = queryAllObjByExample(reimburseDetailExample);
        // No matching details is an error here: a CommonException is thrown instead of returning
        // an empty list.
        if (CollectionUtils.isEmpty(result)) {
            throw new CommonException("找不到对应详情");
        }
        // Each detail's invoices are looked up using the detail's own id as the business id.
        result.forEach(reimburseDetail -> {
            reimburseDetail.setVmsInvoices(vmsInvoiceService.getBusinessInfo(reimburseDetail.getId()));
        });
        return result;
    }

    @Override
    @CacheEvict(value = "reimburseDetail", allEntries = true)
    public void addReimburseDetailInfo(List<ReimburseDetail> reimburseDetails, String id) {
        if (CollectionUtils.isNotEmpty(reimburseDetails)) {
            reimburseDetails.forEach(reimburseDetail -> {
                // Each detail is tied to the parent id before it is inserted. Its invoices are
                // then added under the detail's id, so that id must be set once addObj returns.
                reimburseDetail.setReimburseId(id);
                addObj(reimburseDetail);
                vmsInvoiceService.addVmsInvoiceInfo(reimburseDetail.getVmsInvoices(), reimburseDetail.getId());
            });
        }
    }

    @Override
    @CacheEvict(value = "reimburseDetail", allEntries = true)
    public void updateReimburseDetailInfo(List<ReimburseDetail> reimburseDetails, String id) {
        if (CollectionUtils.isNotEmpty(reimburseDetails)) {
            for (ReimburseDetail reimburseDetail: reimburseDetails) {
                // A detail with an id is treated as existing: it and the invoices whose business
                // id equals that id are deleted, then it is re-inserted below with the same id,
                // making an update a full replace. A detail without an id is only inserted.
                if (StringUtils.isNotEmpty(reimburseDetail.getId())) {
                    deleteObjById(reimburseDetail.getId());
                    VmsInvoiceExample vmsInvoiceExample = new VmsInvoiceExample();
                    vmsInvoiceExample.createCriteria().andBusinessIdEqualTo(reimburseDetail.getId());
                    vmsInvoiceService.deleteByExample(vmsInvoiceExample);
                }
                reimburseDetail.setReimburseId(id);
                addObj(reimburseDetail);
                vmsInvoiceService.addVmsInvoiceInfo(reimburseDetail.getVmsInvoices(), reimburseDetail.getId());
            }
        }
    }
}
