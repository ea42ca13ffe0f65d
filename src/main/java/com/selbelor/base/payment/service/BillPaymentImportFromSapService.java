package com.selbelor.base.payment.service;

import java.util.Date;

/**
 * Only the fiscal years and the type are required to be non-null by ImportCommand; the voucher
 * dates may be null.
 */
public interface BillPaymentImportFromSapService {

	/**
	 * 从SAP导入付款信息
	 * @param type					付款类型
	 * @param startYear				会计年度从
	 * @param endYear				会计年度到
	 * @param paymentStartTime		凭证时间从
	 * @param paymentEndTime		凭证时间到
	 * @param companySapCode		供应商SAP编码
	 */
	void importBillPaymentFromSap(String type, int startYear, int endYear, Date paymentStartTime, Date paymentEndTime,
			String companySapCode);

}
