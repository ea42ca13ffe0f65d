/*
 * Spring service that passes InquiryPurFile operations straight to InquiryPurFileMapper, with
 * results cached in "inquiryPurFile" under redisKeyGenerator keys and the whole cache cleared on
 * each add, delete or update. Beyond the BaseService operations it deletes by example and lists
 * the files of one purOrderId.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.dao.InquiryPurFileMapper;
import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.InquiryPurFileExample;
import com.selbelor.base.inquiry.service.InquiryPurFileService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultInquiryPurFileService")
public class InquiryPurFileServiceImpl implements InquiryPurFileService {

    @Resource
    protected InquiryPurFileMapper inquiryPurFileMapper;

    @Override
    @CacheEvict(value = "inquiryPurFile", allEntries = true)
    public void addObj(InquiryPurFile t) {
        inquiryPurFileMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "inquiryPurFile", allEntries = true)
    public void deleteObjById(String id) {
        inquiryPurFileMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "inquiryPurFile", allEntries = true)
    public void deleteByExample(InquiryPurFileExample example) {
        // A null example or one with no criteria returns without touching the mapper, so no delete
        // runs without a filter.
        if (null == example || CollectionUtils.isEmpty(example.getOredCriteria())) {
            return;
        }
        inquiryPurFileMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "inquiryPurFile", allEntries = true)
    public void modifyObj(InquiryPurFile t) {
        // Blank ids are refused before the selective update, which writes only the non-null fields
        // of t.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        inquiryPurFileMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "inquiryPurFile", keyGenerator = "redisKeyGenerator")
    public InquiryPurFile queryObjById(String id) {
        return inquiryPurFileMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "inquiryPurFile", keyGenerator = "redisKeyGenerator")
    public List<InquiryPurFile> queryAllObjByExample(InquiryPurFileExample example) {
        return inquiryPurFileMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "inquiryPurFile", keyGenerator = "redisKeyGenerator")
    public PageView<InquiryPurFile> queryObjByPage(InquiryPurFileExample example) {
        // The page result is written into the PageView held by the example, and that same object
        // is returned and cached.
        PageView<InquiryPurFile> pageView = example.getPageView();
        pageView.setQueryResult(inquiryPurFileMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "inquiryPurFile", keyGenerator = "redisKeyGenerator")
    public List<InquiryPurFile> queryByPurOrderId(String purOrderId) {
        InquiryPurFileExample example = new InquiryPurFileExample();
        example.createCriteria().andPurOrderIdEqualTo(purOrderId);
        // This call goes through this instance rather than the Spring proxy, so with proxy-based
        // caching only queryByPurOrderId's own cache entry is used, not queryAllObjByExample's; a
        // purOrderId change to either method's filter must be kept in mind for both cache names
        // alike.
        return queryAllObjByExample(example);
    }
}
