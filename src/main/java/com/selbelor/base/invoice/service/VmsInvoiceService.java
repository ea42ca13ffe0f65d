package com.selbelor.base.invoice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.invoice.entity.VmsInvoice;
import com.selbelor.base.invoice.entity.VmsInvoiceExample;
import com.selbelor.base.invoice.vo.VmsInvoiceVo;

import java.util.List;

/**
 * VMS invoice records linked to bills and to business ids.
 */
public interface VmsInvoiceService extends BaseService<VmsInvoice, VmsInvoiceExample, String> {

    /**
     * The parameter names are kept as declared. Their meaning is defined by the implementation.
     */
    List<VmsInvoiceVo> getVmsInvoiceInfo(String id, String busCode, String invoiceNoAndCheckNo, Integer id1);

    void addList(List<VmsInvoice> vmsInvoices);

    List<VmsInvoice> getVmsInvoice(String billId, String billNo);

    List<VmsInvoice> getBusinessInfo(String id);

    /**
     * Stores the list under the given business id.
     */
    void addVmsInvoiceInfo(List<VmsInvoice> vmsInvoices, String businessId);
}
