/*
 * Service contract for supplier-institution links, adding to the generic BaseService operations a
 * count by Example and a lookup from institution ids to a list of company id strings.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanyExtInstitution;
import com.selbelor.base.company.entity.CompanyExtInstitutionExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 供应商与机构的关联及其OA审批
 */
public interface CompanyExtInstitutionService extends BaseService<CompanyExtInstitution, CompanyExtInstitutionExample, String> {

	int countByExample(CompanyExtInstitutionExample example);

	List<String> findCompanyByInstitutionIds(List<String> institutionIds);
}
