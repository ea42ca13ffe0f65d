/*
 * Spring MVC endpoints under the "company" path for supplier companies. They cover registration
 * and staff-created suppliers, edits, supplier status changes (first audit, freezing, conversion
 * to general supplier), paged and unpaged supplier and user queries, and Excel export and import.
 * Most query endpoints follow one path: page numbers and client conditions (QueryParamWapper or a
 * QueryParam list) go through CriteriaUtils into a CompanyExample or UserExample, which
 * CompanyService or CompanyUserRefService then runs. Several endpoints then make a second pass
 * that attaches each company's enabled users through CompanyUserRef rows. The current project and
 * company are read per request from ProjectUtils and CompanyUtils, so the controller keeps no
 * request state.
 */
package com.selbelor.base.company.web.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.command.MergeCompanyCommand;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyExtInstitution;
import com.selbelor.base.company.entity.CompanyExtInstitutionExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyAddressService;
import com.selbelor.base.company.service.CompanyExtInstitutionService;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.FinishFlagUtils;
import com.selbelor.base.company.utils.RoleCheckUtils;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.company.vo.CompanyImportVO;
import com.selbelor.base.company.vo.UserDepartmentVO;
import com.selbelor.base.company.web.vo.MergeCompany;
import com.selbelor.base.core.command.BaseCommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Apart from the injected services, the only field set from outside is defaultPassword, which
 * comes from configuration. Each endpoint wraps its result in ResponseResult.success, and
 * validation failures are raised as CommonException or through Assert.
 */
@Api(tags = {"企业信息"})
@Controller
@RequestMapping("company")
public class CompanyController {

	/** The first password of a supplier account made here (setting company.default-password). */
	@Value("${company.default-password}")
	private String defaultPassword;

	// Used only by the export and import endpoints, where a failure is logged and the request goes
	// on instead of failing.
	private Logger logger = LoggerFactory.getLogger(getClass());

	// Message key passed as the second CommonException argument, together with an Object[] naming
	// the missing field, by the required-field checks in register, create, addCompanyAsPartner and
	// addSupplierIntoUser.
	private static final String BASE_CANOT_BE_NULL = "base_canot_be_null";

	// Used only by mergeCompany, which runs a MergeCompanyCommand through it instead of calling a
	// service directly.
	@Resource
	protected BaseCommandInvoker invoker;

	@Resource
	protected CompanyService companyService;
	
	@Resource
	protected CompanyPurRefService companyPurRefService;
	
	@Resource
	protected CompanyUserRefService companyUserRefService;

	@Resource
	protected UserService userService;

	// The mapper is used directly, without a service, only to read partner role rows in
	// findSupplyCompanyAndSupplierStatusByPage.
	@Resource
	protected CompanyPartnerMapper companyPartnerMapper;
	
	@Resource
	protected CompanyAddressService companyAddressService;

	// Used only to request values from the "SUPPLIER_TEMPORARY_CODE" sequence while listing
	// suppliers with status.
	@Resource
	protected GenerateCodeService generateCodeService;
	
	@Resource
	protected RoleService roleService;
	
	@Resource
	protected UserRoleService userRoleService;

	@Resource
	protected DepartmentService departmentService;

	@Resource
	protected CompanyExtInstitutionService companyExtInstitutionService;

	
	// Self-registration of a supplier. The checks run in a fixed order: body present, full name
	// present, name format, mobile present, then the mail verification stored in the HTTP session.
	// Only after all of them pass is the company registered under the current project. The
	// response carries the code string returned by CompanyService.register.
	@ApiOperation(httpMethod = "POST", value = "供应商注册")
	@RequestMapping(value = "front/register")
	@ResponseBody
	public ResponseResult<String> register(@RequestBody Company company, @RequestParam String mailVerifCode,
                                           HttpSession session) {
		if (company == null) {
			throw new CommonException("公司注册信息", BASE_CANOT_BE_NULL, new Object[] { "注册信息" });
		}

		if (StringUtils.isBlank(company.getCompanyFullName())) {
			throw new CommonException("公司名称不能为空", BASE_CANOT_BE_NULL, new Object[] { "公司名称" });
		}

		// The name must be at most 255 characters and consist only of CJK ideographs in
		// U+4E00–U+9FA5, word characters [A-Za-z0-9_], '-', and ASCII or full-width parentheses.
		// For example, "Acme（SH）" passes, but "Acme (SH)" fails because of the space.
		if (company.getCompanyFullName().length() > 255 || !company.getCompanyFullName().matches("[\\u4e00-\\u9fa5\\w\\-\\_\\(（\\)）]+")) {
			throw new CommonException("格式不正确", "base_invaild_format", new Object[] { "企业全称" });
		}

		if (StringUtils.isBlank(company.getMobilephone())) {
			throw new CommonException("手机号码不能为空", BASE_CANOT_BE_NULL, new Object[] { "手机号码" });
		}
		
		// 验证邮箱验证码
		String emailAddress = (String) session.getAttribute("mailVerifAddress");
		// The address and code are read from session attributes, so the check passes only when the
		// same session stored them earlier. The email in the body must equal the stored address
		// exactly, and String.equals is case-sensitive.
		if(StringUtils.isBlank(emailAddress)){
			throw new CommonException("请先获取验证码");
		}
		if(!emailAddress.equals(company.getEmail())){
			throw new CommonException("你输入的邮箱地址与发送验证码的邮箱地址不相符，请重新输入！");
		}
		
		String mailVerfCodeInSession = (String) session.getAttribute("mailVerifCode");
		// The submitted code and the stored code must both be non-blank and equal. A missing
		// session code therefore rejects the request even when the client also sends a blank code.
		if (StringUtils.isBlank(mailVerifCode) || StringUtils.isBlank(mailVerfCodeInSession) || !mailVerfCodeInSession.equals(mailVerifCode)) {
			throw new CommonException("邮箱验证码错误！");
		}

		// Any supplier type the client sent is replaced with 1 before the service sees it.
		company.setSupplierType(1);
		String code  = companyService.register(ProjectUtils.getProject(), company);

		return ResponseResult.success(code);
	}
	
	
	
	// Staff-side creation of a supplier. The role check runs first, then the same name and mobile
	// rules as register, with no mail verification. The response returns the same Company instance
	// that was passed to register, and the code that register returns is not used here.
	@ApiOperation(httpMethod = "POST", value = "添加个人/临时供应商")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<Company> create(@RequestBody Company company) {
		RoleCheckUtils.requireRole("CGJBR");
		if (company == null) {
			throw new CommonException("公司注册信息", BASE_CANOT_BE_NULL, new Object[] { "注册信息" });
		}

		if (StringUtils.isBlank(company.getCompanyFullName())) {
			throw new CommonException("公司名称不能为空", BASE_CANOT_BE_NULL, new Object[] { "公司名称" });
		}

		if (company.getCompanyFullName().length() > 255 || !company.getCompanyFullName().matches("[\\u4e00-\\u9fa5\\w\\-\\_\\(（\\)）]+")) {
			throw new CommonException("格式不正确", "base_invaild_format", new Object[] { "企业全称" });
		}

		if (StringUtils.isBlank(company.getMobilephone())) {
			throw new CommonException("手机号码不能为空", BASE_CANOT_BE_NULL, new Object[] { "手机号码" });
		}

		// Each supplier created through this endpoint starts with the one configured password, not
		// a client value.
		company.setPassword(defaultPassword);
		// isFinish ignores its argument, so the finish flag stored here is always 1.
		company.setFinishFlag(isFinish(company));
		companyService.register(ProjectUtils.getProject(), company);

		return ResponseResult.success(company);
	}

