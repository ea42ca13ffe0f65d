package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.InformationRecordExample;

/**
 * 采购信息记录
 */
public interface InformationRecordService extends BaseService<InformationRecord, InformationRecordExample, String> {
}
