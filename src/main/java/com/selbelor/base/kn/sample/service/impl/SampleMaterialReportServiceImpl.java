/*
 * Wraps SampleMaterialReportMapper in a Spring service that adds transactions and caching. Every
 * write evicts all entries of the sampleMaterialReport cache. The reads by id, by example and by
 * page store their results in that cache under keys built by the redisKeyGenerator bean. A cached
 * read is therefore served until the next write made through this service.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SampleMaterialReportMapper;
import com.selbelor.base.kn.sample.entity.SampleMaterialReport;
import com.selbelor.base.kn.sample.entity.SampleMaterialReportExample;
import com.selbelor.base.kn.sample.service.SampleMaterialReportService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleMaterialReportService")
public class SampleMaterialReportServiceImpl implements SampleMaterialReportService {

    @Resource
    protected SampleMaterialReportMapper sampleMaterialReportMapper;

    /**
     * Inserts the record unchanged; only addAll fills in missing ids.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"sampleMaterialReport"}, allEntries = true)
    public void addObj(SampleMaterialReport t) {
        sampleMaterialReportMapper.insertSelective(t);
    }

    /**
     * The batch runs in one transaction. Eviction follows a normal return, so it happens even when
     * a null or empty list returns early without touching the mapper.
     */
    @Transactional
    @CacheEvict(value = {"sampleMaterialReport"}, allEntries = true)
    public void addAll(List<SampleMaterialReport> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Assigns a fresh UUID to each record whose id is blank and keeps the others, writing into
        // the caller's objects. With five records of which two lack ids, two UUIDs are generated
        // before insertBatch receives all five.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // 批量插入
        sampleMaterialReportMapper.insertBatch(list);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"sampleMaterialReport"}, allEntries = true)
    public void deleteObjById(String id) {
        sampleMaterialReportMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"sampleMaterialReport"}, allEntries = true)
    public void modifyObj(SampleMaterialReport t) {
        // The update is matched by id, so a blank id is refused before the mapper is called.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        sampleMaterialReportMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = {"sampleMaterialReport"}, keyGenerator = "redisKeyGenerator")
    public SampleMaterialReport queryObjById(String id) {
        return sampleMaterialReportMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"sampleMaterialReport"}, keyGenerator = "redisKeyGenerator")
    public List<SampleMaterialReport> queryAllObjByExample(SampleMaterialReportExample example) {
        return sampleMaterialReportMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = {"sampleMaterialReport"}, keyGenerator = "redisKeyGenerator")
    public PageView<SampleMaterialReport> queryObjByPage(SampleMaterialReportExample example) {
        // The page settings travel inside the example's PageView. That same object receives the
        // rows, is returned and is cached.
        PageView<SampleMaterialReport> pageView = example.getPageView();
        pageView.setQueryResult(sampleMaterialReportMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = {"sampleMaterialReport"}, allEntries = true)
    public void deleteByExample(SampleMaterialReportExample example) {
        // Both guards run before the delete: a null example is refused, and so is one with no
        // criteria, which would otherwise match the whole table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        sampleMaterialReportMapper.deleteByExample(example);
    }
}
