/*
 * Service contract for SMS records keyed by String ids, adding nothing to BaseService's generic
 * operations.
 */
package com.selbelor.base.msg.sms.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.sms.entity.SmsRecord;
import com.selbelor.base.msg.sms.entity.SmsRecordExample;

public interface SmsRecordService extends BaseService<SmsRecord, SmsRecordExample, String> {



}
