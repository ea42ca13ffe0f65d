/*
 * Property value CRUD, plus a boolean query keyed by template id and template-part type code.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.entity.PropertyValueExample;

/**
 * 可扩展实体的属性值
 */
public interface PropertyValueService extends BaseService<PropertyValue, PropertyValueExample, String> {

    boolean isContainTpl(String tplId, String propertyDefTplTypeCode);
}
