/*
 * Provides create, read, update and delete access to sample process requirement records by passing
 * each call to SampleProcessRequireMapper. Each write clears the whole "sampleProcessRequire"
 * cache when it returns normally. Each read stores its result in that cache under a key built by
 * the "redisKeyGenerator" bean, so reads after any write reach the mapper again. The cache and
 * transaction annotations take effect only on calls made through the Spring proxy, so a call from
 * one method of this class to another bypasses them.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SampleProcessRequireMapper;
import com.selbelor.base.kn.sample.entity.SampleProcessRequire;
import com.selbelor.base.kn.sample.entity.SampleProcessRequireExample;
import com.selbelor.base.kn.sample.service.SampleProcessRequireService;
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
 * SampleProcessRequire Service接口实现类
 */
@Service("defaultSampleProcessRequireService")
public class SampleProcessRequireServiceImpl implements SampleProcessRequireService {

    @Resource
    protected SampleProcessRequireMapper sampleProcessRequireMapper;



    /**
     * 方法功能说明：根据条件新增数据
     * 参数：@param t 样品过程要求信息表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleProcessRequire", allEntries = true)
    public void addObj(SampleProcessRequire t) {
        // The object is passed on unchanged; unlike addAll, no id is generated here.
        sampleProcessRequireMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "sampleProcessRequire", allEntries = true)
    public void addAll(List<SampleProcessRequire> list) {
        // A null or empty list returns before any mapper call, yet the cache is still cleared
        // because the method ends normally.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Ids that are null, empty or whitespace get a fresh UUID and all others are kept: for
            // ids null, " " and "a1", the first two are replaced and "a1" stays. The caller's own
            // elements are changed in place, so the caller sees the new ids.
            if(StringUtils.isBlank(item.getId())) item.setId(UUIDGenerator.generateUUID());
        });
        // One batch call inserts the whole list, and it runs only after every element has an id.
        sampleProcessRequireMapper.insertBatch(list);
    }

    /**
     * 方法功能说明：根据主键删除数据
     * 参数：@param id
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleProcessRequire", allEntries = true)
    public void deleteObjById(String id) {
        sampleProcessRequireMapper.deleteByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据传入的对象修改数据
     * 参数：@param t 样品过程要求信息表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleProcessRequire", allEntries = true)
    public void modifyObj(SampleProcessRequire t) {
        // A blank id is refused here, before the mapper is reached.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        sampleProcessRequireMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 方法功能说明：根据主键查询数据
     * 参数：@param id
     * 返回值：SampleProcessRequire
     */
    @Override
    @Cacheable(value = "sampleProcessRequire", keyGenerator = "redisKeyGenerator")
    public SampleProcessRequire queryObjById(String id) {
        // A repeat call with the same key is answered from the cache until a write clears it.
        return sampleProcessRequireMapper.selectByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据条件查询所有数据
     * 参数：@param example 样品过程要求信息表
     * 返回值：List<SampleProcessRequire>
     */
    @Override
    @Cacheable(value = "sampleProcessRequire", keyGenerator = "redisKeyGenerator")
    public List<SampleProcessRequire> queryAllObjByExample(
            SampleProcessRequireExample example) {
        return sampleProcessRequireMapper.selectByExample(example);
    }

    /**
     * 方法功能说明：根据条件获取分页数据
     * 参数：@param example 样品过程要求信息表
     * 返回值：PageView<SampleProcessRequire>
     */
    @Override
    @Cacheable(value = "sampleProcessRequire", keyGenerator = "redisKeyGenerator")
    public PageView<SampleProcessRequire> queryObjByPage(
            SampleProcessRequireExample example) {
        // The example must carry a PageView. The paged select fills its query result and that same
        // object is returned, so the caller's example holds the result as well.
        PageView<SampleProcessRequire> pageView = example.getPageView();
        pageView.setQueryResult(sampleProcessRequireMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 方法功能说明：根据条件删除数据
     * 参数：@param example 样品过程要求信息表
     * 返回值：void
     */
    @Override
    @CacheEvict(value = "sampleProcessRequire", allEntries = true)
    public void deleteByExample(SampleProcessRequireExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no OR criteria would match every row, so it is refused before the delete
        // runs.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        sampleProcessRequireMapper.deleteByExample(example);
    }


}
