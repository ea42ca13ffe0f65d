/*
 * Service contract for SMS templates keyed by String ids, adding to BaseService the business-type
 * lookup that ShortMessageCommand uses to pick a template.
 */
package com.selbelor.base.msg.sms.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.sms.entity.SmsTemplate;
import com.selbelor.base.msg.sms.entity.SmsTemplateExample;

public interface SmsTemplateService extends BaseService<SmsTemplate, SmsTemplateExample, String> {

    /**
     * 根据编码查询指定的短信模板对象
     * @param businessType
     * @return
     */
    SmsTemplate querySmsTemplateByBusinessType(String businessType);

}
