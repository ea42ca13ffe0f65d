/*
 * Service contract for SupAuthentication records. On top of the generic BaseService operations, it
 * declares removal and lookup by a change bill number, attachment handling for one record, and a
 * no-argument selectEffective query.
 */
package com.selbelor.base.certification.supplierchangesheet.service;

import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthentication;
import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthenticationExample;
import com.selbelor.base.core.service.BaseService;
import java.util.List;

public interface SupAuthenticationService extends BaseService<SupAuthentication, SupAuthenticationExample, String> {

	void deleteObjBychangeBillNo(String changeBillNo);

	void deleteByChangeBillNo(String changeBillNo);

	List<SupAuthentication> selectBill(String changeBillNo);

	void addAttachment(SupAuthentication supAuthentication);

	List<SupAuthentication> selectEffective();
}
