/*
 * Stores and reads purchase requisition file rows through PurchaseRequisitionFileMapper, caching
 * reads in the purchaseRequisitionFile cache. The insert, delete and modify methods evict the
 * whole cache, and the three query methods are cached with keys from redisKeyGenerator.
 * updateByExampleSelective goes straight to the mapper and returns its affected-row count without
 * touching the cache.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.PurchaseRequisitionFileMapper;
import com.selbelor.base.purchase.entity.PurchaseRequisitionFile;
import com.selbelor.base.purchase.entity.PurchaseRequisitionFileExample;
import com.selbelor.base.purchase.service.PurchaseRequisitionFileService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseRequisitionFileService")
public class PurchaseRequisitionFileServiceImpl implements PurchaseRequisitionFileService {

    @Resource
    protected PurchaseRequisitionFileMapper purchaseRequisitionFileMapper;

    @Override
    @CacheEvict(value = "purchaseRequisitionFile", allEntries = true)
    public void addObj(PurchaseRequisitionFile t) {
        purchaseRequisitionFileMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseRequisitionFile", allEntries = true)
    public void addAll(List<PurchaseRequisitionFile> list) {
        // A null or empty list returns at once without a database call.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only blank ids are replaced by a generated UUID, so ids chosen by the caller survive
            // the batch insert.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purchaseRequisitionFileMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionFile", allEntries = true)
    public void deleteObjById(String id) {
        purchaseRequisitionFileMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionFile", allEntries = true)
    public void deleteByExample(PurchaseRequisitionFileExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example without criteria is refused, since it would match every row.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        purchaseRequisitionFileMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionFile", allEntries = true)
    public void modifyObj(PurchaseRequisitionFile t) {
        // The selective update is keyed on the id, which must not be blank, and null fields on t
        // leave their columns unchanged.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        purchaseRequisitionFileMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseRequisitionFile", keyGenerator = "redisKeyGenerator")
    public PurchaseRequisitionFile queryObjById(String id) {
        return purchaseRequisitionFileMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseRequisitionFile", keyGenerator = "redisKeyGenerator")
    public List<PurchaseRequisitionFile> queryAllObjByExample(PurchaseRequisitionFileExample example) {
        return purchaseRequisitionFileMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseRequisitionFile", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseRequisitionFile> queryObjByPage(PurchaseRequisitionFileExample example) {
        // The caller's PageView carries the paging input and receives the rows, and that same
        // object is returned.
        PageView<PurchaseRequisitionFile> pageView = example.getPageView();
        pageView.setQueryResult(purchaseRequisitionFileMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public int updateByExampleSelective(PurchaseRequisitionFile file, PurchaseRequisitionFileExample fileExample) {
        // Returns the mapper's count of updated rows, and null fields on file leave the matched
        // rows' columns unchanged.
        return purchaseRequisitionFileMapper.updateByExampleSelective(file, fileExample);
    }
}
