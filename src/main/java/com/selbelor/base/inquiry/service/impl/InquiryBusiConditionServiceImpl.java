/*
 * Keeps InquiryBusiCondition rows and their property values in step: every write to
 * InquiryBusiConditionMapper is paired with a PropertyValueUtils call under the BUSI_TYPE template
 * code, and every read fills property values onto the rows it returns. Results are cached in
 * "inquiryBusiCondition" with keys from redisKeyGenerator, and each write evicts the whole cache
 * so no stale list or page survives. modifyObjExPro is the one write that touches the row alone.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.dao.InquiryBusiConditionMapper;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.InquiryBusiConditionService;
import com.selbelor.base.inquiry.service.PropertyValueService;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultInquiryBusiConditionService")
public class InquiryBusiConditionServiceImpl implements InquiryBusiConditionService {

    @Resource
    protected InquiryBusiConditionMapper inquiryBusiConditionMapper;

    @Resource
    private PropertyValueService propertyValueService;

    @Override
    @CacheEvict(value = "inquiryBusiCondition", allEntries = true)
    public void addObj(InquiryBusiCondition t) {
        // The row is inserted first and its property values are then added from the same object;
        // nothing here assigns an id, unlike addAll, so t must already carry one.
        inquiryBusiConditionMapper.insertSelective(t);
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.BUSI_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "inquiryBusiCondition", allEntries = true)
    public void deleteObjById(String id) {
        inquiryBusiConditionMapper.deleteByPrimaryKey(id);
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.BUSI_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "inquiryBusiCondition", allEntries = true)
    public void modifyObj(InquiryBusiCondition t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // Property values are replaced rather than merged: after the selective row update, the
        // values kept under this id for BUSI_TYPE are deleted and then rebuilt from t.
        inquiryBusiConditionMapper.updateByPrimaryKeySelective(t);
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.BUSI_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.BUSI_TYPE.getCode());
    }

    @Override
    @Cacheable(value = "inquiryBusiCondition", keyGenerator = "redisKeyGenerator")
    public InquiryBusiCondition queryObjById(String id) {
        InquiryBusiCondition busiCondition = inquiryBusiConditionMapper.selectByPrimaryKey(id);
        // Property values are set on the fetched object before it is returned, so the cached copy
        // includes them.
        PropertyValueUtils.queryAndSetValue(Arrays.asList(busiCondition), PropertyDefTplType.BUSI_TYPE.getCode());
        return busiCondition;
    }

    @Override
    @Cacheable(value = "inquiryBusiCondition", keyGenerator = "redisKeyGenerator")
    public List<InquiryBusiCondition> queryAllObjByExample(InquiryBusiConditionExample example) {
        List<InquiryBusiCondition> list = inquiryBusiConditionMapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.BUSI_TYPE.getCode());
        return list;
    }

    @Override
    @Cacheable(value = "inquiryBusiCondition", keyGenerator = "redisKeyGenerator")
    public PageView<InquiryBusiCondition> queryObjByPage(InquiryBusiConditionExample example) {
        PageView<InquiryBusiCondition> pageView = example.getPageView();
        List<InquiryBusiCondition> list = inquiryBusiConditionMapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.BUSI_TYPE.getCode());
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    @CacheEvict(value = "inquiryBusiCondition", allEntries = true)
    public void deleteByExample(InquiryBusiConditionExample example) {
        // A null example or one with no criteria returns without deleting anything, so a missing
        // filter never reaches the mapper's delete.
        if (null == example || CollectionUtils.isEmpty(example.getOredCriteria())) {
            return;
        }
        // Ids are collected before the delete because afterwards the matching rows can no longer
        // be selected; their property values are removed first, then the rows.
        List<InquiryBusiCondition> list = inquiryBusiConditionMapper.selectByExample(example);
        List<String> idList = list.stream().map(InquiryBusiCondition::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(idList, PropertyDefTplType.BUSI_TYPE.getCode());
        inquiryBusiConditionMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "inquiryBusiCondition", allEntries = true)
    public void addAll(List<InquiryBusiCondition> busiConditionList) {
        if (CollectionUtils.isEmpty(busiConditionList)) {
            return;
        }
        for (InquiryBusiCondition inquiryBusiCondition : busiConditionList) {
            // Only blank ids get a fresh UUID and ids already set are kept, so the batch insert
            // and the property-value call below see the same ids.
            if (StringUtils.isBlank(inquiryBusiCondition.getId())) {
                inquiryBusiCondition.setId(UUIDGenerator.generateUUID());
            }
        }
        inquiryBusiConditionMapper.insertBatch(busiConditionList);
        PropertyValueUtils.addPropertyValue(busiConditionList, PropertyDefTplType.BUSI_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "inquiryBusiCondition", allEntries = true)
    public void modifyObjExPro(InquiryBusiCondition t) {
        // Same id check and selective update as modifyObj, but the PropertyValueUtils calls are
        // skipped, so existing property values stay as they are.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        inquiryBusiConditionMapper.updateByPrimaryKeySelective(t);
    }
}
