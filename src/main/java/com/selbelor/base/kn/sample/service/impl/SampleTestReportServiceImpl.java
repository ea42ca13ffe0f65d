/*
 * Provides create, read, update and delete access to sample test report records, passing each call
 * to SampleTestReportMapper. Each write clears the entire "sampleTestReport" cache on normal
 * return. Each read caches its result there under a key built by the "redisKeyGenerator" bean, so
 * the next read after a write reaches the mapper again. The cache and transaction annotations
 * apply only when methods are called through the Spring proxy.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SampleTestReportMapper;
import com.selbelor.base.kn.sample.entity.SampleTestReport;
import com.selbelor.base.kn.sample.entity.SampleTestReportExample;
import com.selbelor.base.kn.sample.service.SampleTestReportService;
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
 * SampleTestReport Service接口实现类
 */
@Service("defaultSampleTestReportService")
public class SampleTestReportServiceImpl implements SampleTestReportService {

    @Resource
    protected SampleTestReportMapper sampleTestReportMapper;



    /**
     * 方法功能说明：根据条件新增数据
     * 参数：@param t 样品测试报告信息表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleTestReport", allEntries = true)
    public void addObj(SampleTestReport t) {
        // The object is inserted as given; no id is assigned here, unlike in addAll.
        sampleTestReportMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "sampleTestReport", allEntries = true)
    public void addAll(List<SampleTestReport> list) {
        // A null or empty list returns before the mapper, yet the cache is still cleared.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Each blank id becomes a fresh UUID while supplied ids stay: ids " " and "d4" become
            // a UUID and "d4". The caller's objects are modified directly.
            if(StringUtils.isBlank(item.getId())) item.setId(UUIDGenerator.generateUUID());
        });
        // A single batch call inserts every element after all ids are filled.
        sampleTestReportMapper.insertBatch(list);
    }

    /**
     * 方法功能说明：根据主键删除数据
     * 参数：@param id
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleTestReport", allEntries = true)
    public void deleteObjById(String id) {
        // The full cache is cleared because cached queries may include the deleted row.
        sampleTestReportMapper.deleteByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据传入的对象修改数据
     * 参数：@param t 样品测试报告信息表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleTestReport", allEntries = true)
    public void modifyObj(SampleTestReport t) {
        // An update without a non-blank id is refused before reaching the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        sampleTestReportMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 方法功能说明：根据主键查询数据
     * 参数：@param id
     * 返回值：SampleTestReport
     */
    @Override
    @Cacheable(value = "sampleTestReport", keyGenerator = "redisKeyGenerator")
    public SampleTestReport queryObjById(String id) {
        return sampleTestReportMapper.selectByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据条件查询所有数据
     * 参数：@param example 样品测试报告信息表
     * 返回值：List<SampleTestReport>
     */
    @Override
    @Cacheable(value = "sampleTestReport", keyGenerator = "redisKeyGenerator")
    public List<SampleTestReport> queryAllObjByExample(
            SampleTestReportExample example) {
        // Whether two examples hit the same cache entry depends on the keys that redisKeyGenerator
        // makes from them.
        return sampleTestReportMapper.selectByExample(example);
    }

    /**
     * 方法功能说明：根据条件获取分页数据
     * 参数：@param example 样品测试报告信息表
     * 返回值：PageView<SampleTestReport>
     */
    @Override
    @Cacheable(value = "sampleTestReport", keyGenerator = "redisKeyGenerator")
    public PageView<SampleTestReport> queryObjByPage(
            SampleTestReportExample example) {
        // The PageView must already be set on the example. The paged rows fill it, and the same
        // object is returned.
        PageView<SampleTestReport> pageView = example.getPageView();
        pageView.setQueryResult(sampleTestReportMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 方法功能说明：根据条件删除数据
     * 参数：@param example 样品测试报告信息表
     * 返回值：void
     */
    @Override
    @CacheEvict(value = "sampleTestReport", allEntries = true)
    public void deleteByExample(SampleTestReportExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no OR criteria would delete every row, so it is refused first.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        sampleTestReportMapper.deleteByExample(example);
    }


}
