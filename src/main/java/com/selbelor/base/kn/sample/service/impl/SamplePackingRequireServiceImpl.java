/*
 * Wraps SamplePackingRequireMapper in a Spring service with transactions and caching. Writes clear
 * the entire samplePackingRequire cache. The reads cache their results there with keys from the
 * redisKeyGenerator bean, so repeated reads are served from the cache until a write through this
 * service clears it.
 */
package com.selbelor.base.kn.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.dao.SamplePackingRequireMapper;
import com.selbelor.base.kn.sample.entity.SamplePackingRequire;
import com.selbelor.base.kn.sample.entity.SamplePackingRequireExample;
import com.selbelor.base.kn.sample.service.SamplePackingRequireService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSamplePackingRequireService")
public class SamplePackingRequireServiceImpl implements SamplePackingRequireService {

    @Resource
    protected SamplePackingRequireMapper samplePackingRequireMapper;

    /**
     * Inserts the record as passed, without generating an id.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"samplePackingRequire"}, allEntries = true)
    public void addObj(SamplePackingRequire t) {
        samplePackingRequireMapper.insertSelective(t);
    }

    /**
     * The whole batch shares one transaction. Because eviction follows a normal return, the cache
     * is cleared even when a null or empty list exits early.
     */
    @Transactional
    @CacheEvict(value = {"samplePackingRequire"}, allEntries = true)
    public void addAll(List<SamplePackingRequire> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Records with a blank id get a new UUID on the caller's object, and non-blank ids are
        // left alone. For a list of four records with one blank id, one UUID is generated and then
        // a single insertBatch call inserts all four.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // 批量插入
        samplePackingRequireMapper.insertBatch(list);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"samplePackingRequire"}, allEntries = true)
    public void deleteObjById(String id) {
        samplePackingRequireMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"samplePackingRequire"}, allEntries = true)
    public void modifyObj(SamplePackingRequire t) {
        // A blank id is refused before updating, since the row is located by id.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        samplePackingRequireMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = {"samplePackingRequire"}, keyGenerator = "redisKeyGenerator")
    public SamplePackingRequire queryObjById(String id) {
        return samplePackingRequireMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"samplePackingRequire"}, keyGenerator = "redisKeyGenerator")
    public List<SamplePackingRequire> queryAllObjByExample(SamplePackingRequireExample example) {
        return samplePackingRequireMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = {"samplePackingRequire"}, keyGenerator = "redisKeyGenerator")
    public PageView<SamplePackingRequire> queryObjByPage(SamplePackingRequireExample example) {
        // The example's own PageView carries the paging settings. It receives the query rows and
        // is the object returned and cached.
        PageView<SamplePackingRequire> pageView = example.getPageView();
        pageView.setQueryResult(samplePackingRequireMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = {"samplePackingRequire"}, allEntries = true)
    public void deleteByExample(SamplePackingRequireExample example) {
        // Only the criteria list is checked here; a null example fails at the getOredCriteria
        // call. An empty list would match every row, so it is refused before the delete.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        samplePackingRequireMapper.deleteByExample(example);
    }
}
