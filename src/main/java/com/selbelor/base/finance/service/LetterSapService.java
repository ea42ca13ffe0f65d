package com.selbelor.base.finance.service;

import com.selbelor.base.finance.letterSap.ZSRMRFCDZHS01;

/**
 * Imports a letter header record from SAP for one batch and company.
 */
public interface LetterSapService {

	/**
	 * 从SAP获取冲账抬头
	 * @param sapCode sap冲账批号
	 * @param companyCode 公司代码
	 * @param endTime 结束时间
	 * @param timeWork 为空时SAP无返回数据则抛出异常
	 * @return
	 */
	ZSRMRFCDZHS01 importBySap(String sapCode, String companyCode, String endTime, String timeWork);
}
