/*
 * Spring service that passes template center operations to the mapper and caches them in the
 * "templateCenter" cache. Reads are cached under keys built by the "redisKeyGenerator" bean. Every
 * write clears the whole cache after it returns, so cached reads, including the counts the
 * controller uses for uniqueness, do not outlive a write made through this class.
 */
package com.selbelor.base.template.center.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.template.center.dao.TemplateCenterMapper;
import com.selbelor.base.template.center.entity.TemplateCenter;
import com.selbelor.base.template.center.entity.TemplateCenterExample;
import com.selbelor.base.template.center.service.TemplateCenterService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultTemplateCenterService")
public class TemplateCenterServiceImpl implements TemplateCenterService {

    @Resource
    protected TemplateCenterMapper templateCenterMapper;

    /**
     * Cached count; the controller relies on it for duplicate template number checks, which stay
     * current because every write clears the cache.
     */
    @Override
    @Cacheable(value = "templateCenter", keyGenerator = "redisKeyGenerator")
    public int countByExample(TemplateCenterExample example) {
        return templateCenterMapper.countByExample(example);
    }

    /**
     * Matches only enabled records with this template number and returns the first row, template
     * content included. With no match it returns an empty new TemplateCenter rather than null, so
     * callers must check its fields, and that empty object is cached as well.
     */
    @Override
    @Cacheable(value = "templateCenter", keyGenerator = "redisKeyGenerator")
    public TemplateCenter queryObjByTemplateNo(String templateNo) {
        TemplateCenterExample example = new TemplateCenterExample();
        example.createCriteria().andTemplateNoEqualTo(templateNo).andIsEnableEqualTo(Constant.YES_INT);
        List<TemplateCenter> templateCenters = templateCenterMapper.selectByExampleWithBLOBs(example);
        TemplateCenter templateCenter = new TemplateCenter();
        if (CollectionUtils.isNotEmpty(templateCenters)) {
            templateCenter = templateCenters.get(0);
        }
        return templateCenter;
    }

    @Override
    @CacheEvict(value = "templateCenter", allEntries = true)
    public void addObj(TemplateCenter t) {
        templateCenterMapper.insertSelective(t);
    }
    
    /**
     * Runs in one transaction, so a failing batch insert rolls back as a whole. A null or empty
     * list returns at once, but the cache is still cleared because eviction follows any normal
     * return.
     */
    @Transactional
    @CacheEvict(value = "templateCenter", allEntries = true)
    public void addAll(List<TemplateCenter> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Ids are filled in place before the insert, so the caller's objects carry the generated
        // ids afterwards.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        templateCenterMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "templateCenter", allEntries = true)
    public void deleteObjById(String id) {
        templateCenterMapper.deleteByPrimaryKey(id);
    }

    /**
     * Rejects a null example and one with no criteria, so this path cannot delete every row.
     */
    @Override
    @CacheEvict(value = "templateCenter", allEntries = true)
    public void deleteByExample(TemplateCenterExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        templateCenterMapper.deleteByExample(example);
    }

    /**
     * A blank id is refused before the selective update is run.
     */
    @Override
    @CacheEvict(value = "templateCenter", allEntries = true)
    public void modifyObj(TemplateCenter t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        templateCenterMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "templateCenter", keyGenerator = "redisKeyGenerator")
    public TemplateCenter queryObjById(String id) {
        return templateCenterMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "templateCenter", keyGenerator = "redisKeyGenerator")
    public List<TemplateCenter> queryAllObjByExample(TemplateCenterExample example) {
        return templateCenterMapper.selectByExample(example);
    }

    /**
     * The example must already carry a PageView, as the controller sets one; the rows are stored
     * into that same object, which is then returned and cached.
     */
    @Override
    @Cacheable(value = "templateCenter", keyGenerator = "redisKeyGenerator")
    public PageView<TemplateCenter> queryObjByPage(TemplateCenterExample example) {
        PageView<TemplateCenter> pageView = example.getPageView();
        pageView.setQueryResult(templateCenterMapper.selectByExampleByPage(example));
        return pageView;
    }


}
