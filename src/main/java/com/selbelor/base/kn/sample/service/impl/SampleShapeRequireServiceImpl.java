/*
 * Provides create, read, update and delete access to sample shape requirement records through
 * SampleShapeRequireMapper, with each method a thin layer over one mapper call. Every write clears
 * all entries of the "sampleShapeRequire" cache on normal return. Every read caches its result
 * there under a key from the "redisKeyGenerator" bean, so a cached read never outlives the next
 * write. The annotations act only when the bean is called through its Spring proxy.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SampleShapeRequireMapper;
import com.selbelor.base.kn.sample.entity.SampleShapeRequire;
import com.selbelor.base.kn.sample.entity.SampleShapeRequireExample;
import com.selbelor.base.kn.sample.service.SampleShapeRequireService;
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
 * SampleShapeRequire Service接口实现类
 */
@Service("defaultSampleShapeRequireService")
public class SampleShapeRequireServiceImpl implements SampleShapeRequireService {

    @Resource
    protected SampleShapeRequireMapper sampleShapeRequireMapper;



    /**
     * 方法功能说明：根据条件新增数据
     * 参数：@param t 样品性状要求表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleShapeRequire", allEntries = true)
    public void addObj(SampleShapeRequire t) {
        // No id is generated here; the caller's object goes to the mapper unchanged.
        sampleShapeRequireMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "sampleShapeRequire", allEntries = true)
    public void addAll(List<SampleShapeRequire> list) {
        // An empty or null list ends the call with no insert, and the cache is still evicted.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only blank ids are replaced, so supplied ids survive. For a list with ids "" and
            // "b2", only the first gets a UUID. The elements are mutated in place.
            if(StringUtils.isBlank(item.getId())) item.setId(UUIDGenerator.generateUUID());
        });
        // All rows go to the mapper in one batch, inside the method's transaction.
        sampleShapeRequireMapper.insertBatch(list);
    }

    /**
     * 方法功能说明：根据主键删除数据
     * 参数：@param id
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleShapeRequire", allEntries = true)
    public void deleteObjById(String id) {
        // The whole cache is cleared, not only this id's entry, because cached lists and pages may
        // also hold the deleted row.
        sampleShapeRequireMapper.deleteByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据传入的对象修改数据
     * 参数：@param t 样品性状要求表
     * 返回值：void
     */
    @Override
    @Transactional
    @CacheEvict(value = "sampleShapeRequire", allEntries = true)
    public void modifyObj(SampleShapeRequire t) {
        // The update needs a non-blank id, and the check runs before the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        sampleShapeRequireMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 方法功能说明：根据主键查询数据
     * 参数：@param id
     * 返回值：SampleShapeRequire
     */
    @Override
    @Cacheable(value = "sampleShapeRequire", keyGenerator = "redisKeyGenerator")
    public SampleShapeRequire queryObjById(String id) {
        return sampleShapeRequireMapper.selectByPrimaryKey(id);
    }

    /**
     * 方法功能说明：根据条件查询所有数据
     * 参数：@param example 样品性状要求表
     * 返回值：List<SampleShapeRequire>
     */
    @Override
    @Cacheable(value = "sampleShapeRequire", keyGenerator = "redisKeyGenerator")
    public List<SampleShapeRequire> queryAllObjByExample(
            SampleShapeRequireExample example) {
        // Whether two examples share a cache entry depends on the keys that redisKeyGenerator
        // builds from them.
        return sampleShapeRequireMapper.selectByExample(example);
    }

    /**
     * 方法功能说明：根据条件获取分页数据
     * 参数：@param example 样品性状要求表
     * 返回值：PageView<SampleShapeRequire>
     */
    @Override
    @Cacheable(value = "sampleShapeRequire", keyGenerator = "redisKeyGenerator")
    public PageView<SampleShapeRequire> queryObjByPage(
            SampleShapeRequireExample example) {
        // The PageView comes from the example itself, so it must not be null. It is filled with
        // the paged rows and returned as the same object.
        PageView<SampleShapeRequire> pageView = example.getPageView();
        pageView.setQueryResult(sampleShapeRequireMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 方法功能说明：根据条件删除数据
     * 参数：@param example 样品性状要求表
     * 返回值：void
     */
    @Override
    @CacheEvict(value = "sampleShapeRequire", allEntries = true)
    public void deleteByExample(SampleShapeRequireExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // A delete with no OR criteria would remove the whole table, so an empty criteria list is
        // refused.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        sampleShapeRequireMapper.deleteByExample(example);
    }


}
