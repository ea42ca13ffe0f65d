/*
 * Service contract mapping SRM supplier codes to SAP supplier codes on top of BaseService, with
 * lookups in both directions, an existence check, Excel import, bulk deletion by id and update by
 * Example.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;
import java.util.Set;

/**
 * SRM供应商与SAP供应商编码的对应
 */
public interface CompanySapRelationService extends BaseService<CompanySapRelation, CompanySapRelationExample, String> {

	CompanySapRelation findBySrmCodeAndSapCode(String srmCode,String sapCode);

	boolean checkSapSupplierCodeIfExist(String sapSupplierCode, String id);

	String findCompanyCodeBySapSupplierCode(String sapSupplierCode);

	/**
	 * Receives rows already parsed into CompanySapRelation objects.
	 */
	void importFromExcel(List<CompanySapRelation> list);

	/**
	 * Takes a Set, so a repeated id is passed only once.
	 */
	void deleteByIds(Set<String> ids);

	List<String> findSapCodeByCompanyCode(String companyCode);

	CompanySapRelation findBySapSupplierCode(String sapSupplierCode);

	List<CompanySapRelation> queryCompanyBySrmCode(String srmCode);

	void modifyByExample(CompanySapRelation record, CompanySapRelationExample example);
}
