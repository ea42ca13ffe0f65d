/*
 * Invited-supplier CRUD through the base service, plus a lookup by purchaser order id.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.InquirySupplier;
import com.selbelor.base.inquiry.entity.InquirySupplierExample;
import java.util.List;

/**
 * 询价单邀请的供应商
 */
public interface InquirySupplierService extends BaseService<InquirySupplier, InquirySupplierExample, String> {

    List<InquirySupplier> queryByPurOrderId(String purOrderId);

    /**
     * 把供应商都挂到询价单 purOrderId 下保存
     */
    void addAll(String purOrderId, List<InquirySupplier> inquirySuppliers);
}
