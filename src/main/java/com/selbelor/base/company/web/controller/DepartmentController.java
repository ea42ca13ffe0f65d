/*
 * Spring MVC endpoints under "department" that create, edit, soft-delete, page and build trees of
 * departments, and list or assign the users linked to a department. Writes and the user-listing
 * endpoints are scoped to the caller's company: create stamps the current company and project ids,
 * while edit, delete and the user lookups first load the stored department and run it through
 * checkOwnDepartment, which raises the same not_found_depart error for a missing row and for
 * another company's row. Listing users joins two services: CompanyUserRefService turns a
 * department into user ids, then UserService pages the matching enabled users. The remaining
 * lookups pass their parameters to DepartmentService as given.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.web.vo.AddUserDepartmentRoleVO;
import com.selbelor.base.company.web.vo.DepartmentExcelVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 部门信息管理
 */
@Api(tags = "部门信息")
@Controller
@RequestMapping("department")
public class DepartmentController {

	@Resource
	protected DepartmentService departmentService;
	@Resource
	protected CompanyUserRefService companyUserRefService;
	@Resource
	protected UserService userService;

	@ApiOperation(httpMethod = "POST", value = "创建部门信息")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody Department department) {
		// Company and project are taken from the current context and overwrite anything sent in
		// the body for these two fields.
		department.setCompanyId(CompanyUtils.currentCompanyId());
		department.setProjectId(ProjectUtils.getProjectId());
		this.departmentService.addObj(department);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑部门信息")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody Department department) {
		// An id is required because both the ownership check and the copied company and project
		// ids come from the stored row.
		if(StringUtils.isBlank(department.getId()))
			throw new CommonException("Id为空", "id_is_blank");
		// checkOwnDepartment runs before the copy below, so a missing row raises not_found_depart
		// instead of failing on old.getCompanyId().
		Department old = this.departmentService.queryObjById(department.getId());
		checkOwnDepartment(old);
		// Company and project always come from the stored row, so an edit leaves a department in
		// the company and project it already had.
		department.setCompanyId(old.getCompanyId());
		department.setProjectId(old.getProjectId());
		this.departmentService.modifyObj(department);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除部门信息")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(String id) {
		// Deletion is soft: after the ownership check, a Department holding only the id and
		// isEnable=NO_INT is passed to modifyObj, so the row stays but drops out of queries that
		// filter on isEnable=YES_INT, such as findByPage.
		checkOwnDepartment(this.departmentService.queryObjById(id));
		Department department = new Department();
		department.setId(id);
		department.setIsEnable(Constant.NO_INT);
		this.departmentService.modifyObj(department);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "GET", value = "查询当前公司的部门信息")
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<Department>> findByPage(@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam("上级id,不传则查询顶级部门") String parentId) {
		// Pages default to pageNo 1 and pageSize 10; the criteria keep only enabled departments of
		// the current company.
		DepartmentExample example = new DepartmentExample();
		example.setPageView(new PageView(pageNo, pageSize));
		DepartmentExample.Criteria cri = example.createCriteria();
		cri.andCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andIsEnableEqualTo(Constant.YES_INT);
		// A blank parentId (null, "" or "  ") selects top-level departments whose parent is null;
		// any other value returns only the direct children of that parent.
		if (StringUtils.isBlank(parentId)) {
			cri.andParentIdIsNull();
		} else {
			cri.andParentIdEqualTo(parentId);
		}
		PageView<Department> pageData = this.departmentService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	/**
	 * 查询公司下的部门信息树
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "查询当前公司的部门信息")
	@RequestMapping("service/findDepartmentTree")
	@ResponseBody
	public ResponseResult<List<Department>> findDepartmentTree1() {
		// A null root id is passed here, whereas findDepartTreeByExample requires an id and builds
		// the tree from that department.
		List<Department> departmentList = this.departmentService.getListTree(null);
		return ResponseResult.success(departmentList);
	}

	/**
	 * 获取指定部门树
	 * 
	 * @param departmentId
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "获取指定层级树")
	@ApiImplicitParams(value = { 
			@ApiImplicitParam(name = "departmentId", required = false, value = "树形层级关系，最高级树") })
	@RequestMapping("service/findDepartTreeByExample")
	@ResponseBody
	public ResponseResult<List<Department>> findDepartTreeByExample(@RequestParam String departmentId) {
		// @RequestParam already demands the parameter; this check also rejects an empty or
		// whitespace-only value such as departmentId=" ".
		if(StringUtils.isBlank(departmentId)) {
			throw new CommonException("部门ID不能为空");
		}
		List<Department> departmentList = departmentService.getListTree(departmentId);
		return ResponseResult.success(departmentList);
	}
	
	/**
	 * 根据账套查询机构列表
	 * @param businessBook 账套
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "根据账套查询机构列表")
	@RequestMapping("service/findInstitutionByBusinessBook")
	@ResponseBody
	public ResponseResult<List<Department>> findInstitutionByBusinessBook(@RequestParam String businessBook) {
		// Same blank check as above, so an empty businessBook fails before reaching the service.
		if(StringUtils.isBlank(businessBook)) {
			throw new CommonException("账套不能为空");
		}
		List<Department> result = departmentService.findInstitutionByBusinessBook(businessBook);
		return ResponseResult.success(result);
	}

	@ApiOperation(httpMethod = "GET", value = "查询所有部门，已存在用户信息则标识用户已拥有（新增）")
	@RequestMapping("service/queryAllDepartmentWithAuthTag")
	@ResponseBody
	public ResponseResult<List<Department>> queryAllDepartmentWithAuthTag(String userId){
		// The user id is passed as given, while the company always comes from the current context.
		return ResponseResult.success(departmentService.getDepartmentTree(userId, CompanyUtils.currentCompanyId()));
	}

	@ApiOperation(httpMethod = "GET", value = "查询用户所拥有的部门层级树")
	@GetMapping(value = "service/queryDepartmentByUserIdTree")
	@ResponseBody
	public ResponseResult<List<Department>> queryDepartmentByUserIdTree(@RequestParam String userId){
		return ResponseResult.success(this.departmentService.queryDepartmentByUserIdTree(userId));
	}

	@ApiOperation(httpMethod = "POST", value = "查询部门内的帐号")
	@PostMapping(value = "service/findUsersInDepartment")
	@ResponseBody
	public ResponseResult<PageView<User>> findUsersInDepartment(
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestParam String departmentId, @ApiParam("查询条件,属性名请参考 User") @RequestBody(required = false) QueryParamWapper wapper) {
		if(StringUtils.isBlank(departmentId)){
			throw new CommonException("部门id不能为空");
		}
		// The department must exist and belong to the current company before its users are listed.
		checkOwnDepartment(this.departmentService.queryObjById(departmentId));
		//获取部门下的用户信息
		CompanyUserRefExample example = new CompanyUserRefExample();
		// All link rows of the department are loaded unpaged; paging is applied later to the user
		// query.
		example.createCriteria().andDepartmentIdEqualTo(departmentId);
		List<CompanyUserRef> allUser = this.companyUserRefService.queryAllObjByExample(example);

		// With no linked users, an empty page carrying the requested page number and size is
		// returned without querying users.
		if(CollectionUtils.isEmpty(allUser)) {
			return ResponseResult.success(new PageView<>(pageNo, pageSize));
		}

		// Ids are collected in link order; a user linked twice appears twice, but the IN condition
		// still matches that user's row once.
		List<String> userIdList = new ArrayList<>();
		for (CompanyUserRef ref : allUser) {
			userIdList.add(ref.getUserId());
		}

		UserExample userExample = new UserExample();
		UserExample.Criteria criteria = userExample.createCriteria();
		// Only enabled users are kept; the optional wrapper adds further conditions on User
		// properties to this same criteria, so they combine with AND.
		criteria.andIdIn(userIdList).andIsEnableEqualTo(Constant.YES_INT);
		if(wapper != null){
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// Paging counts users, not link rows: for 25 linked enabled users, pageNo 2 and pageSize
		// 10 yields users 11 to 20.
		userExample.setPageView(new PageView<>(pageNo, pageSize));
		return ResponseResult.success(this.userService.queryObjByPage(userExample));
	}

	@ApiOperation(httpMethod = "GET", value = "查询部门内的帐号(增加条件查询)")
	@RequestMapping("service/findUsersInDepartmentByExample")
	@ResponseBody
	public ResponseResult<PageView<User>> findUsersInDepartmentByExample(
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam("查询条件,属性名请参考 User") @RequestBody(required = false) QueryParamWapper wapper, String departmentId){
		// Same flow as findUsersInDepartment, except departmentId is an unannotated parameter and
		// a blank value gives the id_is_blank code.
		if(StringUtils.isBlank(departmentId)){
			throw new CommonException("Id为空", "id_is_blank");
		}
		checkOwnDepartment(this.departmentService.queryObjById(departmentId));
		//获取部门下的用户信息
		CompanyUserRefExample example = new CompanyUserRefExample();
		example.createCriteria().andDepartmentIdEqualTo(departmentId);
		List<CompanyUserRef> allUser = this.companyUserRefService.queryAllObjByExample(example);

		if(CollectionUtils.isEmpty(allUser)) {
			return ResponseResult.success(new PageView<>(pageNo, pageSize));
		}

		List<String> userIdList = new ArrayList<>();
		for (CompanyUserRef ref : allUser) {
			userIdList.add(ref.getUserId());
		}

		UserExample userExample = new UserExample();
		UserExample.Criteria criteria = userExample.createCriteria();
		criteria.andIdIn(userIdList);
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		if(wapper != null){
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		userExample.setPageView(new PageView<>(pageNo, pageSize));
		return ResponseResult.success(this.userService.queryObjByPage(userExample));
	}

	@ApiOperation(httpMethod = "GET", value = "查询部门内的帐号")
	@RequestMapping("service/addUserIntoDepartment")
	@ResponseBody
	public ResponseResult<String> addUserIntoDepartment(String userId ,String departmentId){
		// The null and company checks below repeat checkOwnDepartment written out, both giving
		// not_found_depart so another company's department looks absent.
		Department department = departmentService.queryObjById(departmentId);
		if(department == null){
			throw new CommonException("找不到部门","not_found_depart");
		}
		if(!department.getCompanyId().equals(CompanyUtils.currentCompanyId())){
			throw new CommonException("找不到部门","not_found_depart");
		}
		this.departmentService.addUserIntoDepartment(userId ,departmentId);
		return ResponseResult.success();
	}

	/**
	 * 用户批量分配部门信息(新增)
	 * @param addUserDepartmentRoleVO
	 * @return
	 */
	@ApiOperation(httpMethod = "POST", value = "用户批量分配部门信息（新增）")
	@RequestMapping("service/addsUserIntoDepartment")
	@ResponseBody
	public ResponseResult<String> addsUserIntoDepartment(@Valid @RequestBody AddUserDepartmentRoleVO addUserDepartmentRoleVO){
		// Every department id is validated before any assignment, so one bad id aborts the request
		// before addsUserIntoDepartment runs.
		addUserDepartmentRoleVO.getDepartmentIds().forEach(departmentId -> {
			Department department = departmentService.queryObjById(departmentId);
			if(department == null){
				throw new CommonException("找不到部门","not_found_depart");
			}
			// A blank company id is rejected with its own message before checkOwnDepartment, which
			// calls equals on that company id.
			if(StringUtils.isBlank(department.getCompanyId())){
				throw new CommonException("该部门尚未关联公司ID，操作失败","not_found_depart");
			}
			checkOwnDepartment(department);
		});
		this.departmentService.addsUserIntoDepartment(addUserDepartmentRoleVO.getUserId(), addUserDepartmentRoleVO.getDepartmentIds());
		return ResponseResult.success();
	}

	/**
	 * 通过用户id和公司id加载用户所属部门信息，companyId可空(新增)
	 * @param userId
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "通过用户id和公司id加载用户所属部门信息，companyId可空（新增）")
	@RequestMapping(value = "service/getDepartmentByUserId", method = RequestMethod.GET)
	@ResponseBody
	public ResponseResult<List<DepartmentExcelVO>> getDepartmentByUserId(@RequestParam(required = true) String userId) {
		// The user id is required by @RequestParam and passed straight to the service.
		return ResponseResult.success(departmentService.getDepartmentByUserId(userId));
	}

	/**
	 * 通过id，加载所有下级（新增）
	 *
	 * @param departmentId
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "通过id，加载所有下级（新增）")
	@RequestMapping(value = "service/getDepartmentLevel", method = RequestMethod.GET)
	@ResponseBody
	public ResponseResult<List<Department>> getDepartmentLevel(@RequestParam String departmentId) {
		// The department id is passed straight to the service.
		return ResponseResult.success(departmentService.getDepartmentLevel(departmentId));
	}

	/**
	 * 通过id，加载所有下级（新增）
	 * @param departmentId
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "通过id，加载所有下级（新增）")
	@RequestMapping(value = "service/getDepartmentExcelVO", method = RequestMethod.GET)
	@ResponseBody
	public ResponseResult<DepartmentExcelVO> getDepartmentExcelVO(@RequestParam String departmentId) {
		// A blank id is rejected before the service builds the export view.
		if(StringUtils.isBlank(departmentId)){
			throw new CommonException("主键id不能为空");
		}
		return ResponseResult.success(departmentService.getDepartmentExcelVO(departmentId));
	}

	/**
	 * 通过用户id和机构id加载用户所属部门信息,institutionCode为空时获取用户所有部门
	 * @param userId
	 * @param institutionCode
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "通过用户id和机构id加载用户所属部门信息,institutionCode为空时获取用户所有部门")
	@RequestMapping(value = "service/getDepartmentByUserIdAndInstitutionCode", method = RequestMethod.GET)
	@ResponseBody
	public ResponseResult<List<DepartmentExcelVO>> getDepartmentByUserIdAndInstitutionCode(@RequestParam(required = false) String userId,
																				 		   @RequestParam(required = false) String institutionCode) {
		// userId is declared optional in the request mapping, but this assertion makes it
		// mandatory; institutionCode may stay empty.
		Assert.isNotBlank(userId,"userId不能为空!");
		List<Department>  list = departmentService.getDepartmentByUserIdAndInstitutionCode(userId,institutionCode);
		// A null or empty result returns an empty list directly and skips the toDepartmentExcelVO
		// conversion.
		if (CollectionUtils.isEmpty(list)) {
			return ResponseResult.success(Collections.emptyList());
		}
		return ResponseResult.success(departmentService.toDepartmentExcelVO(list));
	}

	@ApiOperation(httpMethod = "GET", value = "判断指定的公司名称是否为内部子公司")
	@RequestMapping(value = "service/isAssociatedCompany", method = RequestMethod.GET)
	@ResponseBody
	public ResponseResult<Department> isAssociatedCompany(@RequestParam(required = false) String companyName) {
		// Only companyName is checked here; the lookup itself happens in the service.
		Assert.isNotNull(companyName,"companyName不能为空!");
		return ResponseResult.success(departmentService.isAssociatedCompany(companyName));
	}

	/**
	 * Callers pass the result of queryObjById directly, so a missing id and a department of
	 * another company produce the same error and cannot be told apart by the client.
	 */
	private void checkOwnDepartment(Department department) {
		if(department == null || !department.getCompanyId().equals(CompanyUtils.currentCompanyId())){
			throw new CommonException("找不到部门","not_found_depart");
		}
	}
}
