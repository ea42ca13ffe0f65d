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
     * isPass is passed through to the implementation, which decides what it changes about the
     * delete.
     */
    void deleteObjByIds(List<String> idList,boolean isPass);

    void create(Project project, Company company, boolean isSave, User currentUser, BillInvoice check);

    void edit(Project project, Company company, User currentUser, BillInvoice check);

    int updateByExampleSelective(BillInvoice record, BillInvoiceExample example);

    /**
     * Recomputes or stores the deduction amount for the given invoice.
     */
    void updateDeductionAmount(BillInvoice billInvoice);

	int countByExample(BillInvoiceExample example);

	/** 把这些对账单的发票标记设为 invoiceFlag */
	void updateBillInvoiceFlag(List<String> billIds, Integer invoiceFlag);
}
