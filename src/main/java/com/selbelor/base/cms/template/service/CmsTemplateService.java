/*
 * Declares the template service: the BaseService operations for CmsTemplate entities,
 * CmsTemplateExample criteria and String ids, plus a criteria-based update and lookups of the
 * default home and article templates.
 */
package com.selbelor.base.cms.template.service;

import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.cms.template.entity.CmsTemplateExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 模板
 */
public interface CmsTemplateService extends BaseService<CmsTemplate, CmsTemplateExample, String> {

    @Override
    void deleteByExample(CmsTemplateExample example);

    void modifyByExample(CmsTemplateExample example, CmsTemplate template);

    /**获取默认首页模板*/
    CmsTemplate queryDefaultHomeTemplate();

    /**获取默认文章模板*/
    CmsTemplate queryDefaultArticleTemplate();
}
