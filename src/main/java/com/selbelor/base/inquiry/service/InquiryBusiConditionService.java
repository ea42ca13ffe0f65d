package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;

import java.util.List;

public interface InquiryBusiConditionService extends BaseService<InquiryBusiCondition, InquiryBusiConditionExample, String> {
    /**
     * Implementations return early on a null example or one with no criteria rather than deleting
     * every row.
     */
    @Override
    void deleteByExample(InquiryBusiConditionExample example);

    /**
     * Blank ids are filled in before the batch insert.
     */
    @Override
    void addAll(List<InquiryBusiCondition> busiConditionList);

    /**
     * Updates the non-null columns of the condition row only; its property values are left as they are.
     */
    void modifyObjExPro(InquiryBusiCondition busiCondition);
}
