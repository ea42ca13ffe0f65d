/*
 * Service contract for BillInvoiceRebate: the generic BaseService operations plus
 * deleteInvoiceRebate, which takes a BillInvoice rather than a rebate.
 */
package com.selbelor.base.rebate.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.rebate.entity.BillInvoiceRebate;
import com.selbelor.base.rebate.entity.BillInvoiceRebateExample;

public interface BillInvoiceRebateService extends BaseService<BillInvoiceRebate, BillInvoiceRebateExample, String> {
	
	void deleteInvoiceRebate(BillInvoice billInvoice);
}
