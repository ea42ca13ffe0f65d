/*
 * Wraps SampleCbcResponseMapper in a Spring service with transactions and caching. Each write
 * clears the whole sampleCbcResponse cache. The three reads cache their results there under keys
 * from the redisKeyGenerator bean, so a cached read lasts only until the next write made through
 * this service.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SampleCbcResponseMapper;
import com.selbelor.base.kn.sample.entity.SampleCbcResponse;
import com.selbelor.base.kn.sample.entity.SampleCbcResponseExample;
import com.selbelor.base.kn.sample.service.SampleCbcResponseService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleCbcResponseService")
public class SampleCbcResponseServiceImpl implements SampleCbcResponseService {

    @Resource
    protected SampleCbcResponseMapper sampleCbcResponseMapper;

    /**
     * Inserts the record as given; unlike addAll, no id is generated here.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"sampleCbcResponse"}, allEntries = true)
    public void addObj(SampleCbcResponse t) {
        sampleCbcResponseMapper.insertSelective(t);
    }

    /**
     * One transaction covers the whole batch. Spring evicts after a normal return by default, so
     * the cache is also cleared when a null or empty list takes the early return.
     */
    @Transactional
    @CacheEvict(value = {"sampleCbcResponse"}, allEntries = true)
    public void addAll(List<SampleCbcResponse> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Sets ids on the caller's own objects and keeps any non-blank id. For three records where
        // only the second has a blank id, one UUID is generated and all three go in a single
        // insertBatch call.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // 批量插入
        sampleCbcResponseMapper.insertBatch(list);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"sampleCbcResponse"}, allEntries = true)
    public void deleteObjById(String id) {
        sampleCbcResponseMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"sampleCbcResponse"}, allEntries = true)
    public void modifyObj(SampleCbcResponse t) {
        // A blank id is rejected before the update, because the update is keyed by id.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        sampleCbcResponseMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = {"sampleCbcResponse"}, keyGenerator = "redisKeyGenerator")
    public SampleCbcResponse queryObjById(String id) {
        return sampleCbcResponseMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"sampleCbcResponse"}, keyGenerator = "redisKeyGenerator")
    public List<SampleCbcResponse> queryAllObjByExample(SampleCbcResponseExample example) {
        return sampleCbcResponseMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = {"sampleCbcResponse"}, keyGenerator = "redisKeyGenerator")
    public PageView<SampleCbcResponse> queryObjByPage(SampleCbcResponseExample example) {
        // The PageView comes from the example itself; it is filled with this page's rows and
        // returned, and that object is the value cached.
        PageView<SampleCbcResponse> pageView = example.getPageView();
        pageView.setQueryResult(sampleCbcResponseMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = {"sampleCbcResponse"}, allEntries = true)
    public void deleteByExample(SampleCbcResponseExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so an empty criteria list is rejected
        // instead of the whole table being deleted.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        sampleCbcResponseMapper.deleteByExample(example);
    }
}
