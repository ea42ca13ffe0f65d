/*
 * Mail template service: it inherits the generic BaseService operations and adds a lookup of a
 * template by its business type.
 */
package com.selbelor.base.msg.mail.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.entity.MailTemplateExample;

public interface MailTemplateService extends BaseService<MailTemplate, MailTemplateExample, String>{

	MailTemplate queryMailTemplateByBusinessType(String businessType);

}
