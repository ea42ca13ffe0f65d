/*
 * Voucher import takes company and supplier SAP codes with string dates, dealings import takes
 * Date bounds, and write-back acts on one bill.
 */
package com.selbelor.base.finance.service;

import com.selbelor.base.bill.entity.Bill;

import java.util.Date;

/**
 * 对账与SAP：按凭证日期导入凭证，扣款回写SAP，按日期导入往来
 */
public interface SapBillService {

	void importByVoucherDate(String companyCode, String supCompanySapCode, String startTime, String endTime);

	void deductionBackSap(Bill bill);

	void importByDealings(Date startTime, Date endTime);
}
