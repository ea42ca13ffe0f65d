package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquiryReadLog;
import com.selbelor.base.inquiry.entity.InquiryReadLogExample;

/**
 * 询报价浏览记录
 */
public interface InquiryReadLogService extends BaseService<InquiryReadLog, InquiryReadLogExample, String> {
}
