package com.selbelor.base.certification.qualification.service;

import com.selbelor.base.certification.process.vo.CompanyProcessVO;
import com.selbelor.base.certification.qualification.entity.AnnualAudit;
import com.selbelor.base.certification.qualification.entity.AnnualAuditExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;

import java.util.List;
import java.util.Map;

/**
 * Annual audit plans: the suppliers they list (suppliersList, comma-separated ids) and their
 * qualification items.
 */
public interface AnnualAuditService extends BaseService<AnnualAudit, AnnualAuditExample, String> {

	/**
	 * Saves the plan with its qualification items.
	 */
	void addAllAudit(AnnualAudit annualAudit);

	/**
	 * Replaces the plan's qualification items with the given ones.
	 */
	void updateAnnualAudit(AnnualAudit annualAudit);

	/**
	 * Deletes the plans with these ids together with their qualification items.
	 */
	void deleteObjByIds(List<String> ids);

	/**
	 * Writes the non-null fields of annualAudit to every plan the example matches.
	 */
	void updateByExampleSelective(AnnualAudit annualAudit, AnnualAuditExample example);

	/**
	 * The current purchaser's suppliers in the partner role, with their access process, one page of
	 * them: for the query type "query" those among supplierIds, for any other type those not among
	 * them.
	 */
	PageView<CompanyProcessVO> findCompanyBy(String partnerRoleCode, int pageNo, int pageSize, List<String> supplierIds,
			Map<String, Object> queryMap);

	/**
	 * The current purchaser's suppliers in the partner role among supplierIds, with their access
	 * process.
	 */
	List<CompanyProcessVO> findCompanyBy(String partnerRoleCode, int pageNo, int pageSize, List<String> supplierIds);
}
