/*
 * Declares the single operation that moves a supplier to a new partner status for one purchasing
 * company, given the change request, the purchaser and the acting user.
 */
package com.selbelor.base.certification.company.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.certification.company.vo.SupplierStatusChangeVO;
import com.selbelor.base.company.entity.Company;

public interface SupplierStatusChangeService {

	/**
	 * 供应商状态变更
	 * 1.校验供应商当前是否可以变为目标状态
	 * 2.变更供应商状态及其账号权限，并记录变更日志
	 * @param data 具体变更信息
	 */
	void changeSupplierStatus(SupplierStatusChangeVO data , String purCompanyId, User loginUser, Company purCompany);
}
