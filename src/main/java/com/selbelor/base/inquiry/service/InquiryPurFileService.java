/*
 * Purchaser attachment CRUD through the base service, plus a lookup of all attachments of one
 * purchaser order.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.InquiryPurFileExample;
import java.util.List;

/**
 * 询价单的采购方附件
 */
public interface InquiryPurFileService extends BaseService<InquiryPurFile, InquiryPurFileExample, String> {

    List<InquiryPurFile> queryByPurOrderId(String purOrderId);
}
