/*
 * Two overloads update a bill invoice by elsId and date; one also takes puInvoiceNo.
 */
package com.selbelor.base.bill.service;

import java.util.Date;

public interface PrefabricateInvoiceService {
	void updateBillInvoice(String elsId, Date updateDate);
	
	void updateBillInvoice(String elsId, String puInvoiceNo, Date updateDate);
}
