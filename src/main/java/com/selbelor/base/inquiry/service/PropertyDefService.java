/*
 * Field definition CRUD, plus current or historical lists by template id and template type string,
 * and bulk removal or move to history for one template type.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyDefExample;
import java.util.List;

/**
 * 模板的字段定义
 */
public interface PropertyDefService extends BaseService<PropertyDef, PropertyDefExample, String> {

    List<PropertyDef> queryPropertyDefList(String templateId, String tplType);

    List<PropertyDef> queryHisPropertyDefList(String templateId, String tplType);

    void removeAllByTpl(String tplId, String propertyTplTypeCod);

    void moveAllToHisByTpl(String tplId, String propertyTplTypeCod);
}
