/*
 * Service contract for company extension data, adding to the generic BaseService operations a
 * lookup of one CompanyExtend by its company id.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanyExtend;
import com.selbelor.base.company.entity.CompanyExtendExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 企业扩展资料
 */
public interface CompanyExtendService extends BaseService<CompanyExtend, CompanyExtendExample, String> {

	CompanyExtend queryByCompanyId(String companyId);
}
