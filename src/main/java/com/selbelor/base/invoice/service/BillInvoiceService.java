package com.selbelor.base.invoice.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;

import java.util.List;

/**
 * Bill invoice operations on top of the generic base service.
 */
public interface BillInvoiceService extends BaseService<BillInvoice, BillInvoiceExample, String> {

    List<BillInvoice> queryByBillId(String billId);

    /**
     * Deletes the given invoices. On the supplier side (purCompany false) the invoice flag of
     * each invoice's items is reset and the invoice is deleted. On the purchasing side an invoice
     * without a distribution mark is voided instead (marked "0", its items' project types
     * cleared), and one with a mark has its items' project types cleared and invoice flags reset
     * and is deleted.
     */
    void deleteObjByIds(List<String> ids,boolean purCompany);

    /**
     * Creates the invoice and links its bill items to it; purCompany says the purchasing side
     * creates it, which sets distribution "1", isBack NO and the items' project type "1".
     */
    void create(Project project, Company company, boolean purCompany, User loginUser, BillInvoice billInvoice);

    void edit(Project project, Company company, User loginUser, BillInvoice billInvoice);

    int updateByExampleSelective(BillInvoice record, BillInvoiceExample example);

    /**
     * Recomputes or stores the deduction amount for the given invoice.
     */
    void updateDeductionAmount(BillInvoice billInvoice);

	int countByExample(BillInvoiceExample example);

	/** 把这些对账单的发票标记设为 invoiceFlag */
	void updateBillInvoiceFlag(List<String> billIds, Integer invoiceFlag);
}
