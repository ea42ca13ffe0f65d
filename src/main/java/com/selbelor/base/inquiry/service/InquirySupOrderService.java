/*
 * Service contract for InquirySupOrder rows: besides the BaseService operations it declares an
 * example-driven delete, update and count and a batch add, all selecting rows through the same
 * InquirySupOrderExample type.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;

import java.util.List;

public interface InquirySupOrderService extends BaseService<InquirySupOrder, InquirySupOrderExample, String> {
    @Override
    void deleteByExample(InquirySupOrderExample example);

    @Override
    void addAll(List<InquirySupOrder> list);

    void modifyByExample(InquirySupOrder supOrder, InquirySupOrderExample example);

    int countByExample(InquirySupOrderExample example);

}
