package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquirySupFile;
import com.selbelor.base.inquiry.entity.InquirySupFileExample;

public interface InquirySupFileService extends BaseService<InquirySupFile, InquirySupFileExample, String> {

    /**
     * Redeclared from BaseService so the file service can expose deletion by criteria.
     */
    @Override
    void deleteByExample(InquirySupFileExample example);

    /**
     * Updates every row matching the example with the fields set on supFile.
     */
    void modifyByExample(InquirySupFile supFile, InquirySupFileExample example);

}
