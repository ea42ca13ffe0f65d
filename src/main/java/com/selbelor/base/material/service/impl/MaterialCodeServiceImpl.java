/*
 * Gives create, read, update and delete access to material code records as a thin pass-through to
 * MaterialCodeMapper, with Spring caching on the "materialCode" region. Reads are cached under
 * keys from the redisKeyGenerator bean. Every write made through this service evicts the whole
 * region, so later reads go back to the database. Apart from the guard in deleteByExample, no
 * validation is done.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialCodeMapper;
import com.selbelor.base.material.entity.MaterialCode;
import com.selbelor.base.material.entity.MaterialCodeExample;
import com.selbelor.base.material.service.MaterialCodeService;
import com.selbelor.base.material.service.MaterialService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 物料编码 Service实现
 */
@Service("materialCodeService")
public class MaterialCodeServiceImpl implements MaterialCodeService {

    @Resource
    protected MaterialCodeMapper materialCodeMapper;

    @Resource
    protected MaterialService materialService;

    @Override
    @CacheEvict(value = "materialCode", allEntries = true)
    public void addObj(MaterialCode t) {
        // Inserts only the non-null fields of t, with no duplicate or blank-field check.
        this.materialCodeMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialCode", allEntries = true)
    public void deleteObjById(String id) {
        // The id is passed on unchecked, even when it is null or blank.
        materialCodeMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialCode", allEntries = true)
    public void modifyObj(MaterialCode t) {
        // This is a selective update, so null fields on t leave the stored columns unchanged.
        materialCodeMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialCode", keyGenerator = "redisKeyGenerator")
    public MaterialCode queryObjById(String id) {
        return materialCodeMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialCode", keyGenerator = "redisKeyGenerator")
    public List<MaterialCode> queryAllObjByExample(MaterialCodeExample example) {
        return materialCodeMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialCode", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialCode> queryObjByPage(MaterialCodeExample example) {
        // The page object must already be set on the example; it is filled with that page's rows
        // and returned.
        PageView<MaterialCode> pageView = example.getPageView();
        pageView.setQueryResult(materialCodeMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialCode", allEntries = true)
    public void deleteByExample(MaterialCodeExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria is rejected so the delete cannot clear the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        materialCodeMapper.deleteByExample(example);
    }

    @CacheEvict(value = "materialCode", allEntries = true)
    @Transactional
    public void addAll(List<MaterialCode> list) {
        // Null or empty input returns at once, but the method still completes normally, so the
        // cache region is still cleared after it.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each record is inserted separately within one transaction.
        list.forEach(record -> materialCodeMapper.insertSelective(record));
    }

}
