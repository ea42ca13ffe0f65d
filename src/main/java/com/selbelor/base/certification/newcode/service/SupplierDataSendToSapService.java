/*
 * Declares one operation that sends a supplier application's data to SAP and returns a String.
 */
package com.selbelor.base.certification.newcode.service;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;

public interface SupplierDataSendToSapService {

    /**
	 * 同步供应商数据到SAP
	 */
    String sendSupplierDataToSap(CompanySupplierApply companySupplierApply);
}