	// Updates a company found by its companyCode. The CGJBR role is demanded only when
	// CompanyUtils.isTempSupplier says the stored company is a temporary supplier; other companies
	// get no role check in this method.
	@ApiOperation(httpMethod = "POST", value = "编辑企业信息")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody Company company) {
		final Company old = companyService.queryCompanyByCode(company.getCompanyCode());
		// A missing company fails with the code in the message before any role check or update
		// happens.
		Assert.isNotNull(old, "不存在供应商编码为" + company.getCompanyCode() + "的供应商!");
		if(CompanyUtils.isTempSupplier(old)){
			RoleCheckUtils.requireRole("CGJBR");
		}
		// The project id is overwritten with the current project, so a client-supplied value is
		// never stored.
		company.setProjectId(ProjectUtils.getProjectId());
		// Like create, this resets the finish flag to 1 on every edit. updateCompany is the
		// endpoint that computes the flag from the data instead.
		company.setFinishFlag(isFinish(company));
		companyService.edit(company);
		return ResponseResult.success();
	}

	// Deletion goes straight to the service with the given id. No existence or role check is done
	// in this method.
	@ApiOperation(httpMethod = "POST", value = "删除企业信息")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		companyService.deleteObjById(id);
		return ResponseResult.success();
	}
	
	// Enabled suppliers of the project's company, limited to the company ids that
	// CompanyUtils.findCompanyByInstitutionId(null) returns and filtered by the optional role code
	// and wrapper conditions. Each company on the page then gets its enabled users attached.
	@ApiOperation(httpMethod = "GET", value = "分页查询企业下的供应商")
	@RequestMapping(value = "service/findSupCompanyByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSupCompanyByPage(@RequestParam(required = false) String roleEnum,
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize, 
			@ApiParam(value = "查询条件") @RequestBody(required=false) QueryParamWapper wapper) {

		List<String> ids = CompanyUtils.findCompanyByInstitutionId(null);
		// Returning an empty page here means the IN filter below is never built from an empty id
		// list.
		if (CollectionUtils.isEmpty(ids)) {
			return ResponseResult.success(new PageView<>(pageNo, pageSize));
		}
		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andIdIn(ids);
		if (wapper!= null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// The purchaser id is the company that owns the project, not necessarily the caller's
		// company.
		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		PageView<Company> pageData = companyService.querySupplerCompanies(purCompanyId, example, roleEnum);
		if (CollectionUtils.isEmpty(pageData.getQueryResult())) {
			return ResponseResult.success(pageData);
		}
		// Each row on the page costs two more queries: its CompanyUserRef rows, then the enabled
		// users among them. Companies with no refs keep whatever userList the service returned.
		for (Company company : pageData.getQueryResult()) {
			CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
			CompanyUserRefExample.Criteria companyUserRefExampleCriteria = companyUserRefExample.createCriteria();
			// Refs are matched on the supplier's own project id and company id, not on the current
			// project.
			companyUserRefExampleCriteria.andProjectIdEqualTo(company.getProjectId());
			companyUserRefExampleCriteria.andCompanyIdEqualTo(company.getId());
			List<CompanyUserRef>  companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
			if (CollectionUtils.isEmpty(companyUserRefList)) {
				continue;
			}
			List<String> userIds = new ArrayList<>();
			for (CompanyUserRef userRef : companyUserRefList) {
				userIds.add(userRef.getUserId());
			}
			UserExample userExample = new UserExample();
			userExample.createCriteria().andIdIn(userIds).andIsEnableEqualTo(Constant.YES_INT);
			company.setUserList(userService.queryAllObjByExample(userExample));
		}
		return ResponseResult.success(pageData);
	}


	// Filters on institution codes from the body, not on ids. A null or empty body returns
	// PageView.empty() without touching the database. Only enabled companies in the QUALIFIED
	// status are asked for, and no users are attached.
	@ApiOperation(httpMethod = "GET", value = "分页查询企业下的供应商")
	@RequestMapping(value = "service/findSupCompanyByInstitutionCode")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSupCompanyByInstitutionCode(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) List<String> institutionCodeList) {
		if (CollectionUtils.isEmpty(institutionCodeList)) {
			return ResponseResult.success(PageView.empty());
		}

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andInstitutionCodeIn(institutionCodeList);

		final String purCompanyId = ProjectUtils.getProject().getCompanyId();
		// The role code is fixed to QUALIFIED here, while the other supplier listings take it from
		// the request.
		PageView<Company> result = companyService.querySupplerCompanies(purCompanyId, example,SupplierStatusEnum.QUALIFIED.code());
		return ResponseResult.success(result);
	}

	// Older variant of findSupCompanyByPage. It has no institution-id restriction, takes a raw
	// QueryParam list that is ANDed into the single criteria, and defaults the role code to
	// "qualified". Users are attached the same way.
	@Deprecated
	@ApiOperation(httpMethod = "GET", value = "分页查询企业下的供应商")
	@RequestMapping(value = "service/findSupplyCompanyByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSupplyCompanyByPage(@RequestParam(defaultValue="qualified") String roleEnum,
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件") @RequestBody(required=false) List<QueryParam> queryParams) {

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));
		CompanyExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		PageView<Company> pageData = companyService.querySupplerCompanies(purCompanyId, example, roleEnum);
		if (CollectionUtils.isEmpty(pageData.getQueryResult())) {
			return ResponseResult.success(pageData);
		}
		for (Company company : pageData.getQueryResult()) {
			CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
			CompanyUserRefExample.Criteria companyUserRefExampleCriteria = companyUserRefExample.createCriteria();
			companyUserRefExampleCriteria.andProjectIdEqualTo(company.getProjectId());
			companyUserRefExampleCriteria.andCompanyIdEqualTo(company.getId());
			List<CompanyUserRef>  companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
			if (CollectionUtils.isEmpty(companyUserRefList)) {
				continue;
			}
			List<String> userIds = new ArrayList<>();
			for (CompanyUserRef userRef : companyUserRefList) {
				userIds.add(userRef.getUserId());
			}
			UserExample userExample = new UserExample();
			userExample.createCriteria().andIdIn(userIds).andIsEnableEqualTo(Constant.YES_INT);
			company.setUserList(userService.queryAllObjByExample(userExample));
		}
		return ResponseResult.success(pageData);
	}

	// Supplier listing that also returns each supplier's partner role. It also fills a temporary
	// supplier code on companies that have user refs. Unlike the similar endpoints, the page index
	// defaults to 0.
	@ApiOperation(httpMethod = "POST", value = "分页查询企业下的供应商（此接口返回的数据新增了供应商的角色是否合格，潜入，淘汰，供应商临时编码等）")
	@ApiImplicitParams({ 
        @ApiImplicitParam(name="pageNo",required=false,value="所在页",paramType="query",dataType="String",defaultValue="0"),
        @ApiImplicitParam(name="pageSize",required=false,value="每页数量",paramType="query",dataType="String",defaultValue="10"),
        @ApiImplicitParam(name="wapper",required=false,value="查询条件,属性名请参考 Company",paramType="body",dataType="QueryParamWapper")
	})
	@RequestMapping(value = "service/findSupplyCompanyAndSupplierStatusByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSupplyCompanyAndSupplierStatusByPage(
			@RequestParam(defaultValue="0") int pageNo,
			@RequestParam(defaultValue="10") int pageSize,
			@RequestBody(required=false) QueryParamWapper wapper) throws JsonParseException, JsonMappingException, IOException {
		
		List<String> ids = CompanyUtils.findCompanyByInstitutionId(null);
		if (CollectionUtils.isEmpty(ids)) {
			return ResponseResult.success(new PageView<>(pageNo, pageSize));
		}
		List<String> list = null;
		if (wapper != null) {
			// The "partnerRoleCode" condition is taken out of the wrapper because it is not a
			// Company column. Its value must be a JSON array string, such as
			// ["qualified","eliminate"], which becomes a list of two role codes. The match uses
			// contains, so any property whose name includes that text counts, and only the first
			// match found is parsed. The wrapper's query-param list is dereferenced directly, so a
			// supplied wrapper must carry one.
			list = wapper.getQueryParams().stream().filter(queryParam -> queryParam.getProperty().contains("partnerRoleCode")).findAny().map(queryParam -> queryParam.getValue()).map(m -> {
				List<String> roleList;
				try {
					roleList = JsonUtils.convertCollection((String) m,List.class,null,String.class);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return roleList;
			}).orElse(null);
			// Every matching condition is removed, not just the parsed one, so none reaches
			// CriteriaUtils.addExample below.
			wapper.getQueryParams().removeIf(queryParam -> queryParam.getProperty().contains("partnerRoleCode"));
		}
		if(CollectionUtils.isEmpty(list)){
			// With no role filter, or an empty array, six role codes are used as the default set.
			list = Arrays.asList("qualified", "potenial", "stranger", "eliminate", "bounded", "wait_eliminate");
		}

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// Only the id restriction is set here. There is no isEnable filter, so the role list
		// passed to the service is what narrows the rows.
		example.createCriteria().andIdIn(ids);
		if (wapper!= null) {
			CriteriaUtils.addExample(example, wapper);
		}
		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		PageView<Company> pageData = companyService.querySupplerCompaniesAndRoleInfo(purCompanyId, example, list);
		if (CollectionUtils.isEmpty(pageData.getQueryResult())) {
			return ResponseResult.success(pageData);
		}
		for (Company company : pageData.getQueryResult()) {
			CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
			CompanyUserRefExample.Criteria companyUserRefExampleCriteria = companyUserRefExample.createCriteria();
			companyUserRefExampleCriteria.andProjectIdEqualTo(company.getProjectId());
			companyUserRefExampleCriteria.andCompanyIdEqualTo(company.getId());
			List<CompanyUserRef>  companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
			if (CollectionUtils.isEmpty(companyUserRefList)) {
				continue;
			}
			List<String> userIds = new ArrayList<>();
			for (CompanyUserRef userRef : companyUserRefList) {
				userIds.add(userRef.getUserId());
			}
			UserExample userExample = new UserExample();
			userExample.createCriteria().andIdIn(userIds).andIsEnableEqualTo(Constant.YES_INT);
			// The code is requested once per listed company, on every call. Companies without user
			// refs skip this step because they hit continue first.
			String supplierTemporaryCode = generateCodeService.getNextCode("SUPPLIER_TEMPORARY_CODE");
			company.setSupplierTemporaryCode(supplierTemporaryCode);
			company.setUserList(userService.queryAllObjByExample(userExample));
			CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
			// Partner rows are matched by the supplier's id and the role list only. No order
			// clause is set, so when several rows match, the role copied is whichever row the
			// database returns first.
			companyPartnerExample.createCriteria().andPartnerCompanyIdEqualTo(company.getId()).andPartnerRoleCodeIn(list);
			List<CompanyPartner> companyPartnerList = companyPartnerMapper.selectByExample(companyPartnerExample);
			if(CollectionUtils.isNotEmpty(companyPartnerList)){
				company.setPartnerRoleCode(companyPartnerList.get(0).getPartnerRoleCode());
				company.setPartnerRoleName(companyPartnerList.get(0).getPartnerRoleName());
			}
		}
		return ResponseResult.success(pageData);
	}
	
	// Pages the companies that CompanyService.queryPurchaseCompaniesByPage relates to the current
	// company, within the current project.
	@ApiOperation(httpMethod = "GET", value = "分页查询企业下的销售商")
	@RequestMapping(value = "service/findSaleCompaniesByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSaleCompaniesByPage(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件") @RequestBody(required=false) List<QueryParam> queryParams) {

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		CompanyExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		// The project filter is added to the same Criteria as the client conditions, so the two
		// are ANDed and the client cannot widen the result past the current project.
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());

		final String companyId = CompanyUtils.currentCompanyId();
		PageView<Company> pageData = companyService.queryPurchaseCompaniesByPage(companyId, example);

		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "GET", value = "查询当前企业信息")
	@RequestMapping(value = "service/findCurrentCompany")
	@ResponseBody
	public ResponseResult<Company> findCurrentCompany() {
		// Whatever CompanyUtils resolves for the logged-in user is returned without further
		// checks.
		Company company = CompanyUtils.currentCompany();
		return ResponseResult.success(company);
	}

	// Links a company to the current company under a partner role. The partner object and role
	// code are required, and the owning company id and project id are always taken from the
	// current context, not from the body.
	@ApiOperation(httpMethod = "POST", value = "添加企业伙伴")
	@RequestMapping(value = "service/addCompanyAsPartner")
	@ResponseBody
	public ResponseResult<String> addCompanyAsPartner(@RequestBody CompanyPartner companyPartner) {
		if (companyPartner.getPartner() == null) {
			throw new CommonException("企业信息不能为空", BASE_CANOT_BE_NULL, new Object[] { "企业信息" });
		}

		if (StringUtils.isBlank(companyPartner.getPartner().getId())) {
		}

		if (StringUtils.isBlank(companyPartner.getPartnerRoleCode())) {
			throw new CommonException("伙伴角色编码不能为空", BASE_CANOT_BE_NULL, new Object[] { "伙伴角色编码" });
		}

		companyPartner.setCompanyId(CompanyUtils.currentCompanyId());
		companyPartner.setProjectId(ProjectUtils.getProjectId());

		companyService.addCompanyAsSupplier(companyPartner);

		return ResponseResult.success();
	}

	// Switches a company's enabled flag. isEnable has no @RequestParam, so it binds by name as an
	// optional value and can reach the service as null. The int the service returns is passed back
	// to the client unchanged.
	@ApiOperation(httpMethod = "GET", value = "启用/禁止企业信息")
	@RequestMapping(value = "service/isEnable")
	@ResponseBody
	public ResponseResult<Integer> isEnable(@ApiParam("企业id") @RequestParam(required = true) String id,
			@ApiParam("启用传1,禁用传0") Integer isEnable) {
		if (StringUtils.isBlank(id)) {
			throw new CommonException("Id为，空不能禁用或启用", "id_is_blank");
		}

		int result = companyService.isEnable(id, isEnable);

		return ResponseResult.success(result);

	}

	// Creates a login account for an existing supplier. The login name, password, mobile phone,
	// email and nickname must all be non-blank before the supplier is looked up.
	@ApiOperation(httpMethod = "POST", value = "给供应商添加账号")
	@RequestMapping(value = "service/addSupplierIntoUser")
	@ResponseBody
	public ResponseResult<String> addSupplierIntoUser(@ApiParam("供应商ID") @RequestParam(required = true) String supplierId,
			@ApiParam("供应商登陆账号名称") @RequestBody User user) {
		if (StringUtils.isBlank(supplierId)) {
			throw new CommonException("Id为空", "id_is_blank");
		}

		if (StringUtils.isBlank(user.getLoginName())) {
			throw new CommonException("用户账号名不能为空", BASE_CANOT_BE_NULL, new Object[] { "用户账号名" });
		}

		if (StringUtils.isBlank(user.getPassword())) {
			throw new CommonException("用户账号密码不能为空", BASE_CANOT_BE_NULL, new Object[] { "用户账号密码不能为空" });
		}

		if (StringUtils.isBlank(user.getMobilePhone())) {
			throw new CommonException("用户手机号不能为空", BASE_CANOT_BE_NULL, new Object[] { "用户手机号" });
		}

		if (StringUtils.isBlank(user.getEmail())) {
			throw new CommonException("用户邮箱不能为空", BASE_CANOT_BE_NULL, new Object[] { "用户邮箱" });
		}

		if (StringUtils.isBlank(user.getNickName())) {
			throw new CommonException("用户昵称不能为空", BASE_CANOT_BE_NULL, new Object[] { "用户昵称" });
		}

		// The project code is always taken from the current project, overriding anything in the
		// body.
		user.setProjectCode(ProjectUtils.getProject().getProjectCode());

		Company company = companyService.queryObjById(supplierId);
		if (company == null) {
			throw new CommonException("供应商 '" + supplierId + "不存在", "do_not_exists", new Object[] { "供应商" });
		}

		companyUserRefService.addSupplierIntoUser(company, user);

		return ResponseResult.success();
	}

	// Relates a purchasing user to a list of suppliers under the current company. No checks are
	// made here, and validation is left to CompanyPurRefService.
	@ApiOperation(httpMethod = "POST", value = "给采购用户添加供应商账号关系")
	@RequestMapping(value = "service/addSupplierIntoPurchaser")
	@ResponseBody
	public ResponseResult<String> addSupplierIntoPurchaser(
			@ApiParam("用户ID") @RequestParam(required = true) String userId,
			@ApiParam("供应商列表") @RequestBody List<Company> companyList) {

		companyPurRefService.addSupplierIntoPurchaser(userId, CompanyUtils.currentCompany(), companyList);

		return ResponseResult.success();
	}

	// Builds a contact list in which the current company's purchaser groups come first and the
	// logged-in user's supplier groups follow. A null or empty list from either query is simply
	// skipped.
	@ApiOperation(httpMethod = "GET", value = "查询用户对应供应商以及采购商用户")
	@RequestMapping(value = "service/findFriendGroup")
	@ResponseBody
	public ResponseResult<List<FriendGroup>> findFriendGroup() {

		String userId = SpringSecurityUtils.getLoginUserId();
		List<FriendGroup> supplierUserList = companyPurRefService.querySupplyFriendGroup(userId);
		List<FriendGroup> purchaseUserList = companyPurRefService.queryPurchaseFriendGroup(CompanyUtils.currentCompanyId());

		List<FriendGroup> friendGroupList = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(purchaseUserList)) {
			friendGroupList.addAll(purchaseUserList);
		}

		if (CollectionUtils.isNotEmpty(supplierUserList)) {
			friendGroupList.addAll(supplierUserList);
		}

		return ResponseResult.success(friendGroupList);
	}

	// Unpaged variant: client conditions plus the current-project filter, with all matching
	// suppliers of the current company returned at once.
	@ApiOperation(httpMethod = "GET", value = "查询企业下全部的供应商")
	@RequestMapping(value = "service/findAllSupplyCompany")
	@ResponseBody
	public ResponseResult<List<Company>> findAllSupplyCompany(
			@ApiParam("查询条件") @RequestBody(required = false) List<QueryParam> queryParams) {
		CompanyExample example = new CompanyExample();
		CompanyExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());

		final String companyId = CompanyUtils.currentCompanyId();
		List<Company> companyList = companyService.queryAllSupplerCompanies(companyId, example);

		return ResponseResult.success(companyList);
	}
	
	// Older, GET-mapped listing of the current company's accounts, newest first, with conditions
	// given as a raw QueryParam list.
	@Deprecated
	@ApiOperation(value = "查询当前登录人的公司的帐号", httpMethod = "GET")
	@RequestMapping("service/findByCompany")
	@ResponseBody
	public ResponseResult<PageView<User>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件") @RequestBody(required=false) List<QueryParam> queryParams) {
		UserExample example = new UserExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("create_time DESC");
		UserExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		PageView<User> list = companyUserRefService.queryUserListOfCompanyByPage(CompanyUtils.currentCompanyId(), example);
		return ResponseResult.success(list);
	}

	// Same query as findByPage, but conditions come as a QueryParamWapper applied through
	// CriteriaUtils.addExample.
	@ApiOperation(value = "查询当前登录人的公司的帐号（现在用的通用查询条件）", httpMethod = "POST")
	@RequestMapping("service/findUserByCurrentCompany")
	@ResponseBody
	public ResponseResult<PageView<User>> findUserByCurrentCompany(
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false) QueryParamWapper wapper) {
		UserExample example = new UserExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("create_time DESC");
		if (wapper!= null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<User> list = companyUserRefService.queryUserListOfCompanyByPage(CompanyUtils.currentCompanyId(), example);
		return ResponseResult.success(list);
	}

	// Lists users of the suppliers visible to the caller. The chain runs from the caller's
	// institutions, to enabled suppliers of those institutions, to their CompanyUserRef rows, to a
	// page of those users. Any empty step ends with an empty page, and paging applies only to the
	// last query.
	@ApiOperation(value = "查询当前登录人的公司的帐号", httpMethod = "GET")
	@RequestMapping("service/findUserBySupCompany")
	@ResponseBody
	public ResponseResult<PageView<User>> findUserBySupCompany(
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件") @RequestBody(required=false) List<QueryParam> queryParams) {
		// The list holds Department ids from getCurrentUserInstitutionCodeList, and they are
		// matched below against the institutionCode column.
		List<String> institutionCodeList = getCurrentUserInstitutionCodeList();
		if (CollectionUtils.isEmpty(institutionCodeList)) {
			return emptyResult();
		}
		CompanyExample companyExample = new CompanyExample();
		companyExample.createCriteria()
				.andIsEnableEqualTo(Constant.YES_INT)
				.andInstitutionCodeIn(institutionCodeList);
		// A null role code is passed, so suppliers are not narrowed by role here.
		List<Company> supCompanyList = companyService.querySupplerCompany(CompanyUtils.currentCompanyId(), companyExample, null);
		if (CollectionUtils.isEmpty(supCompanyList)) {
			return emptyResult();
		}
		List<String> supCompanyIdList = supCompanyList.stream()
				.map(Company::getId)
				.collect(Collectors.toList());
		CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
		companyUserRefExample.createCriteria()
				.andCompanyIdIn(supCompanyIdList);
		List<CompanyUserRef>  companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
		if (CollectionUtils.isEmpty(companyUserRefList)) {
			return emptyResult();
		}
		// A user linked to several of these suppliers appears more than once in this list, and the
		// IN condition treats the repeats as one.
		List<String> userIdList = companyUserRefList.stream()
				.map(CompanyUserRef::getUserId)
				.collect(Collectors.toList());
		UserExample userExample = new UserExample();
		userExample.setPageView(new PageView(pageNo, pageSize));
		userExample.setOrderByClause("create_time DESC");
		UserExample.Criteria userCriteria = userExample.createCriteria()
				.andIdIn(userIdList);
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(userCriteria, queryParams);
		}
		// The final query takes the user criteria and the current company id. The supplier ids
		// feed in only through the user-id filter.
		PageView<User> list = companyUserRefService.queryUserListOfOtherCompanyByPage(CompanyUtils.currentCompanyId(), userExample);
		return ResponseResult.success(list);
	}


	// Pages the accounts of every department under an institution, newest first. Although the
	// parameter is declared optional, a missing or blank value fails the Assert. An institution
	// with no departments returns PageView.empty().
	@ApiOperation(value = "查询指定机构下的账号", httpMethod = "POST")
	@RequestMapping("service/findUserByInstitutionCode")
	@ResponseBody
	public ResponseResult<PageView<User>> findUserByInstitutionCode(
			@RequestParam(required = false) String institutionCode,
			@RequestParam(defaultValue = "1") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		Assert.isNotBlank(institutionCode, "institutionCode不能为空!");
		final List<Department> departmentList = departmentService.findDepartmentByInstitutionCode(institutionCode);
		if (CollectionUtils.isEmpty(departmentList)) {
			return ResponseResult.success(PageView.empty());
		}
		UserExample example = new UserExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		if (null != wapper) {
			CriteriaUtils.addExample(example, wapper);
		}
		final List<String> departmentIdList = departmentList.stream()
				.map(Department::getId)
				.collect(Collectors.toList());
		PageView<User> result = companyUserRefService.queryUserOfDepartmentByPage(departmentIdList, example);
		return ResponseResult.success(result);
	}

	// Same department lookup and criteria as findUserByInstitutionCode, but each row is returned
	// as a UserDepartmentVO carrying its department.
	@ApiOperation(value = "查询指定机构下的账号(带部门信息)", httpMethod = "POST")
	@RequestMapping("service/findUserWithDepartmentByInstitutionCode")
	@ResponseBody
	public ResponseResult<PageView<UserDepartmentVO>> findUserWithDepartmentByInstitutionCode(
			@RequestParam(required = false) String institutionCode,
			@RequestParam(defaultValue = "1") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		Assert.isNotBlank(institutionCode, "institutionCode不能为空!");
		final List<Department> departmentList = departmentService.findDepartmentByInstitutionCode(institutionCode);
		if (CollectionUtils.isEmpty(departmentList)) {
			return ResponseResult.success(PageView.empty());
		}
		UserExample example = new UserExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		if (null != wapper) {
			CriteriaUtils.addExample(example, wapper);
		}
		final List<String> deptIdList = departmentList.stream()
				.map(Department::getId)
				.collect(Collectors.toList());
		final PageView<UserDepartmentVO> result = companyUserRefService.queryUserWithDepartmentByPage(deptIdList, example);
		return ResponseResult.success(result);
	}

	// With no SRM code given, the logged-in company is returned. Otherwise the company with that
	// code is returned, and it is wrapped in a success result even when the lookup finds nothing.
	@ApiOperation(httpMethod = "GET", value = "查询登录的供应商信息")
	@ApiImplicitParams({
		@ApiImplicitParam(name="supCompanySrmCode",required=false,value="供应商SRM编码",paramType="query",dataType="String")
	})
	@RequestMapping(value = "service/findCompanyInformation")
	@ResponseBody
	public ResponseResult<Company> findCompany(@RequestParam(required = false) String supCompanySrmCode) {
		Company company = null;
		if(StringUtils.isBlank(supCompanySrmCode)){
			company = CompanyUtils.currentCompany();
		} else{
			company = companyService.queryCompanyByCode(supCompanySrmCode);
		}
		
		return ResponseResult.success(company);
	}

	
	// Saves the company's basic information and reports its completeness. The finish flag comes
	// from FinishFlagUtils.getFinishFlag rather than the fixed 1 that isFinish gives, and the
	// client receives it under the key "enterpriseBaseInfo".
	@ApiOperation(httpMethod = "POST", value = "编辑企业基本信息")
	@RequestMapping(value = "service/updateCompany")
	@ResponseBody
	public ResponseResult<Map<String, Integer>> updateCompany(@RequestBody Company company) {
		Integer companyStatus =  FinishFlagUtils.getFinishFlag(company);
		company.setFinishFlag(companyStatus);
		// The full name is cleared on the incoming object before modifyCompany sees it.
		company.setCompanyFullName(null);
		companyService.modifyCompany(ProjectUtils.getProject(), company);
		Map<String, Integer> map = new HashMap<>(16);
		map.put("enterpriseBaseInfo", companyStatus);
		return ResponseResult.success(map);
	}

	@ApiOperation(httpMethod = "POST", value = "供应商合并")
	@RequestMapping(value = "service/mergeCompany")
	@ResponseBody
	public ResponseResult<String> mergeCompany(@RequestBody MergeCompany vo) {
		// The target id and source id list are passed through unchecked. Any validation of the
		// merge happens inside the command run by the invoker.
		MergeCompanyCommand command = new MergeCompanyCommand(vo.getTargetCompanyId(),vo.getSourceCompanyIdList());
		invoker.invoke(command);
		return ResponseResult.success();
	}

	// Returns one company for each distinct non-empty supplyProperties value on the page, sorted
	// by that value. roleEnum is accepted but not read.
	@ApiOperation(httpMethod = "POST", value = "查询供应商属性")
	@RequestMapping(value = "service/selectBysupplyProperties")
	@ResponseBody
	public ResponseResult<PageView<Company>> selectBysupplyProperties(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestParam(defaultValue="qualified") String roleEnum,
			@ApiParam(value = "查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required=false) QueryParamWapper wapper) {

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));
		if (wapper!= null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<Company> pageData = companyService.queryObjByPage(example);
		List<Company> companyList = null;
		// Null and empty values must be dropped first, because Comparator.comparing would throw on
		// a null key inside the TreeSet.
		companyList = pageData.getQueryResult().stream().filter(b -> {
			return !"".equals(b.getSupplyProperties()) && null != b.getSupplyProperties();
		}).collect(Collectors.toList());

		companyList = companyList.stream().collect(                     //TreeSet 是一个有序的集合，它的作用是提供有序的Set集合。TreeSet继承于AbstractSet抽象类，实现了NavigableSet<E>, Cloneable, java.io.Serializable接口。
				Collectors.collectingAndThen(                             //Collectors.collectingAndThen 可以帮助Stream转换成另外一个容器类
						Collectors.toCollection(() -> new TreeSet<>              //先用Collectors.toCollection将Stream转转换成TreeSet,TreeSet可以根据comparator指定判断条件，判断两个对象是否同一个（如根据name）
								(Comparator.comparing(Company :: getSupplyProperties))//TreeSet提供了不能重复的条件
								), ArrayList::new));                                 //再用Collectors.collectingAndThen把TreeSet转换成ArrayList
		// Only the result list is replaced. Any paging totals the PageView carries still describe
		// the unfiltered database page. For example, rows with values B, A, null, A leave two
		// rows, A and then B, where the A row is the first A row met, because TreeSet.add keeps
		// the existing element when the comparator reports equal.
		pageData.setQueryResult(companyList);
		return ResponseResult.success(pageData);
	}

	// Same de-duplication as selectBysupplyProperties, keyed on supAccountGroup: one company for
	// each distinct non-empty value on the page, sorted, with roleEnum unused.
	@ApiOperation(httpMethod = "POST", value = "查询供应商账户组")
	@RequestMapping(value = "service/selectBySupAccountGroup")
	@ResponseBody
	public ResponseResult<PageView<Company>> selectBySupAccountGroup(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestParam(defaultValue="qualified") String roleEnum,
			@ApiParam(value = "查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required=false) QueryParamWapper wapper) {

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));
		if (wapper!= null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<Company> pageData = companyService.queryObjByPage(example);
		List<Company> companyList = pageData.getQueryResult();
		companyList = companyList.stream().filter(b  ->
			!"".equals(b.getSupAccountGroup()) && null != b.getSupAccountGroup()
		).collect(Collectors.toList());

		companyList = companyList.stream().collect(                     //TreeSet 是一个有序的集合，它的作用是提供有序的Set集合。TreeSet继承于AbstractSet抽象类，实现了NavigableSet<E>, Cloneable, java.io.Serializable接口。
				Collectors.collectingAndThen(                             //Collectors.collectingAndThen 可以帮助Stream转换成另外一个容器类
						Collectors.toCollection(() -> new TreeSet<>              //先用Collectors.toCollection将Stream转转换成TreeSet,TreeSet可以根据comparator指定判断条件，判断两个对象是否同一个（如根据name）
								(Comparator.comparing(Company :: getSupAccountGroup))//TreeSet提供了不能重复的条件
						), ArrayList::new));                                 //再用Collectors.collectingAndThen把TreeSet转换成ArrayList
		pageData.setQueryResult(companyList);
		return ResponseResult.success(pageData);
	}

	// Enabled companies on the requested page, reduced to one company for each distinct non-empty
	// full name and sorted by name, with the first row kept for each name.
	@ApiOperation(httpMethod = "GET", value = "分页查询供应商")
	@RequestMapping(value = "service/findCompanyByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findCompanyByPage(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required=false) QueryParamWapper wapper) {

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		if (wapper!= null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<Company> pageData = companyService.queryObjByPage(example);
		List<Company> companyNameList = pageData.getQueryResult();
		companyNameList = companyNameList.stream().filter(b  ->
				!"".equals(b.getCompanyFullName()) && null != b.getCompanyFullName()
		).collect(Collectors.toList());

		companyNameList = companyNameList.stream().collect(                     //TreeSet 是一个有序的集合，它的作用是提供有序的Set集合。TreeSet继承于AbstractSet抽象类，实现了NavigableSet<E>, Cloneable, java.io.Serializable接口。
				Collectors.collectingAndThen(                             //Collectors.collectingAndThen 可以帮助Stream转换成另外一个容器类
						Collectors.toCollection(() -> new TreeSet<>              //先用Collectors.toCollection将Stream转转换成TreeSet,TreeSet可以根据comparator指定判断条件，判断两个对象是否同一个（如根据name）
								(Comparator.comparing(Company :: getCompanyFullName))//TreeSet提供了不能重复的条件
						), ArrayList::new));                                 //再用Collectors.collectingAndThen把TreeSet转换成ArrayList
		pageData.setQueryResult(companyNameList);
		return ResponseResult.success(pageData);
	}
	
	// Exports qualified, enabled suppliers of the project's company to an .xls file. The file is
	// first registered with the file manager, then written with jxl. The response carries only the
	// FileData record, not the file bytes.
	@ApiOperation(value = "供应商主数据，导出Excel", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/exportByAll", method = {RequestMethod.POST})
	public ResponseResult<FileData> downloadExcelByAll(@ApiParam(value = "查询条件,属性名请参考 Company") @RequestBody(required=false) QueryParamWapper wapper, String queryParams, HttpServletResponse response)
			throws IOException, ParseException, WriteException{
		String roleEnum = "qualified";
		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		CompanyExample companyExample=new CompanyExample();
		companyExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		//组合导出的查询条件
		if (wapper!= null) {
			CriteriaUtils.addExample(companyExample, wapper);
		}
		if(org.apache.commons.lang3.StringUtils.isNotBlank(queryParams)) {
			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams,  QueryParamWapper.class);
			CriteriaUtils.addExample(companyExample, queryParamWapper);
		}
		// The query is unpaged, so every matching supplier goes into the sheet.
		List<Company> companyList = companyService.querySupplerCompany(purCompanyId, companyExample, roleEnum);
		List<TitleAndModelKey> titleAndModelKeys = getTitleAndModelKey();
		String fileName = String.format("供应商主数据.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
		// The file record is created before writing. The workbook then writes into the local file
		// from fileData.toFile(), and the record expires 30 minutes later.
		FileData fileData = createEmptyPDF(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), fileName);
		File file = fileData.toFile();
		FileOutputStream os = new FileOutputStream(file);
		WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(os, titleAndModelKeys, companyList, "供应商主数据",null, 0);
		try {
			writableWorkbook.write();
			os.flush();
		} catch(Exception e) {
			// A write failure is only logged. The client still receives a success result pointing
			// at a file that may be incomplete.
			logger.error("导出文件失败", e);
		}finally {
			// The workbook is closed before the underlying stream, because the workbook writes
			// through that stream.
			writableWorkbook.close();
			os.close();
		}

		return ResponseResult.success(fileData);
	}

	// Same export as downloadExcelByAll, limited to the selected ids. An empty or missing id list
	// fails the Assert before any query runs, and only ids that are enabled and qualified appear
	// in the file.
	@ApiOperation(value = "供应商主数据，导出选择数据", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/exportByIds", method = {RequestMethod.POST})
	public ResponseResult<FileData> downloadExcelBySelect(@ApiParam(value = "勾选的ids") @RequestBody(required=false) List<String> ids, HttpServletResponse response) throws IOException, ParseException, WriteException{
		Assert.isNotEmpty(ids, "勾选导出数据为空");

		String roleEnum = "qualified";
		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		CompanyExample companyExample=new CompanyExample();
		companyExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andIdIn(ids);
		List<Company> companyList = companyService.querySupplerCompany(purCompanyId, companyExample, roleEnum);
		List<TitleAndModelKey> titleAndModelKeys = getTitleAndModelKey();
		String fileName = String.format("供应商主数据.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
		FileData fileData = createEmptyPDF(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), fileName);
		File file = fileData.toFile();
		FileOutputStream os = new FileOutputStream(file);
		WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(os, titleAndModelKeys, companyList, "供应商主数据",null, 0);
		try {
			writableWorkbook.write();
			os.flush();
		} catch(Exception e) {
			logger.error("导出文件失败", e);
		}finally {
			writableWorkbook.close();
			os.close();
		}
		return ResponseResult.success(fileData);
	}
	
	// Builds the metadata for an export file: owning project and company, the xls suffix, the
	// not-encrypted flag, and an expiry 30 minutes from now. FileManager.createEmptyFile then
	// creates the empty file, which the callers fill afterwards.
	private FileData createEmptyPDF(String projectId, String companyId, String filename) throws UnsupportedEncodingException, IOException {
		FileData pdfFile = new FileData();
		pdfFile.setProjectId(projectId);
		pdfFile.setCompanyId(companyId);
		pdfFile.setFileName(filename);
		pdfFile.setFileSuffix("xls");
		pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
		pdfFile.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
		
		FileManagerFactory.getFileManager().createEmptyFile(pdfFile);
		return pdfFile;
	}


	// Column layout of the supplier export: each entry pairs a header title with the Company
	// property read into that column, and list order is column order. Changing a property name
	// here changes what is read from Company.
	public List<TitleAndModelKey> getTitleAndModelKey(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码","companySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称","companyFullName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码","companyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("简称","companyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("街道/门牌号","address"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("国家","country"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("地区","city"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("手机号码","mobilephone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("固定电话","telephone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("传真","fax"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("E-mail","email"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件代码","payConditionsCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件描述","payConditionsDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("组代码","groupCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("代表名称","delegateType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("业务类型","businessType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工业类型","industrialType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行业","industryDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外部制造商","externalManufacturer"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("统驭科目","reconciliationAccountName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单货币","orderCurren"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("国际贸易条件","internationalTradeCondition"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("销售员","salesman"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("销售员联系号码","salesmanPhone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("基于收货的发票验证","invoiceVerify"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("自动建立采购订单","automaticPurchaseOrder"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购员","purchasingStaff"));

		// This is the only column with a converter. The date is formatted as yyyy-MM-dd text on
		// export, and the same pattern would parse it back.
		TitleAndModelKey plannedDeliveryTime = ExcelUtils.createTitleAndModelKey("计划交付时间","plannedDeliveryTime");
		plannedDeliveryTime.setToObjConverter(dateConverter);
		plannedDeliveryTime.setToStrConverter(dateConverter);
		titleAndModelKeys.add(plannedDeliveryTime);

		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应属性","supplyProperties"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商账户组","supAccountGroup"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("银行国家代码","openingBank"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("账户持有人姓名","corporationLegalPerson"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("银行代码","bankLineNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("银行名称","bankName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("银行账户号码","bankAccount"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("银行账户号码","bankCode"));
		return titleAndModelKeys;
	}

	// First review of a stranger supplier. result=0 moves it to ABANDONED, 1 to POTENIAL and 2 to
	// REFILLED. For example, result=1 on a company whose status is STRANGER sets it to POTENIAL. A
	// null or other result value, a missing company, or any other current status is rejected
	// before the update.
	@ApiOperation(value = "陌生供应商初审", httpMethod = "POST")
	@RequestMapping(value = "service/firstAudit", method = {RequestMethod.POST})
	@ResponseBody
	public ResponseResult<String> firstAudit(@RequestParam(required = false) String companyCode,
												   @RequestParam(required = false) Integer result,
												   @RequestParam(required = false) String opinion) {
		RoleCheckUtils.requireRole("CGJBR");
		//参数校验
		if(result == null || !(result == 0 || result == 1 ||result == 2)){
			throw new CommonException("result只能为0(弃用)、1(通过)或2(重填)");
		}
		//供应商校验
		final Company supCompany = validateAndFetchCompany(companyCode);
		if(!SupplierStatusEnum.STRANGER.code().equals(supCompany.getSupplierStatusCode())){
			throw new CommonException("只有陌生供应商才能初审");
		}
		SupplierStatusEnum status = null;
		if(result == 0){
			status = SupplierStatusEnum.ABANDONED;
		} else if(result == 1){
			status = SupplierStatusEnum.POTENIAL;
		} else if(result == 2){
			status = SupplierStatusEnum.REFILLED;
		}
		companyService.updateSupplierStatus(supCompany, status);
		return ResponseResult.success();
	}

	// Freezes a supplier for the given period. A QUALIFIED supplier becomes FROZEN, and an already
	// FROZEN supplier gets its dates replaced through the same call. Any other status is rejected.
	// Both dates are optional yyyy-MM-dd values and reach the service as null when absent.
	@ApiOperation(value = "冻结供应商", httpMethod = "POST")
	@RequestMapping(value = "service/frozen", method = {RequestMethod.POST})
	@ResponseBody
	public ResponseResult<String> frozen(@RequestParam(required = false) String companyCode,
			@RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date frozenBeginDate,
			@RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date frozenEndDate) {
		RoleCheckUtils.requireRole("CGJBR");
		//供应商校验
		final Company supCompany = validateAndFetchCompany(companyCode);
		if(!SupplierStatusEnum.QUALIFIED.code().equals(supCompany.getSupplierStatusCode())){
			if(!SupplierStatusEnum.FROZEN.code().equals(supCompany.getSupplierStatusCode())){
				throw new CommonException("只有合作供应商才能冻结");
			} else {
				companyService.updateSupplierFrozenDate(supCompany, SupplierStatusEnum.FROZEN, frozenBeginDate, frozenEndDate);
			}
		}else {
			companyService.updateSupplierFrozenDate(supCompany, SupplierStatusEnum.FROZEN, frozenBeginDate, frozenEndDate);
		}
		return ResponseResult.success();
	}

	// Converts qualified temporary suppliers into general suppliers in one service call. Ids that
	// match no company are ignored.
	@ApiOperation(value = "合作的临时供应商(公司)转为一般供应商", httpMethod = "POST")
	@RequestMapping(value = "service/toGeneralSupplier", method = {RequestMethod.POST})
	@ResponseBody
	public ResponseResult<String> toGeneralSupplier(@RequestBody List<String> ids) {
		RoleCheckUtils.requireRole("CGJBR");
		if(CollectionUtils.isEmpty(ids)){
			throw new CommonException("供应商id列表不能为空");
		}
		final CompanyExample example = new CompanyExample();
		example.createCriteria().andIdIn(ids);
		//校验id列表内的供应商是否符合规格
		Optional.ofNullable(companyService.queryAllObjByExample(example))
				.ifPresent(supplierList->{
					supplierList.forEach(supplier->{
						// Each loaded row must have supplier type 3 and QUALIFIED status. One row
						// failing rejects the whole request before toGeneralSupplier runs, so
						// nothing is converted.
						if(!(Integer.valueOf(3).equals(supplier.getSupplierType()) &&
								SupplierStatusEnum.QUALIFIED.code().equals(supplier.getSupplierStatusCode()) )){
							throw new CommonException("只有合作的临时供应商(公司)才能转为一般供应商!");
						}
					});
					//转化为一般供应商
					companyService.toGeneralSupplier(supplierList);
				});
		return ResponseResult.success();
	}

	// Streams an .xlsx import template straight into the servlet response. The header row comes
	// from the CompanyImportVO annotations, and one blank instance is exported so the sheet is
	// produced with its headers. The method returns nothing, because the body is the workbook
	// bytes.
	@ApiOperation(value = "下载供应商主数据导入模版(Excel)", httpMethod = "GET")
    @RequestMapping("service/downloadTemplateExcel")
	@ResponseBody
	public void downloadImportTemplate(HttpServletResponse response) throws IOException {
		ExportParams exportParams = new ExportParams();
		exportParams.setType(ExcelType.XSSF);
		Workbook workbook = ExcelExportUtil.exportExcel(exportParams, CompanyImportVO.class, new ArrayList<>(Arrays.asList(new CompanyImportVO())));
        // The non-ASCII file name is percent-encoded as UTF-8 so it can be placed in the
        // Content-Disposition header.
        String filename = URLEncoder.encode("供应商主数据Excel导入模板.xlsx", "UTF-8");
        response.setHeader("Content-Disposition", String.format("attachment; filename=%s", filename));
        ServletOutputStream out = response.getOutputStream();
        workbook.write(out);
        out.flush();
	}

    // Imports suppliers from an uploaded sheet laid out as CompanyImportVO. A sheet that cannot be
    // parsed fails the whole request with the parser's message, and an empty sheet fails the
    // Assert.
    @ApiOperation(value = "导入供应商主数据", httpMethod = "POST")
    @ResponseBody
    @RequestMapping("service/importFromExcel")
    public ResponseResult<String> importFromExcel(@RequestParam("file") MultipartFile file) {
		List<CompanyImportVO> list = null;
		try {
			ImportParams importParams = new ImportParams();
			list = ExcelImportUtil.importExcel(file.getInputStream(), CompanyImportVO.class, importParams);
		} catch (Exception e) {
			logger.error("导入供应商主数据失败", e);
			throw new CommonException(e.getMessage());
		}
		Assert.isNotEmpty(list, "Excel导入内容为空，请检查！");
		Project project = ProjectUtils.getProject();
		// Each row is handled on its own. Properties are copied by matching name, the configured
		// default password is set, and the company is created as QUALIFIED. A failing row is
		// logged at warn level and skipped, so earlier rows stay created and the response is
		// success even if every row failed.
		list.forEach(importVO -> {
			final Company company = new Company();
			try {
				BeanUtils.copyProperties(importVO, company);
				company.setPassword(defaultPassword);
				companyService.create(project, company, SupplierStatusEnum.QUALIFIED);
			} catch (Exception e) {
				logger.warn("供应商({}:{})导入失败,失败原因: {}", company.getCompanyCode(), company.getCompanyFullName(), e.getMessage());
			}
		});
        return ResponseResult.success();
    }

	// Replaces the current company's suppliable material categories. When the current company owns
	// the project, the call succeeds without changing anything, so the change only reaches other
	// companies. An empty list fails the Assert.
	@ApiOperation(httpMethod = "POST", value = "变更可供应物料分类")
	@RequestMapping(value = "service/changeSuppliableMaterialCategory")
	@ResponseBody
	public ResponseResult<String> changeSuppliableMaterialCategory(
			@RequestBody(required = false) List<String> materialCategoryIdList) {
		Assert.isNotEmpty(materialCategoryIdList, "变更后的物料分类不能为空");
		final Project project = ProjectUtils.getProject();
		final Company company = CompanyUtils.currentCompany();
		// The project's company id is dereferenced directly, so the project must carry a non-null
		// company id.
		if(project.getCompanyId().equals(company.getId())){
			return ResponseResult.success();
		}
		companyService.changeSuppliableMaterialCategory(materialCategoryIdList, project, company);
		return ResponseResult.success();
	}
	
	private List<String> getInstitutionCodeInfo(List<String> institutionId) {
		CompanyExtInstitutionExample example = new CompanyExtInstitutionExample();
		example.createCriteria().andInstitutionIdIn(institutionId);
		List<CompanyExtInstitution> list = companyExtInstitutionService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(list)) {
			return list.stream().map(CompanyExtInstitution::getSupplierId).collect(Collectors.toList());
		}
		return null;

	}

	// Shared guard for firstAudit and frozen. A blank code and an unknown code both fail through
	// Assert before the caller checks the status.
	private Company validateAndFetchCompany(final String companyCode) {
		Assert.isNotBlank(companyCode, "companyCode不能为空");
		final Company supCompany = companyService.queryCompanyByCode(companyCode);
		Assert.isNotNull(supCompany, "不存在供应商编码为" + companyCode + "的供应商");
		return supCompany;
	}

	// Returns 1 for any company. create and edit use it, while updateCompany computes the flag
	// with FinishFlagUtils instead.
	private int isFinish(Company company){
			return 1;//供应商的完善状态
	}

	/**
	 * 获取当前登录用户所属机构的ID列表
	 */
	private List<String> getCurrentUserInstitutionCodeList() {
		// Null entries from the department service are dropped before their ids are taken.
		// findUserBySupCompany uses the result as institution codes.
		final String currentUserId = SpringSecurityUtils.getLoginUserId();
		return departmentService.getInstitutionOfUser(currentUserId)
				.stream().filter(Objects::nonNull)
				.map(Department::getId)
				.collect(Collectors.toList());
	}

	// Generic, so one helper fits any PageView element type, such as the PageView<User> that
	// findUserBySupCompany returns.
	private <T extends Serializable> ResponseResult<PageView<T>> emptyResult() {
		return ResponseResult.success(PageView.empty());
	}

	// Pages qualified, enabled suppliers of type 1 within the ids from
	// findCompanyByInstitutionId(null), optionally searched by code or full name. The purchaser is
	// the project's company, or the company of purUserId when that id is given.
	@ApiOperation(httpMethod = "GET", value = "询报价查询供应商")
	@RequestMapping(value = "service/findSupCompanyForInquiryByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findInquirySupCompanyByPage(@RequestParam(required = false) String roleEnum,
											@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
											@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
											@ApiParam(value = "查询条件") @RequestParam(required=false) String queryParam,
											@RequestParam(required = false) String purUserId) {

		List<String> superId = CompanyUtils.findCompanyByInstitutionId(null);
		if (CollectionUtils.isEmpty(superId)) {
			return ResponseResult.success(new PageView<>(pageNo, pageSize));
		}
		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));

		CompanyExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT)
		.andIdIn(superId).andSupplierStatusCodeEqualTo(SupplierStatusEnum.QUALIFIED.code()).andSupplierTypeEqualTo(1);
		// or() starts a separate criteria group, so every base filter is repeated in it. For a
		// queryParam of "ab", the conditions become (base AND code LIKE '%ab%') OR (base AND full
		// name LIKE '%ab%').
		if(StringUtils.isNotBlank(queryParam)){
			criteria.andCompanyCodeLike("%" + queryParam + "%");
			example.or().andIsEnableEqualTo(Constant.YES_INT).andIdIn(superId).andSupplierStatusCodeEqualTo(SupplierStatusEnum.QUALIFIED.code()).andSupplierTypeEqualTo(1).andCompanyFullNameLike("%" + queryParam +"%");
		}

		String purCompanyId = new String();
		if(StringUtils.isBlank(purUserId)) {
			purCompanyId = ProjectUtils.getProject().getCompanyId();
		} else {
			purCompanyId = companyUserRefService.queryCompanyIdOfUser(purUserId);
		}
		// roleEnum is optional and is passed on as null when it is not sent.
		PageView<Company> pageData = companyService.querySupplerCompanies(purCompanyId, example, roleEnum);

		return ResponseResult.success(pageData);
	}


	// Returns all companies whose ids CompanyUtils.findCompanyByInstitutionId gives for the body's
	// institution codes. The list is unpaged and has no enabled filter, and no matching ids gives
	// an empty list.
	@ApiOperation(httpMethod = "POST", value = "查询部门所拥有的供应商")
	@ApiImplicitParams({
			@ApiImplicitParam(name="pageNo",required=false,value="所在页",paramType="query",dataType="String",defaultValue="0"),
			@ApiImplicitParam(name="pageSize",required=false,value="每页数量",paramType="query",dataType="String",defaultValue="10"),
			@ApiImplicitParam(name="wapper",required=false,value="查询条件,属性名请参考 CompanyExtInstitution",paramType="body",dataType="QueryParamWapper")
	})
	@RequestMapping(value = "service/findCompanyInfo")
	@ResponseBody
	public ResponseResult<List<Company>> findCompanyInfo(@RequestBody(required=false) List<String> institutionCodeList) {
		List<String> ids = CompanyUtils.findCompanyByInstitutionId(institutionCodeList);
		if (CollectionUtils.isEmpty(ids)) {
			return ResponseResult.success(new ArrayList<>());
		}

		CompanyExample companyExample = new CompanyExample();
		companyExample.createCriteria().andIdIn(ids);
		return ResponseResult.success(companyService.queryAllObjByExample(companyExample));
	}

	// Pages companies with optional material-category filtering and the client's other conditions.
	// One company is left out: the one linked to the first CompanyUserRef found for user id "1".
	// Users are then attached to each row.
	@ApiOperation(httpMethod = "POST", value = "分页查询企业下的供应商")
	@RequestMapping(value = "service/findAllSupCompanyByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findAllSupCompanyByPage(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件") @RequestBody(required=false) QueryParamWapper wapper) {

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView(pageNo, pageSize));
		CompanyExample.Criteria criteria = example.createCriteria();
		List<String> companyIds = new ArrayList<String>();
		//处理物料分类选择参数
		if (wapper!= null) {
     		List<String> materialCategoryIds = new ArrayList<String>();
     		if(CollectionUtils.isNotEmpty(wapper.getQueryParams())){
     			for (QueryParam param : wapper.getQueryParams()) {
					if(param!= null && "materialCategoryIds".equals(param.getProperty())){
						// The value must be a JSON array string of category ids. The companies
						// supplying those categories become an IN filter. When no company supplies
						// them, the filter becomes id IS NULL, so no company that has an id
						// matches.
						materialCategoryIds = JSONObject.parseArray((String) param.getValue(),String.class);

						companyIds = companyService.getAllCompaniesByMtrlCtg(materialCategoryIds);
						if(CollectionUtils.isNotEmpty(companyIds)) {
							criteria.andIdIn(companyIds);
						}else {
							criteria.andIdIsNull();
						}
					}
				}
     			// The category condition is removed before CriteriaUtils.addExample runs, because
     			// it is not a Company column.
     			wapper.removeParam("materialCategoryIds");
     		}
		}

		CompanyUserRefExample userRefExample = new CompanyUserRefExample();
		userRefExample.createCriteria().andUserIdEqualTo("1");
		List<CompanyUserRef> userRefs = companyUserRefService.queryAllObjByExample(userRefExample);
		if (CollectionUtils.isNotEmpty(userRefs)) {
			// Only the first ref's company is excluded, even if user "1" has several refs.
			criteria.andIdNotEqualTo(userRefs.get(0).getCompanyId());
		}
		if (wapper!= null) {
			 CriteriaUtils.addExample(example, wapper);
		}
		// No isEnable filter is set, so disabled companies can appear on this page.
		PageView<Company> pageData = companyService.queryObjByPage(example);
		if (CollectionUtils.isEmpty(pageData.getQueryResult())) {
			return ResponseResult.success(pageData);
		}
		for (Company company : pageData.getQueryResult()) {
			CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
			CompanyUserRefExample.Criteria companyUserRefExampleCriteria = companyUserRefExample.createCriteria();
			companyUserRefExampleCriteria.andProjectIdEqualTo(company.getProjectId());
			companyUserRefExampleCriteria.andCompanyIdEqualTo(company.getId());
			List<CompanyUserRef>  companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
			if (CollectionUtils.isEmpty(companyUserRefList)) {
				continue;
			}
			List<String> userIds = new ArrayList<>();
			for (CompanyUserRef userRef : companyUserRefList) {
				userIds.add(userRef.getUserId());
			}
			UserExample userExample = new UserExample();
			userExample.createCriteria().andIdIn(userIds).andIsEnableEqualTo(Constant.YES_INT);
			company.setUserList(userService.queryAllObjByExample(userExample));
		}
		return ResponseResult.success(pageData);
	}
}
