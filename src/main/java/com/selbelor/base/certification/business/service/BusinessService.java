/*
 * Extends BaseService over Business and BusinessExample with String keys, and adds an insert
 * taking a Company with Business records and a delete by companyId and ids.
 */
package com.selbelor.base.certification.business.service;

import com.selbelor.base.certification.business.entity.Business;
import com.selbelor.base.certification.business.entity.BusinessExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import java.util.List;

public interface BusinessService extends BaseService<Business, BusinessExample, String> {

	void insertObj(Company company, List<Business> businessList);

	void deleteObjByIds(String companyId, List<String> ids);
}
