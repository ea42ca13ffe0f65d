/*
 * Declares department operations on top of the generic BaseService CRUD for Department rows with
 * String keys. It covers department trees, adding users to departments, lookups of a user's
 * departments and institutions, and conversion to DepartmentExcelVO rows. CompanyUtils fetches it
 * from the Spring context on each call. It forwards the login user's id to queryDepartmentsOfUser,
 * getInstitutionOfUser, getInstitutions, getDepartmentInfo and getDepartmentIds.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.dto.AcountSetAndDepartmentDto;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.web.vo.DepartmentExcelVO;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 公司部门：集团、账套、机构、组织、部门，以及用户所属的部门
 */
public interface DepartmentService extends BaseService<Department, DepartmentExample, String> {

	int insertObject(Department department);

	List<Department> queryByParentId(String parentId);

	List<DepartmentExcelVO> getDepartmentByUserId(String userId);

	void addsUserIntoDepartment(String userId, List<String> departmentIds);

	List<Department> getDepartmentTree(String userId, String currentCompanyId);

	void addUserIntoDepartment(String userId, String departmentId);

	Department queryDepartmentOfUser(String userId);

	List<Department> queryDepartmentsOfUser(String userId);

	List<Department> getDepartIdsByUserId(String userId);

	List<Department> getDepartmentNotBelongTo(String userId);

	List<Department> getInstitutionIdsByUserId(String userId);

	/**
	 * CompanyUtils.getDepartmentByType passes its departmentTypes list as the ids argument here.
	 */
	List<Department> getDepartmentInfo(String userId, List<String> ids);

	List<Department> getInstitutions(String userId);

	List<Department> getDepartmentLevel(String departmentId);

	List<AcountSetAndDepartmentDto> getDepartmentIds(String userId, String accountSetId);

	DepartmentExcelVO getDepartmentExcelVO(String departmentId);

	List<Department> queryDepartmentByUserIdTree(String userId);

	int countByExample(DepartmentExample example);

	/**
	 * Overload that takes only ids and returns strings rather than Department rows; the argument
	 * count tells the two getDepartmentInfo methods apart.
	 */
	List<String> getDepartmentInfo(List<String> ids);

	List<Department> getSubsetDepartmentInfo(String id);

	List<Department> getListTree(String departmentId);

	List<Department> findDepartmentByInstitutionCode(String institutionCode);

	DepartmentExcelVO toDepartmentExcelVO(Department department);

	/**
	 * The list overload shares its name with the single-department conversion above, so the
	 * argument type picks which one runs.
	 */
	List<DepartmentExcelVO> toDepartmentExcelVO(List<Department> departmentList);

	List<Department> findInstitutionByBusinessBook(String businessBook);

	List<Department> getDepartmentByUserIdAndInstitutionCode(String userId, String institutionCode);

	List<Department> getDepartmentOfUser(String userId);

	List<Department> getInstitutionOfUser(String userId);

	Department getInstitutionOfDepartment(String departmentCode);

	/**
	 * Overloaded by argument: one takes a department code, this one a Department entity.
	 */
	Department getInstitutionOfDepartment(Department department);

	Department isAssociatedCompany(String companyName);

}
