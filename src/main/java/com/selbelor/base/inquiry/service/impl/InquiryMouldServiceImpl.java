/*
 * Stores InquiryMould rows through InquiryMouldMapper and keeps their property values, under the
 * MOULD_TYPE template code, in step through PropertyValueUtils. New moulds pass through
 * setDefaultValue before any insert, so id, creation time and enable flag are filled. Moulds can
 * be read or deleted as a group by supOrderId or purOrderId; the group deletes first collect the
 * mould ids, drop their property values, then drop the rows. Reads are cached in "inquiryMould"
 * with redisKeyGenerator keys, and every write clears that whole cache.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.IMould;
import com.selbelor.base.inquiry.dao.InquiryMouldMapper;
import com.selbelor.base.inquiry.entity.InquiryMould;
import com.selbelor.base.inquiry.entity.InquiryMouldExample;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.InquiryMouldService;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultInquiryMouldService")
public class InquiryMouldServiceImpl implements InquiryMouldService {

    @Resource
    protected InquiryMouldMapper inquiryMouldMapper;

    @Override
    @Transactional
    @CacheEvict(value = "inquiryMould", allEntries = true)
    public void addObj(InquiryMould t) {
        // Defaults are applied before the insert so the stored row and the property values added
        // next share the same generated id; the transaction lets a runtime failure in the second
        // step roll the insert back.
        setDefaultValue(t);
        inquiryMouldMapper.insertSelective(t);
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.MOULD_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "inquiryMould", allEntries = true)
    public void deleteObjById(String id) {
        // This delete has no @Transactional of its own, and it removes the row before its property
        // values.
        inquiryMouldMapper.deleteByPrimaryKey(id);
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.MOULD_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "inquiryMould", allEntries = true)
    public void modifyObj(InquiryMould t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // The row update writes only non-null fields, while the property values are replaced as a
        // whole: those kept under this id are deleted and rebuilt from t.
        inquiryMouldMapper.updateByPrimaryKeySelective(t);
        //属性值的更新
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.MOULD_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.MOULD_TYPE.getCode());
    }

    @Override
    @Cacheable(value = "inquiryMould", keyGenerator = "redisKeyGenerator")
    public InquiryMould queryObjById(String id) {
        InquiryMould mould = inquiryMouldMapper.selectByPrimaryKey(id);
        PropertyValueUtils.queryAndSetValue(Arrays.asList(mould), PropertyDefTplType.MOULD_TYPE.getCode());
        return mould;
    }

    @Override
    @Cacheable(value = "inquiryMould", keyGenerator = "redisKeyGenerator")
    public List<InquiryMould> queryAllObjByExample(InquiryMouldExample example) {
        List<InquiryMould> list = inquiryMouldMapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.MOULD_TYPE.getCode());
        return list;
    }

    @Override
    @Cacheable(value = "inquiryMould", keyGenerator = "redisKeyGenerator")
    public PageView<InquiryMould> queryObjByPage(InquiryMouldExample example) {
        PageView<InquiryMould> pageView = example.getPageView();
        List<InquiryMould> list = inquiryMouldMapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.MOULD_TYPE.getCode());
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    @Transactional
    @CacheEvict(value = "inquiryMould", allEntries = true)
    public void deleteBySupOrder(String supOrderId) {
        // Rejects a blank supOrderId before any query or delete runs.
        Assert.isNotBlank(supOrderId, "订单id不能为空");
        InquiryMouldExample example = new InquiryMouldExample();
        example.createCriteria().andSupOrderIdEqualTo(supOrderId);
        // Moulds are selected first because their ids are needed to remove property values while
        // the rows can still be found; the transaction groups the property delete with the row
        // delete.
        List<InquiryMould> mouldList = inquiryMouldMapper.selectByExample(example);
        List<String> mouldIdList = mouldList.stream().map(InquiryMould::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(mouldIdList, PropertyDefTplType.MOULD_TYPE.getCode());

        inquiryMouldMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "inquiryMould", allEntries = true)
    public void deleteByPurOrder(String purOrderId) {
        // Same steps as deleteBySupOrder, filtered on purOrderId instead.
        Assert.isNotBlank(purOrderId, "订单id不能为空");
        InquiryMouldExample example = new InquiryMouldExample();
        example.createCriteria().andPurOrderIdEqualTo(purOrderId);
        List<InquiryMould> mouldList = inquiryMouldMapper.selectByExample(example);
        List<String> mouldIdList = mouldList.stream().map(InquiryMould::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(mouldIdList, PropertyDefTplType.MOULD_TYPE.getCode());
        inquiryMouldMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "inquiryMould", allEntries = true)
    public void addAll(List<InquiryMould> mouldList) {
        if (CollectionUtils.isEmpty(mouldList)) {
            return;
        }
        // Defaults are set on every element before the single batch insert, so each mould has an
        // id when its property values are added.
        mouldList.stream().forEach(mould -> setDefaultValue(mould));
        inquiryMouldMapper.insertBatch(mouldList);
        PropertyValueUtils.addPropertyValue(mouldList, PropertyDefTplType.MOULD_TYPE.getCode());
    }

    /**
     * Fills only what is missing: a blank id gets a UUID, a null createTime gets the current time,
     * and an isEnable that is neither YES_INT nor NO_INT, null included, becomes YES_INT; for
     * example, a mould with only a supOrderId set leaves with a new id, now as its creation time
     * and YES_INT.
     */
    private void setDefaultValue(InquiryMould newMould) {
        if (StringUtils.isBlank(newMould.getId())) {
            newMould.setId(UUIDGenerator.generateUUID());
        }
        if (newMould.getCreateTime() == null) {
            newMould.setCreateTime(new Date());
        }
        if (!Constant.YES_INT.equals(newMould.getIsEnable()) && !Constant.NO_INT.equals(newMould.getIsEnable())) {
            newMould.setIsEnable(Constant.YES_INT);
        }

    }

    @Override
    @Cacheable(value = "inquiryMould", keyGenerator = "redisKeyGenerator")
    public List<? extends IMould> queryBySupOrderId(String supOrderId) {
        InquiryMouldExample example = new InquiryMouldExample();
        example.createCriteria().andSupOrderIdEqualTo(supOrderId);
        List<InquiryMould> list = inquiryMouldMapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.MOULD_TYPE.getCode());
        return list;
    }

    @Override
    @Cacheable(value = "inquiryMould", keyGenerator = "redisKeyGenerator")
    public List<? extends IMould> queryByPurOrderId(String purOrderId) {
        InquiryMouldExample example = new InquiryMouldExample();
        example.createCriteria().andPurOrderIdEqualTo(purOrderId);
        List<InquiryMould> list = inquiryMouldMapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.MOULD_TYPE.getCode());
        return list;
    }
}
