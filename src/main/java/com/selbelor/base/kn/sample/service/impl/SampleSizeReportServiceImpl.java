/*
 * Provides create, read, update and delete access to sample size report records, passing each call
 * to SampleSizeReportMapper. Writes evict every entry of the "sampleSizeReport" cache after
 * returning normally. Reads are cached there under keys built by the "redisKeyGenerator" bean, so
 * a read repeated with the same key skips the mapper until the next write. The annotations take
 * effect only on calls through the Spring proxy.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SampleSizeReportMapper;
import com.selbelor.base.kn.sample.entity.SampleSizeReport;
import com.selbelor.base.kn.sample.entity.SampleSizeReportExample;
import com.selbelor.base.kn.sample.service.SampleSizeReportService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * SampleSizeReport Service接口实现类
 */
@Service("defaultSampleSizeReportService")
public class SampleSizeReportServiceImpl implements SampleSizeReportService {

    @Resource
    protected SampleSizeReportMapper sampleSizeReportMapper;



    /**
     * 方法功能说明：根据条件新增数据
     * 参数：@param t 样品尺寸报告信息表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleSizeReport", allEntries = true)
    public void addObj(SampleSizeReport t) {
        // The object is handed on unchanged; only addAll fills blank ids.
        sampleSizeReportMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "sampleSizeReport", allEntries = true)
    public void addAll(List<SampleSizeReport> list) {
        // Null or empty input returns early with no mapper call, though the cache eviction still
        // happens.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Null, empty or whitespace ids get a new UUID: for ids null and "c3", the first is
            // replaced and "c3" is kept. The caller's list elements are updated in place.
            if(StringUtils.isBlank(item.getId())) item.setId(UUIDGenerator.generateUUID());
        });
        // One batch insert covers the list once every element has an id.
        sampleSizeReportMapper.insertBatch(list);
    }

    /**
     * 方法功能说明：根据主键删除数据
     * 参数：@param id
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleSizeReport", allEntries = true)
    public void deleteObjById(String id) {
        // Eviction clears the whole cache, so lists and pages that held this row are dropped too.
        sampleSizeReportMapper.deleteByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据传入的对象修改数据
     * 参数：@param t 样品尺寸报告信息表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleSizeReport", allEntries = true)
    public void modifyObj(SampleSizeReport t) {
        // A blank id is rejected before any update reaches the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        sampleSizeReportMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 方法功能说明：根据主键查询数据
     * 参数：@param id
     * 返回值：SampleSizeReport
     */
    @Override
    @Cacheable(value = "sampleSizeReport", keyGenerator = "redisKeyGenerator")
    public SampleSizeReport queryObjById(String id) {
        // A hit on the cache returns the stored record without calling the mapper.
        return sampleSizeReportMapper.selectByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据条件查询所有数据
     * 参数：@param example 样品尺寸报告信息表
     * 返回值：List<SampleSizeReport>
     */
    @Override
    @Cacheable(value = "sampleSizeReport", keyGenerator = "redisKeyGenerator")
    public List<SampleSizeReport> queryAllObjByExample(
            SampleSizeReportExample example) {
        return sampleSizeReportMapper.selectByExample(example);
    }

    /**
     * 方法功能说明：根据条件获取分页数据
     * 参数：@param example 样品尺寸报告信息表
     * 返回值：PageView<SampleSizeReport>
     */
    @Override
    @Cacheable(value = "sampleSizeReport", keyGenerator = "redisKeyGenerator")
    public PageView<SampleSizeReport> queryObjByPage(
            SampleSizeReportExample example) {
        // The example must carry a PageView; the paged rows are set on it and that same instance
        // is returned.
        PageView<SampleSizeReport> pageView = example.getPageView();
        pageView.setQueryResult(sampleSizeReportMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 方法功能说明：根据条件删除数据
     * 参数：@param example 样品尺寸报告信息表
     * 返回值：void
     */
    @Override
    @CacheEvict(value = "sampleSizeReport", allEntries = true)
    public void deleteByExample(SampleSizeReportExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An empty OR-criteria list would match all rows, so it is refused before the delete.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        sampleSizeReportMapper.deleteByExample(example);
    }




}
