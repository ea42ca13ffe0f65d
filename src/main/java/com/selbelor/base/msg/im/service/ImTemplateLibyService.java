/*
 * Service contract for template library records, taking every operation from BaseService with
 * String ids.
 */
package com.selbelor.base.msg.im.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.im.entity.ImTemplateLiby;
import com.selbelor.base.msg.im.entity.ImTemplateLibyExample;

public interface ImTemplateLibyService extends BaseService<ImTemplateLiby,ImTemplateLibyExample,String>{

}
