package com.selbelor.base.bill.service;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.utils.AbstractResultVO;

/**
 * 传票服务.<br/>
 *
 */
public interface GenPreInvoiceService {
	/**
	 * 供应商开票清单信息传sap<br/>
	 * @param bill 开票清单
	 */
	AbstractResultVO writeBillInvoiceToSap(Bill bill);
}
