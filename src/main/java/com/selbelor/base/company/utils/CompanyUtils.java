/*
 * Static helpers that answer company and department questions for the login user, fetching the
 * services from the Spring context on each call. The current company comes from the user through
 * CompanyUserRefService and CompanyService, with its SAP codes filled in. A company is the
 * purchaser when its id equals the project's company id; any other counts as a supplier. The
 * department helpers only forward the login user id to DepartmentService. The temp-supplier and
 * configured company-code checks work on values passed in.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dto.AcountSetAndDepartmentDto;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.service.CompanyExtInstitutionService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 当前登录用户所属的公司、部门，以及公司的类别判断
 */
public final class CompanyUtils {

	/** 临时供应商的供应商类型：2 个人，3 公司 */
	private static final List<Integer> TEMP_SUPPLIER_TYPES = java.util.Arrays.asList(2, 3);

	private CompanyUtils() {
	}

	public static String currentCompanyId() {
		// Gives only the id; unlike currentCompany it does not load the company or its SAP codes,
		// which is all isPurCompany needs.
		return companyUserRefService().queryCompanyIdOfUser(SpringSecurityUtils.getLoginUserId());
	}

	public static Company currentCompany() {
		return currentCompanyAudit(SpringSecurityUtils.getLoginUserId());
	}

	/**
	 * 指定用户所属的公司
	 */
	public static Company currentCompanyAudit(String userId) {
		String companyId = companyUserRefService().queryCompanyIdOfUser(userId);
		// A user without a company gives null here, and the method then returns null.
		Company company = companyId == null ? null : companyService().queryObjById(companyId);
		if (company != null) {
			// the company's SAP codes: its own and those its SAP relations (by its SRM code, a cached read) give it
			List<String> sapCodes = new ArrayList<>();
			sapCodes.add(company.getCompanySapCode());
			if (company.getCompanyCode() != null) {
				CompanySapRelationExample example = new CompanySapRelationExample();
				example.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
				SpringContextHolder.getOneBean(CompanySapRelationService.class).queryAllObjByExample(example)
						.forEach(relation -> sapCodes.add(relation.getCompanySapCode()));
			}
			// Blank entries, including a missing own code, are dropped and duplicates removed in
			// first-seen order. For example, own code A with relations A, B and blank gives [A,
			// B].
			company.setCompanySapCodeList(sapCodes.stream().filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList()));
		}
		return company;
	}

	/**
	 * 当前公司是项目的采购方公司
	 */
	public static boolean isPurCompany() {
		String companyId = currentCompanyId();
		// A user without a company is not the purchaser, which makes isSupCompany true for them.
		return companyId != null && companyId.equals(ProjectUtils.getProject().getCompanyId());
	}

	public static boolean isSupCompany() {
		return !isPurCompany();
	}

	/**
	 * 当前公司的采购方：采购方自身，或供应商的合作采购方
	 */
	public static Company getPurCompanyOfCurrentCompany() {
		if (isPurCompany()) {
			return currentCompany();
		}
		// For a supplier, the company is asked of CompanyService by the current company id, with
		// no SAP code enrichment.
		return companyService().queryPurchaseCompanies(currentCompanyId());
	}

	public static boolean isTempSupplier(Company company) {
		// contains on the boxed list also handles a null supplier type, giving false.
		return company != null && TEMP_SUPPLIER_TYPES.contains(company.getSupplierType());
	}

	public static boolean isJingDongCompanyCode(String companyCode) {
		// If the property is unset, no code matches, because equals with null is false.
		return companyCode != null && companyCode.equals(SpringContextHolder.getProperty("company.jingdong-code"));
	}

	public static boolean isJingDongOrQiXinCompanyCode(String companyCode) {
		return isJingDongCompanyCode(companyCode)
				|| companyCode != null && companyCode.equals(SpringContextHolder.getProperty("company.qixin-code"));
	}

	/**
	 * 归属于指定机构（审批通过或无需审批）的供应商ID；机构为空时取当前用户所属的机构
	 */
	public static List<String> findCompanyByInstitutionId(List<String> institutionIds) {
		// Only null triggers the fallback to the login user's institutions. An explicit empty
		// list, or a user with no institutions, returns null below rather than an empty list.
		if (institutionIds == null) {
			institutionIds = departmentService().getInstitutionOfUser(SpringSecurityUtils.getLoginUserId()).stream()
					.filter(Objects::nonNull).map(Department::getId).collect(Collectors.toList());
		}
		if (CollectionUtils.isEmpty(institutionIds)) {
			return null;
		}
		return SpringContextHolder.getOneBean(CompanyExtInstitutionService.class).findCompanyByInstitutionIds(institutionIds);
	}

	/**
	 * 当前用户所属的组织（部门类型“组织内”）的ID
	 */
	public static List<String> findByDepartmentTypeReturnList() {
		List<Department> list = departmentService().getInstitutions(SpringSecurityUtils.getLoginUserId());
		return list.stream().map(Department::getId).collect(Collectors.toList());
	}

	/**
	 * 当前用户所属的、类型在 departmentTypes 中的部门
	 */
	public static List<Department> getDepartmentByType(List<String> departmentTypes) {
		return departmentService().getDepartmentInfo(SpringSecurityUtils.getLoginUserId(), departmentTypes);
	}

	/**
	 * 当前用户有权限的账套及其部门
	 */
	public static List<AcountSetAndDepartmentDto> getDepartmentIds(String accountSetId) {
		return departmentService().getDepartmentIds(SpringSecurityUtils.getLoginUserId(), accountSetId);
	}

	public static List<Department> queryDepartmentsOfUser() {
		return departmentService().queryDepartmentsOfUser(SpringSecurityUtils.getLoginUserId());
	}

	private static CompanyService companyService() {
		// Fetched per call because the class is static and has no injected fields.
		return SpringContextHolder.getOneBean(CompanyService.class);
	}

	private static CompanyUserRefService companyUserRefService() {
		return SpringContextHolder.getOneBean(CompanyUserRefService.class);
	}

	private static DepartmentService departmentService() {
		return SpringContextHolder.getOneBean(DepartmentService.class);
	}
}
