/*
 * Contract for fetching SAP receipt rows for one material, supplier code and date range.
 */
package com.selbelor.base.mould.life.service;

import com.selbelor.base.mould.life.sap.ZSRMRFCSHSL2;

import java.util.List;

public interface LifeSapService {

	List<ZSRMRFCSHSL2> importBySap(String materialNo, String sapCode, String startTime, String endTime);

}
