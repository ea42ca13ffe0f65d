/*
 * Service for ImTemplate records with generic BaseService operations, plus lookup of a template by
 * business type code.
 */
package com.selbelor.base.msg.im.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.im.entity.ImTemplate;
import com.selbelor.base.msg.im.entity.ImTemplateExample;

public interface ImTemplateService extends BaseService<ImTemplate, ImTemplateExample, String> {

    ImTemplate queryImTemplateByBusinessType(String typeCode);
}
