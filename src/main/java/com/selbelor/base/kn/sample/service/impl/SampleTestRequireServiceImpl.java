/*
 * Provides create, read, update and delete access to sample test requirement records, passing each
 * call to SampleTestRequireMapper. On normal return, every write clears all entries of the
 * "sampleTestRequire" cache. Every read caches its result there under a key from the
 * "redisKeyGenerator" bean, so reads after a write go back to the mapper. The annotations take
 * effect only when the service is called through its Spring proxy.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SampleTestRequireMapper;
import com.selbelor.base.kn.sample.entity.SampleTestRequire;
import com.selbelor.base.kn.sample.entity.SampleTestRequireExample;
import com.selbelor.base.kn.sample.service.SampleTestRequireService;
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
 * SampleTestRequire Service接口实现类
 */
@Service("defaultSampleTestRequireService")
public class SampleTestRequireServiceImpl implements SampleTestRequireService {

    @Resource
    protected SampleTestRequireMapper sampleTestRequireMapper;


    /**
     * 方法功能说明：根据条件新增数据
     * 参数：@param t 测试关注性能指标
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleTestRequire", allEntries = true)
    public void addObj(SampleTestRequire t) {
        // The object goes to the mapper unchanged; only addAll generates missing ids.
        sampleTestRequireMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "sampleTestRequire", allEntries = true)
    public void addAll(List<SampleTestRequire> list) {
        // A null or empty list makes no mapper call, and the cache is still evicted on return.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Blank ids are replaced by UUIDs while other ids are kept: for null and "e5", only
            // the null one changes. The caller's elements carry the new ids afterwards.
            if(StringUtils.isBlank(item.getId())) item.setId(UUIDGenerator.generateUUID());
        });
        // The list is inserted in one batch only after every element has an id.
        sampleTestRequireMapper.insertBatch(list);
    }

    /**
     * 方法功能说明：根据主键删除数据
     * 参数：@param id
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleTestRequire", allEntries = true)
    public void deleteObjById(String id) {
        // Clearing the whole cache also drops cached lists and pages that included this row.
        sampleTestRequireMapper.deleteByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据传入的对象修改数据
     * 参数：@param t 测试关注性能指标
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleTestRequire", allEntries = true)
    public void modifyObj(SampleTestRequire t) {
        // The id must be non-blank before the update is sent to the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        sampleTestRequireMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 方法功能说明：根据主键查询数据
     * 参数：@param id
     * 返回值：SampleTestRequire
     */
    @Override
    @Cacheable(value = "sampleTestRequire", keyGenerator = "redisKeyGenerator")
    public SampleTestRequire queryObjById(String id) {
        // A repeat call with the same key is served from the cache until a write clears it.
        return sampleTestRequireMapper.selectByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据条件查询所有数据
     * 参数：@param example 测试关注性能指标
     * 返回值：List<SampleTestRequire>
     */
    @Override
    @Cacheable(value = "sampleTestRequire", keyGenerator = "redisKeyGenerator")
    public List<SampleTestRequire> queryAllObjByExample(
            SampleTestRequireExample example) {
        return sampleTestRequireMapper.selectByExample(example);
    }

    /**
     * 方法功能说明：根据条件获取分页数据
     * 参数：@param example 测试关注性能指标
     * 返回值：PageView<SampleTestRequire>
     */
    @Override
    @Cacheable(value = "sampleTestRequire", keyGenerator = "redisKeyGenerator")
    public PageView<SampleTestRequire> queryObjByPage(
            SampleTestRequireExample example) {
        // The example must hold a PageView; it receives the paged rows and is returned as the same
        // object.
        PageView<SampleTestRequire> pageView = example.getPageView();
        pageView.setQueryResult(sampleTestRequireMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 方法功能说明：根据条件删除数据
     * 参数：@param example 测试关注性能指标
     * 返回值：void
     */
    @Override
    @CacheEvict(value = "sampleTestRequire", allEntries = true)
    public void deleteByExample(SampleTestRequireExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An empty criteria list would match the whole table, so it is refused before the delete.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        sampleTestRequireMapper.deleteByExample(example);
    }
}
