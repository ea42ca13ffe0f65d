package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquirySupRead;
import com.selbelor.base.inquiry.entity.InquirySupReadExample;

/**
 * 供应商查看询价单的记录
 */
public interface InquirySupReadService extends BaseService<InquirySupRead, InquirySupReadExample, String> {
}
