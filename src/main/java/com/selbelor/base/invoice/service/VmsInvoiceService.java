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
     * Fetches the invoices VMS holds for a user and for the supplier of a bill.
     *
     * @param workNum      work number of the user, sent to VMS as userId
     * @param businessId   id of the system bill or of the external bill head
     * @param receiptType  receipt type, passed on to VMS unchanged
     * @param businessType a ReimbursementBusinessTypeEnum code saying whether businessId names a
     *                     system bill or an external bill head; the bill gives the account code and
     *                     the supplier whose tax number filters the invoices
     */
    List<VmsInvoiceVo> getVmsInvoiceInfo(String workNum, String businessId, String receiptType, Integer businessType);

    void addList(List<VmsInvoice> vmsInvoices);

    List<VmsInvoice> getVmsInvoice(String billId, String billNo);

    List<VmsInvoice> getBusinessInfo(String id);

    /**
     * Stores the list under the given business id.
     */
    void addVmsInvoiceInfo(List<VmsInvoice> vmsInvoices, String businessId);
}
