/*
 * Thin store for material property values: each method hands its argument straight to the mapper
 * without checking any fields. Writes evict all of the materialPropValue cache, and reads are
 * served from it.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.material.dao.MaterialPropValueMapper;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropValueService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialPropValueService")
public class MaterialPropValueServiceImpl implements MaterialPropValueService {

    @Resource
    protected MaterialPropValueMapper materialPropValueMapper;

    @CacheEvict(value = "materialPropValue", allEntries = true)
    @Override
    public void addObj(MaterialPropValue t) {
        // No checks are made, so duplicate and blank values are inserted as given.
        this.materialPropValueMapper.insertSelective(t);
    }

    @CacheEvict(value = "materialPropValue", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        // A null or blank id is refused before the mapper is called, so no delete is issued
        // without a key.
        if(StringUtils.isBlank(id))
            throw new java.lang.NullPointerException("id 为空，无法更新");
        this.materialPropValueMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "materialPropValue", allEntries = true)
    @Override
    public void modifyObj(MaterialPropValue t) {
        if(StringUtils.isBlank(t.getId()))
            throw new java.lang.NullPointerException("id 为空，无法更新");
        // The update is selective, so fields left null in t keep their stored values, as in the
        // key service.
        this.materialPropValueMapper.updateByPrimaryKeySelective(t);
    }

    @Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
    @Override
    public MaterialPropValue queryObjById(String id) {
        return this.materialPropValueMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
    @Override
    public List<MaterialPropValue> queryAllObjByExample(MaterialPropValueExample example) {
        return this.materialPropValueMapper.selectByExample(example);
    }

    @Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<MaterialPropValue> queryObjByPage(MaterialPropValueExample example) {
        // The page object is taken from the example, filled with the page query's rows and
        // returned, and the whole result is cached.
        PageView<MaterialPropValue> pageView = example.getPageView();
        pageView.setQueryResult(this.materialPropValueMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "materialPropValue", allEntries = true)
    @Override
    public void deleteByExample(MaterialPropValueExample materialPropValueExample) {
        // Deletes every row matching the example and clears the whole cache.
        this.materialPropValueMapper.deleteByExample(materialPropValueExample);
    }
}
