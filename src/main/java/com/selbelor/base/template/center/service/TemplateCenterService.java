/*
 * Service contract for template center records, built on the generic BaseService with String keys.
 * It adds a lookup by template number and a count used for uniqueness checks.
 */
package com.selbelor.base.template.center.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.template.center.entity.TemplateCenter;
import com.selbelor.base.template.center.entity.TemplateCenterExample;

public interface TemplateCenterService extends BaseService<TemplateCenter, TemplateCenterExample, String> {
    /**
     * 查询模板对象
     * @param templateNo
     * @return
     */
    TemplateCenter queryObjByTemplateNo(String templateNo);
    
    /**
     * 查询获得总数
     *
     * @param example
     * @return Integer
     */
    int countByExample(TemplateCenterExample example);
}
