/*
 * Implements SafetyBom operations on top of SafetyBomMapper and caches reads in the "safetyBom"
 * cache. Every write method evicts all entries in that cache, so cached rows, lists and pages are
 * dropped together. Inserts assign a UUID wherever the id is blank.
 */
package com.selbelor.base.stock.bom.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.stock.bom.dao.SafetyBomMapper;
import com.selbelor.base.stock.bom.entity.SafetyBom;
import com.selbelor.base.stock.bom.entity.SafetyBomExample;
import com.selbelor.base.stock.bom.service.SafetyBomService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSafetyBomService")
public class SafetyBomServiceImpl implements SafetyBomService {

    @Resource
    protected SafetyBomMapper safetyBomMapper;

    @Override
    @CacheEvict(value = "safetyBom", allEntries = true)
    public void addObj(SafetyBom t) {
        // As in addAll, an id already set is kept; only a blank one gets a fresh UUID.
        if (StringUtils.isBlank(t.getId())) {
            t.setId(UUIDGenerator.generateUUID());
        }
        safetyBomMapper.insertSelective(t);
    }

    @Transactional
    @Override
    @CacheEvict(value = "safetyBom", allEntries = true)
    public void addAll(List<SafetyBom> list) {
        // A null or empty list returns early, so insertBatch never receives an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Ids are filled in place, so the caller's objects carry the generated ids afterwards.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        safetyBomMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "safetyBom", allEntries = true)
    public void deleteObjById(String id) {
        safetyBomMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "safetyBom", allEntries = true)
    public void deleteByExample(SafetyBomExample example) {
        // Rejects a null example before it reaches the mapper's delete.
        Assert.isNotNull(example, "参数不能为空");
        safetyBomMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "safetyBom", allEntries = true)
    public void modifyObj(SafetyBom t) {
        // Ensures the update by primary key always has a key to match.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        safetyBomMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "safetyBom", keyGenerator = "redisKeyGenerator")
    public SafetyBom queryObjById(String id) {
        return safetyBomMapper.selectByPrimaryKey(id);

    }

    @Override
    @Cacheable(value = "safetyBom", keyGenerator = "redisKeyGenerator")
    public List<SafetyBom> queryAllObjByExample(SafetyBomExample example) {
        return safetyBomMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "safetyBom", keyGenerator = "redisKeyGenerator")
    public PageView<SafetyBom> queryObjByPage(SafetyBomExample example) {
        // The example must already carry a PageView, as the controller sets one. The result list
        // is stored into that same object, which is returned and cached.
        PageView<SafetyBom> pageView = example.getPageView();
        pageView.setQueryResult(safetyBomMapper.selectByExampleByPage(example));
        return pageView;
    }
}
