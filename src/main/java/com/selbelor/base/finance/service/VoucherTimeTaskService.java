/*
 * Scheduled counterpart of the bill SAP operations with the same arguments; here the voucher
 * import returns a list.
 */
package com.selbelor.base.finance.service;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.voucher.entity.BillVoucher;

import java.util.List;

/**
 * 定时对账：从SAP导入凭证并返回导入的凭证，扣款回写SAP
 */
public interface VoucherTimeTaskService {

	List<BillVoucher> importByVoucherDate(String companyCode, String supCompanySapCode, String startTime, String endTime);

	void deductionBackSap(Bill bill);
}
