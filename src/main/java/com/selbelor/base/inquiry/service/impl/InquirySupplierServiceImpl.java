/*
 * Stores and reads inquiry supplier rows through InquirySupplierMapper. Reads are cached in the
 * inquirySupplier cache, and every write method clears that whole cache. The whole cache is
 * cleared, not one key, because list and page results are cached per query, so any insert, update
 * or delete could leave any of them stale. Suppliers are tied to a purchase order by purOrderId:
 * the two-argument addAll stamps it, and queryByPurOrderId filters on it.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.dao.InquirySupplierMapper;
import com.selbelor.base.inquiry.entity.InquirySupplier;
import com.selbelor.base.inquiry.entity.InquirySupplierExample;
import com.selbelor.base.inquiry.service.InquirySupplierService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultInquirySupplierService")
public class InquirySupplierServiceImpl implements InquirySupplierService {

    @Resource
    protected InquirySupplierMapper inquirySupplierMapper;

    @Override
    @CacheEvict(value = "inquirySupplier", allEntries = true)
    public void addObj(InquirySupplier t) {
        inquirySupplierMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "inquirySupplier", allEntries = true)
    public void deleteObjById(String id) {
        inquirySupplierMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "inquirySupplier", allEntries = true)
    public void modifyObj(InquirySupplier t) {
        // A blank id throws NullPointerException before anything is written. The selective update
        // writes only the fields of t that are not null.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        inquirySupplierMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "inquirySupplier", keyGenerator="redisKeyGenerator")
    public InquirySupplier queryObjById(String id) {
        return inquirySupplierMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "inquirySupplier", keyGenerator="redisKeyGenerator")
    public List<InquirySupplier> queryAllObjByExample(InquirySupplierExample example) {
        return inquirySupplierMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "inquirySupplier", keyGenerator="redisKeyGenerator")
    public PageView<InquirySupplier> queryObjByPage(InquirySupplierExample example) {
        // The PageView comes from the example itself, so the caller sets paging there. The same
        // object is filled with the rows and returned.
        PageView<InquirySupplier> pageView = example.getPageView();
        pageView.setQueryResult(inquirySupplierMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "inquirySupplier", keyGenerator="redisKeyGenerator")
    public List<InquirySupplier> queryByPurOrderId(String purOrderId) {
        // Stays null, not an empty list, when purOrderId is blank, so callers must handle null.
        List<InquirySupplier> inquirySuppliers = null;
        if (!StringUtils.isBlank(purOrderId)) {
            InquirySupplierExample example = new InquirySupplierExample();
            example.createCriteria().andPurOrderIdEqualTo(purOrderId);
            inquirySuppliers = inquirySupplierMapper.selectByExampleByPage(example);
        }
        return inquirySuppliers;
    }

    @Override
    @CacheEvict(value = "inquirySupplier", allEntries = true)
    public void addAll(String purOrderId, List<InquirySupplier> inquirySuppliers) {
        // A null or empty list returns without inserting. Otherwise each row's purOrderId is
        // overwritten with the argument, and the rows are inserted one at a time with whatever id
        // they already carry.
        if (CollectionUtils.isEmpty(inquirySuppliers)) {
            return;
        }
        for(InquirySupplier inquirySupplier : inquirySuppliers){
            inquirySupplier.setPurOrderId(purOrderId);
            inquirySupplierMapper.insertSelective(inquirySupplier);
        }
    }

    @Override
    @CacheEvict(value = "inquirySupplier", allEntries = true)
    public void deleteByExample(InquirySupplierExample example) {
        // Returns quietly when there is no example or it has no criteria, so this method never
        // issues an unfiltered delete of every row.
        if (example == null || CollectionUtils.isEmpty(example.getOredCriteria())) {
            return;
        }
        inquirySupplierMapper.deleteByExample(example);
    }

    /**
     * 批量新增
     */
    @Override
    @Transactional
    @CacheEvict(value = "inquirySupplier", allEntries = true)
    public void addAll(List<InquirySupplier> list){
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Only rows with a blank id get a new UUID and are inserted. A row that already has an id
        // is skipped, not updated. For example, three rows where one already has an id produce two
        // inserts.
        list.stream().forEach((item) -> {
            if(StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
                inquirySupplierMapper.insertSelective(item);
            }
        });
    }
}
