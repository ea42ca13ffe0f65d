/*
 * Create, read, update and delete for IM templates, backed by ImTemplateMapper and the Spring
 * cache named "imTemplate". Reads are cached under keys from the redisKeyGenerator bean. Every
 * write evicts the whole cache, so the next read reloads from the database. addObj and modifyObj
 * both limit three text fields to 255 characters and require a word-character business type.
 * addObj also keeps the business type and the template number unique within a project.
 */
package com.selbelor.base.msg.im.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.im.dao.ImTemplateMapper;
import com.selbelor.base.msg.im.entity.ImTemplate;
import com.selbelor.base.msg.im.entity.ImTemplateExample;
import com.selbelor.base.msg.im.service.ImTemplateService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultImTemplateService")
public class ImTemplateServiceImpl implements ImTemplateService {

    @Resource
    protected ImTemplateMapper imTemplateMapper;

    @Override
    @CacheEvict(value = "imTemplate", allEntries = true)
    public void addObj(ImTemplate imTemplate) {
        // Each field may be null. Only a non-null value longer than 255 characters is rejected,
        // for example a 256-character title.
        if ((imTemplate.getTemplateNo() != null && imTemplate.getTemplateNo().length() > 255)
                || (imTemplate.getTemplateTitle() != null && imTemplate.getTemplateTitle().length() > 255)
                || (imTemplate.getTemplateName() != null && imTemplate.getTemplateName().length() > 255)) {
            throw new CommonException("\u8f93\u5165\u7684\u53c2\u6570\u957f\u5ea6\u8d85\u6807", "database_length_error");
        }
        // The business type must be non-null and made only of letters, digits or underscores.
        // "JIT_PLAN_SEND" passes, while "JIT-PLAN" or an empty string fails.
        if (!imTemplate.getBusinessType().matches("[\\w\\_]+")) {
            throw new CommonException("\u4e1a\u52a1\u7c7b\u578b\u7684\u683c\u5f0f\u9519\u8bef");
        }
        ImTemplateExample example = new ImTemplateExample();
        // Uniqueness is per project, so the same business type may exist in another project.
        example.createCriteria().andProjectIdEqualTo(imTemplate.getProjectId()).andBusinessTypeEqualTo(imTemplate.getBusinessType());
        if (imTemplateMapper.countByExample(example) > 0) {
            throw new CommonException("\u4e1a\u52a1\u7c7b\u578b\u5df2\u7ecf\u5b58\u5728\uff0c\u4e0d\u53ef\u91cd\u590d", "base_is_exists", new Object[] {"\u4e1a\u52a1\u7c7b\u578b"});
        }
        // clear() drops the first criteria so the second count checks only the template number.
        example.clear();
        example.createCriteria().andProjectIdEqualTo(imTemplate.getProjectId()).andTemplateNoEqualTo(imTemplate.getTemplateNo());
        if (imTemplateMapper.countByExample(example) > 0) {
            throw new CommonException("im\u6d88\u606f\u6a21\u677f\u53f7\u5df2\u7ecf\u5b58\u5728\uff0c\u4e0d\u53ef\u91cd\u590d", "base_is_exists", new Object[] {"im\u6d88\u606f\u6a21\u677f\u53f7"});
        }
        imTemplate.setCreateDate(new Date());
        imTemplate.setModifyDate(new Date());
        // insertSelective writes only the non-null fields of the record.
        imTemplateMapper.insertSelective(imTemplate);
    }

    @Override
    @CacheEvict(value = "imTemplate", allEntries = true)
    public void deleteObjById(String id) {
        imTemplateMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "imTemplate", allEntries = true)
    public void modifyObj(ImTemplate imTemplate) {
        // A blank id is rejected before validation, so an update never runs without a key.
        if (StringUtils.isBlank(imTemplate.getId())) {
            throw new NullPointerException("id \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u66f4\u65b0");
        }
        if ((imTemplate.getTemplateNo() != null && imTemplate.getTemplateNo().length() > 255) || (imTemplate.getTemplateTitle() != null
                && imTemplate.getTemplateTitle().length() > 255) || (imTemplate.getTemplateName() != null && imTemplate.getTemplateName().length() > 255)) {
            throw new CommonException("\u8f93\u5165\u7684\u53c2\u6570\u957f\u5ea6\u8d85\u6807", "database_length_error");
        }
        // Unlike addObj, the duplicate checks for business type and template number are not run on
        // modify.
        if (!imTemplate.getBusinessType().matches("[\\w\\_]+")) {
            throw new CommonException("\u4e1a\u52a1\u7c7b\u578b\u7684\u683c\u5f0f\u9519\u8bef");
        }
        imTemplate.setModifyDate(new Date());
        // Only non-null fields are updated, so createDate keeps its stored value.
        imTemplateMapper.updateByPrimaryKeySelective(imTemplate);
    }

    @Override
    @Cacheable(value = "imTemplate", keyGenerator = "redisKeyGenerator")
    public ImTemplate queryObjById(String id) {
        // Returns null when no row has this id.
        return imTemplateMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "imTemplate", keyGenerator = "redisKeyGenerator")
    public List<ImTemplate> queryAllObjByExample(ImTemplateExample example) {
        return imTemplateMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "imTemplate", keyGenerator = "redisKeyGenerator")
    public PageView<ImTemplate> queryObjByPage(ImTemplateExample example) {
        // Paging settings come from the example's PageView, which must be non-null. That same
        // object receives the rows and is returned.
        PageView<ImTemplate> pageView = example.getPageView();
        pageView.setQueryResult(imTemplateMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "imTemplate", keyGenerator = "redisKeyGenerator")
    public ImTemplate queryImTemplateByBusinessType(String businessType) {
        ImTemplateExample example = new ImTemplateExample();
        // Matches across all projects. The first row is returned, in the mapper's order, or null
        // when none match.
        example.createCriteria().andBusinessTypeEqualTo(businessType);
        List<ImTemplate> imTemplateList = imTemplateMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(imTemplateList)) {
            return null;
        }
        return imTemplateList.get(0);
    }

    @Override
    @CacheEvict(value = "imTemplate", allEntries = true)
    public void deleteByExample(ImTemplateExample example) {
        Assert.isNotNull(example, "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
        // Refuses an example with no criteria, which would otherwise delete every row.
        Assert.isNotEmpty(example.getOredCriteria(), "\u6279\u91cf\u5220\u9664\u4e0d\u80fd\u5168\u8868\u5220\u9664");
        imTemplateMapper.deleteByExample(example);
    }

    @CacheEvict(value = "imTemplate", allEntries = true)
    @Transactional
    public void addAll(List<ImTemplate> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> {
            imTemplateMapper.insertSelective(record);
        });
    }
}
