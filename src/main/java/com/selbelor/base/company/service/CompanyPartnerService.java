/*
 * Service contract for a company's partners, adding to BaseService an update and a delete that
 * both select their records through a CompanyPartnerExample.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 企业的合作伙伴
 */
public interface CompanyPartnerService extends BaseService<CompanyPartner, CompanyPartnerExample, String> {

	void modifyByExample(CompanyPartner companyPartner, CompanyPartnerExample example);

	void deleteAllExample(CompanyPartnerExample example);
}
