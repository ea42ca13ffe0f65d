/*
 * Backs the template service with the mapper and keeps the "websiteTemplate" cache in step with
 * it. Each write evicts every entry of that cache after it returns, while reads by id, by example
 * and by page are cached under keys from the redisKeyGenerator bean, so a cached read holds only
 * until the next write. The business-type lookup has no cache annotation and always reaches the
 * mapper.
 */
package com.selbelor.base.websitemsg.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.websitemsg.dao.WebsiteTemplateMapper;
import com.selbelor.base.websitemsg.entity.WebsiteTemplate;
import com.selbelor.base.websitemsg.entity.WebsiteTemplateExample;
import com.selbelor.base.websitemsg.service.WebsiteTemplateService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultWebsiteTemplateService")
public class WebsiteTemplateServiceImpl implements WebsiteTemplateService{

    @Resource
    protected WebsiteTemplateMapper websiteTemplateMapper;

    /**
     * allEntries clears the whole cache rather than one key, since any insert can change results
     * already cached for example and page queries.
     */
    @Override
    @CacheEvict(value = "websiteTemplate", allEntries = true)
    public void addObj(WebsiteTemplate t) {
        websiteTemplateMapper.insertSelective(t);        
    }

    /**
     * The batch insert runs in one transaction; a null or empty list returns before the mapper is
     * called, yet the eviction still happens because it runs after the method returns normally.
     */
    @Transactional
    @CacheEvict(value = "websiteTemplate", allEntries = true)
    public void addAll(List<WebsiteTemplate> list) {
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        // Ids that are null, empty or whitespace are replaced with a generated UUID; ids already
        // set are kept as given.
        list.stream().forEach(item -> {
            if(StringUtils.isBlank(item.getId()))
                item.setId(UUIDGenerator.generateUUID());
        });

        websiteTemplateMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "websiteTemplate", allEntries = true)
    public void deleteObjById(String id) {
        websiteTemplateMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "websiteTemplate", allEntries = true)
    public void deleteByExample(WebsiteTemplateExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups is rejected, so this call cannot delete the whole
        // table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        websiteTemplateMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "websiteTemplate", allEntries = true)
    public void modifyObj(WebsiteTemplate t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        websiteTemplateMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "websiteTemplate", keyGenerator = "redisKeyGenerator")
    public WebsiteTemplate queryObjById(String id) {
        return websiteTemplateMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "websiteTemplate", keyGenerator = "redisKeyGenerator")
    public List<WebsiteTemplate> queryAllObjByExample(WebsiteTemplateExample example) {
        return websiteTemplateMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "websiteTemplate", keyGenerator = "redisKeyGenerator")
    public PageView<WebsiteTemplate> queryObjByPage(WebsiteTemplateExample example) {
        // The page view carried by the example is filled with the results and returned, so the
        // cached value is that same object.
        PageView<WebsiteTemplate> pageView = example.getPageView();
        pageView.setQueryResult(websiteTemplateMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<WebsiteTemplate> queryWebsiteTemplateByBusinessType(String typeCode) {
        WebsiteTemplateExample example = new WebsiteTemplateExample();
        example.createCriteria().andBusinessTypeEqualTo(typeCode);
        return websiteTemplateMapper.selectByExample(example);
    }
}
