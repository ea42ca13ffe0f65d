/*
 * Exposes HTTP endpoints under the company path that register, edit, delete, enable and list
 * companies, and that link companies to users, partners and purchasers. Each handler checks its
 * input and scopes the work to the current project or the current company, taken from ProjectUtils
 * or CompanyUtils. It then hands persistence to the injected services and wraps the answer in a
 * ResponseResult. The supplier listing handlers share one flow: build a paged CompanyExample,
 * fetch a page through CompanyService, then enrich each company on that page with its enabled
 * users, and in some variants with purchaser names, partner role and a temporary code.
 * Registration relies on an earlier step that stored the mail address and verification code in the
 * HTTP session, and the Excel handlers accept a single uploaded file checked by vaildFile.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CertificationProductCognizeService;
import com.selbelor.base.company.service.CertificationSupplierApplyService;
import com.selbelor.base.company.service.CompanyAddressService;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyExecutionEnum;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.FinishFlagUtils;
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
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Paths are grouped by prefix: front/ for registration, service/ for the other handlers, and
 * service/pur/ for file-driven supplier maintenance and batch jobs.
 */
@Api("企业信息")
@Controller
@RequestMapping("company")
public class CompanyController {
	
	/**
	 * Company persistence and the supplier and purchaser queries that the listing handlers page
	 * through.
	 */
	@Resource
	protected CompanyService companyService;
	
	@Resource
	protected CompanyPurRefService companyPurRefService;
	
	@Resource
	protected CompanyUserRefService companyUserRefService;
	
	@Resource
	protected UserService userService;

	/**
	 * Queried directly rather than through a service, to read partner rows and their role code and
	 * name in findSupplyCompanyAndSupplierStatusByPage.
	 */
	@Resource
	protected CompanyPartnerMapper companyPartnerMapper;
	
	@Resource
	protected CompanyAddressService companyAddressService;
	/**
	 * Supplies values for the SUPPLIER_TEMPORARY_CODE key when suppliers are listed with their
	 * status.
	 */
	@Resource
	protected GenerateCodeService generateCodeService;
	
	/**
	 * Registers a supplier company after the caller has proved control of an e-mail address. The
	 * body carries the company, the query carries the code that was mailed, and the session must
	 * still hold both the address and the code from the sending step. Checks fail fast with
	 * CommonException in this order: missing body, blank name, name too long, blank mobile, no
	 * address in session, mismatched address, wrong code. The code returned by
	 * CompanyService.register is sent back to the client.
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商注册")
	@RequestMapping(value = "front/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody Company company,
			@RequestParam String mailVerifCode,
			HttpSession session) {
		// 入参校验
		if (company == null) {
			throw new CommonException("公司注册信息", "base_canot_be_null", "注册信息");
		}
		if (StringUtils.isBlank(company.getCompanyFullName())) {
			throw new CommonException("公司名称不能为空", "base_canot_be_null", "公司名称");
		}
		// All whitespace is stripped before the length check, and the stripped name is what gets
		// stored. For example "Acme  Trading Co" (16 characters) becomes "AcmeTradingCo" (13
		// characters).
		company.setCompanyFullName(company.getCompanyFullName().replaceAll("\\s*", ""));
		// The limit is 40 characters after stripping, so 41 or more is rejected.
		if (company.getCompanyFullName().length()>40) {
			throw new CommonException("企业全称字数不能超40个");
		}
		if (StringUtils.isBlank(company.getMobilephone())) {
			throw new CommonException("手机号码不能为空", "base_canot_be_null", "手机号码");
		}
		
		// 邮箱地址验证
		// 校验session中的地址与填入的地址是否一致
		String emailAddress = (String)session.getAttribute("mailVerifAddress");
		// A blank session address means the mail step was not run in this session, so no code can
		// be matched.
		if (StringUtils.isBlank(emailAddress)) {
			throw new CommonException("session中不存在此邮箱地址，请确认点击获取验证码");
		}
		// Exact, case-sensitive comparison, so an address typed with different capitals from the
		// mailed one is rejected. A null e-mail in the body is rejected as well.
		if (!emailAddress.equals(company.getEmail())) {
			throw new CommonException("你输入的邮箱地址与发送验证码的邮箱地址不相符，请重新输入！");
		}
			
		// 验证码验证
		String mailVerfCodeInSession = (String)session.getAttribute("mailVerifCode");
		// Both the submitted code and the stored code must be non-blank and equal. Two blank
		// values are rejected rather than counted as a match.
		if (StringUtils.isBlank(mailVerifCode) || StringUtils.isBlank(mailVerfCodeInSession)
			|| !mailVerfCodeInSession.equals(mailVerifCode)) {
			throw new CommonException("邮箱验证码错误！");
		}
		
		// Registration is done within the current project.
		String code = companyService.register(ProjectUtils.getProject(),company);
		return ResponseResult.success(code);
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑企业信息")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody Company company) {
		// The project id in the body is replaced with the current project's id before saving.
		company.setProjectId(ProjectUtils.getProjectId());
		companyService.modifyObj(company);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除企业信息")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		companyService.deleteObjById(id);
		return ResponseResult.success();
	}
	
	/**
	 * Pages through the suppliers of the company bound to the current project, filtered by
	 * roleEnum (default qualified) and by the optional list of criteria. Each company is then
	 * given the enabled users linked to it, and paging starts at 1 by default.
	 */
	@ApiOperation(httpMethod = "GET", value = "分页查询企业下的供应商")
	@RequestMapping(value = "service/findSupplyCompanyByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSupplyCompanyByPage(
			@RequestParam(defaultValue = "qualified") String roleEnum,
			@ApiParam(value = "分页索引", defaultValue = "1")
			@RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10")
			@RequestParam(defaultValue = "10") int pageSize,
			@ApiParam("查询条件")
			@RequestBody(required = false) List<QueryParam> queryParams) {
		CompanyExample example = new CompanyExample();
		// Paging is carried on the example that is passed to querySupplerCompanies.
		example.setPageView(new PageView<Company>(pageNo, pageSize));
		CompanyExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		// The purchasing side here is the company bound to the current project.
		// findSaleCompaniesByPage and findAllSupplyCompany use CompanyUtils.currentCompanyId
		// instead.
		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		PageView<Company> pageData = companyService.querySupplerCompanies(purCompanyId, example,roleEnum);
		// An empty page is returned as is, without the per-company lookups.
		if (CollectionUtils.isEmpty(pageData.getQueryResult())) {
			return ResponseResult.success(pageData);
		}
		// Enrichment costs two queries per company, first the user links and then the users. A
		// page of 10 therefore issues up to 20 extra queries, fewer when some companies have no
		// links.
		for (Company company : pageData.getQueryResult()) {
			// 下面针对每个企业查询用户信息
			CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
			CompanyUserRefExample.Criteria companyUserRefExampleCriteria = companyUserRefExample.createCriteria();
			// Links are matched on the company's own project id as well as on its id.
			companyUserRefExampleCriteria.andProjectIdEqualTo(company.getProjectId());
			companyUserRefExampleCriteria.andCompanyIdEqualTo(company.getId());
			List<CompanyUserRef> companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
			// Companies with no user links get no user list from this loop.
			if (CollectionUtils.isEmpty(companyUserRefList)) {
				continue;
			}

			List<String> userIds = new ArrayList<>();
			for (CompanyUserRef userRef : companyUserRefList) {
				userIds.add(userRef.getUserId());
			}

			UserExample userExample = new UserExample();
			// Only users whose enable flag equals Constant.YES_INT are kept, so disabled accounts
			// are left out even though their links exist.
			userExample.createCriteria().andIdIn(userIds).andIsEnableEqualTo(Constant.YES_INT);
			company.setUserList(userService.queryAllObjByExample(userExample));
		}
		return ResponseResult.success(pageData);
	}

	/**
	 * Same flow as findSupplyCompanyByPage, but the criteria arrive as a QueryParamWapper. Each
	 * company also gets the names of its purchaser users, joined with commas.
	 */
	@ApiOperation(httpMethod = "GET", value = "分页查询企业下的供应商")
	@RequestMapping(value = "service/findSupplyCompanyByPage2")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSupplyCompanyByPage2(@RequestParam(defaultValue = "qualified") String roleEnum,
																	@ApiParam(value = "分页索引", defaultValue = "1")
																	@RequestParam(defaultValue = "1") int pageNo,
																	@ApiParam(value = "每页的数量", defaultValue = "10")
																	@RequestParam(defaultValue = "10") int pageSize,
																	@RequestBody(required = false) QueryParamWapper wapper) {

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		if (wapper != null) {
			// addExample applies the wrapper to the whole example, unlike the list form, which
			// adds terms to a single Criteria.
			CriteriaUtils.addExample(example, wapper);
		}

		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		PageView<Company> pageData = companyService.querySupplerCompanies(purCompanyId, example,roleEnum);
		if (CollectionUtils.isEmpty(pageData.getQueryResult())) {
			return ResponseResult.success(pageData);
		}
		for (Company company : pageData.getQueryResult()) {
			// 下面针对每个企业查询用户信息
			CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
			CompanyUserRefExample.Criteria companyUserRefExampleCriteria = companyUserRefExample.createCriteria();
			companyUserRefExampleCriteria.andProjectIdEqualTo(company.getProjectId());
			companyUserRefExampleCriteria.andCompanyIdEqualTo(company.getId());
			List<CompanyUserRef> companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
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

			// 增加采购用户列表
			List<FriendGroup> purchaseUserList = companyPurRefService.queryPurchaseFriendGroup(company.getId());
			if(CollectionUtils.isNotEmpty(purchaseUserList)){
				List<User> userList = purchaseUserList.get(0).getUserList();
				List<String> listStr = new ArrayList<>();
				for(User user : userList){
					// The nickname wins whenever it is non-null, even if empty, and the login name
					// is the fallback. A user with a null nickname and login "li01" appears as
					// li01.
					String name = user.getNickName() == null ? user.getLoginName() : user.getNickName();
					listStr.add(name);
				}
				// For example, the names ["Wang", "li01"] become "Wang,li01".
				String companyPurUserName = join(",",listStr);

				company.setCompanyPurUserName(companyPurUserName);
			}
		}
		return ResponseResult.success(pageData);
	}

	/**
	 * Concatenates the strings with the separator between neighbours and none at the end: (",",
	 * [a, b, c]) gives "a,b,c". A single element gives that element alone, an empty list gives an
	 * empty string, and a null element is appended as the text null by StringBuffer.
	 */
	public static String join(String join, List<String> listStr) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < listStr.size(); i++) {
			// The last element is written without a trailing separator.
			if (i == listStr.size() - 1)
				sb.append(listStr.get(i));
			else
				sb.append(listStr.get(i)).append(join);
		}

		return sb.toString();
	}

	/**
	 * 分页查询企业下的供应商，同时返回供应商的合格状态以及供应商临时代码
	 * @param pageNo
	 * @param pageSize
	 * @param wapper
	 * @return
	 */
	@ApiOperation(httpMethod = "POST", value = "分页查询企业下的供应商（此接口返回的数据新增了供应商的角色是否合格，潜入，淘汰，供应商临时编码等）")
	@ApiImplicitParams({
			// Unlike the other paged handlers, pageNo defaults to 0 here, in both the documented
			// and the bound parameter.
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String",defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String",defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Company", paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/findSupplyCompanyAndSupplierStatusByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSupplyCompanyAndSupplierStatusByPage(
			@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		// Role codes are taken out of the wrapper first. One query param whose property contains
		// partnerRoleCode supplies a JSON value that is converted to a list of strings. A
		// conversion failure is rethrown as an unchecked exception, which ends the request. With
		// no wrapper, or no such param, the list stays null.
		List<String> list = wapper == null ? null : wapper.getQueryParams().stream()
				.filter(queryParam -> queryParam.getProperty().contains("partnerRoleCode"))
				.findAny()
				.map(queryParam -> queryParam.getValue())
				.map(value -> {
					List<String> roleList = null;
					try {
						// The value is read as a JSON array of strings, such as
						// ["qualified","potenial"].
						roleList = (List<String>) JsonUtils.convertCollection(value,List.class,null,String.class);
						return roleList;
					} catch (Exception e) {
						throw new RuntimeException(e);
					}

				}).orElse(null);
		if (wapper != null) {
			// Every param naming partnerRoleCode is removed before addExample runs. Role filtering
			// therefore goes only through the list passed to the service and to the partner query
			// below.
			wapper.getQueryParams().removeIf(queryParam -> queryParam.getProperty().contains("partnerRoleCode"));
		}

		if(CollectionUtils.isEmpty(list)){
			// With no roles given, or an empty array, all six codes listed here are used.
			list = Arrays.asList("qualified","potenial","stranger","eliminate","bounded","wait_eliminate");
		}

		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}

		String purCompanyId = ProjectUtils.getProject().getCompanyId();
		// This service call takes the whole role list rather than a single roleEnum.
		PageView<Company> pageData = companyService.querySupplerCompaniesAndRoleInfo(purCompanyId, example,list);
		if (CollectionUtils.isEmpty(pageData.getQueryResult())) {
			return ResponseResult.success(pageData);
		}
		for (Company company : pageData.getQueryResult()) {
			// 下面针对每个企业查询用户信息
			CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
			CompanyUserRefExample.Criteria companyUserRefExampleCriteria = companyUserRefExample.createCriteria();
			companyUserRefExampleCriteria.andProjectIdEqualTo(company.getProjectId());
			companyUserRefExampleCriteria.andCompanyIdEqualTo(company.getId());
			List<CompanyUserRef> companyUserRefList = companyUserRefService.queryAllObjByExample(companyUserRefExample);
			if (CollectionUtils.isEmpty(companyUserRefList)) {
				continue;
			}

			List<String> userIds = new ArrayList<>();
			for (CompanyUserRef userRef : companyUserRefList) {
				userIds.add(userRef.getUserId());
			}

			UserExample userExample = new UserExample();
			userExample.createCriteria().andIdIn(userIds).andIsEnableEqualTo(Constant.YES_INT);

			// A code is requested from generateCodeService for each company that has user links,
			// at listing time. Companies skipped by the continue above get no code.
			String supplierTemporaryCode = generateCodeService.getNextCode("SUPPLIER_TEMPORARY_CODE");
			company.setSupplierTemporaryCode(supplierTemporaryCode);

			company.setUserList(userService.queryAllObjByExample(userExample));

			CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
			// Partner rows are matched on the partner company id and the role list. The first row
			// returned supplies both the role code and the role name.
			companyPartnerExample.createCriteria().andPartnerCompanyIdEqualTo(company.getId())
					.andPartnerRoleCodeIn(list);
			List<CompanyPartner> companyPartnerList = companyPartnerMapper.selectByExample(companyPartnerExample);
			if(CollectionUtils.isNotEmpty(companyPartnerList)){
				company.setPartnerRoleCode(companyPartnerList.get(0).getPartnerRoleCode());
				company.setPartnerRoleName(companyPartnerList.get(0).getPartnerRoleName());
			}
		}
		return ResponseResult.success(pageData);
	}

	/**
	 * Pages through the purchaser companies of the logged-in user's company. The client criteria
	 * are combined with the current project filter, and no users are attached.
	 */
	@ApiOperation(httpMethod = "GET", value = "分页查询企业下的销售商")
	@RequestMapping(value = "service/findSaleCompaniesByPage")
	@ResponseBody
	public ResponseResult<PageView<Company>> findSaleCompaniesByPage(
			@ApiParam(value = "分页索引", defaultValue = "1")
			@RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10")
			@RequestParam(defaultValue = "10") int pageSize,
			@ApiParam("查询条件")
			@RequestBody(required = false) List<QueryParam> queryParams) {
		CompanyExample example = new CompanyExample();
		example.setPageView(new PageView<Company>(pageNo, pageSize));
		CompanyExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		// The project filter is added to the same Criteria after the client terms, so it is ANDed
		// with them.
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		String companyId = CompanyUtils.currentCompanyId();
		PageView<Company> pageData = companyService.queryPurchaseCompaniesByPage(companyId, example);
		return ResponseResult.success(pageData);
	}
		
	@ApiOperation(httpMethod = "GET", value = "查询当前企业信息")
	@RequestMapping(value = "service/findCurrentCompany")
	@ResponseBody
	public ResponseResult<Company> findCurrentCompany() {
		// Returns the company that CompanyUtils resolves for the current login.
		Company company = CompanyUtils.currentCompany();
		return ResponseResult.success(company);
	}
	
	/**
	 * Links the current user's company to another company as a partner with the given role code.
	 * The owning company id and project id are taken from the request context, replacing any
	 * values in the body.
	 */
	@ApiOperation(httpMethod = "POST", value = "添加企业伙伴")
	@RequestMapping(value = "service/addCompanyAsPartner")
	@ResponseBody
	public ResponseResult<String> addCompanyAsPartner(@RequestBody  CompanyPartner companyPartner) {
		if (companyPartner.getPartner() == null) {
			throw new CommonException("企业信息不能为空", "base_canot_be_null", "企业信息");
		}
		if(StringUtils.isBlank(companyPartner.getPartner().getId())){
		}
		// A role code is required, since the partner link is stored under it.
		if(StringUtils.isBlank(companyPartner.getPartnerRoleCode())){
			throw new CommonException("伙伴角色编码不能为空", "base_canot_be_null", "伙伴角色编码");
		}
		companyPartner.setCompanyId(CompanyUtils.currentCompanyId());
		companyPartner.setProjectId(ProjectUtils.getProjectId());
		companyService.addCompanyAsSupplier(companyPartner);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "GET", value = "启用/禁止企业信息")
	@RequestMapping(value = "service/isEnable")
	@ResponseBody
	public ResponseResult<Integer> isEnable(
			@ApiParam("企业id")
			@RequestParam(required = true) String id,
			@ApiParam("启用传1,禁用传0")
			Integer isEnable) {
		if(StringUtils.isBlank(id)){
			throw new CommonException("Id为，空不能禁用或启用", "id_is_blank");
		}
		int result = companyService.isEnable(id,isEnable);

		return ResponseResult.success(result);
	}

	/**
	 * Adds a login account for a supplier company. Five required inputs are checked in order:
	 * supplier id, login name, password, mobile phone and e-mail. The user is then stamped with
	 * the current project's code, and the supplier id must resolve to an existing company before
	 * both objects go to companyUserRefService.addSupplierIntoUser.
	 */
	@ApiOperation(httpMethod = "POST", value = "给供应商添加账号")
	@RequestMapping(value = "service/addSupplierIntoUser")
	@ResponseBody
	public ResponseResult<String> addSupplierIntoUser(
			@ApiParam("供应商ID")
			@RequestParam(required = true) String supplierId,
			@ApiParam("供应商登陆账号名称")
			@RequestBody  User user) {
		// 基础字段校验
		if (StringUtils.isBlank(supplierId)) {
			throw new CommonException("Id为空", "id_is_blank");
		}
		if(StringUtils.isBlank(user.getLoginName())){
			throw new CommonException("用户账号名不能为空", "base_canot_be_null", "用户账号名");
		}
		if(StringUtils.isBlank(user.getPassword())){
			throw new CommonException("用户账号密码不能为空", "base_canot_be_null", "用户账号密码不");
		}
		if(StringUtils.isBlank(user.getMobilePhone())){
			throw new CommonException("用户手机号不能为空", "base_canot_be_null", "用户手机号");
		}
		if(StringUtils.isBlank(user.getEmail())){
			throw new CommonException("用户邮箱不能为空", "base_canot_be_null", "用户邮箱");
		}
		user.setProjectCode(ProjectUtils.getProject().getProjectCode());
		// 供应商真实性校验
		Company company = companyService.queryObjById(supplierId);
		// A missing supplier is reported with its id in the message.
		if(company == null) {
			throw new CommonException("供应商 '"+ supplierId +"不存在", "do_not_exists", "供应商");
		}
		// 操作数据
		companyUserRefService.addSupplierIntoUser(company, user);
		return ResponseResult.success();
	}
	

	
	/**
	 * Associates the listed supplier companies with the given purchaser user under the current
	 * user's company. No input checks are made here before the service call.
	 */
	@ApiOperation(httpMethod = "POST", value = "给采购用户添加供应商账号关系")
	@RequestMapping(value = "service/addSupplierIntoPurchaser")
	@ResponseBody
	public ResponseResult<String> addSupplierIntoPurchaser(
			@ApiParam("用户ID")
			@RequestParam(required = true) String userId,
			@ApiParam("供应商列表")
			@RequestBody List<Company> companyList) {
		// 操作数据
		companyPurRefService.addSupplierIntoPurchaser(userId, CompanyUtils.currentCompany(), companyList);
		return ResponseResult.success();
	}
	
	/**
	 * Merges two sources of friend groups: the purchaser groups of the current company and the
	 * supplier groups of the logged-in user. Purchaser groups come first in the result. Either
	 * source may be null or empty, in which case it is skipped and the result may be an empty
	 * list.
	 */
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
	
	/**
	 * Unpaged counterpart of the supplier listing. It returns every supplier of the current user's
	 * company that matches the criteria within the current project, without user enrichment.
	 */
	@ApiOperation(httpMethod = "GET", value = "查询企业下全部的供应商")
	@RequestMapping(value = "service/findAllSupplyCompany")
	@ResponseBody
	public ResponseResult<List<Company>> findAllSupplyCompany(
			@ApiParam("查询条件")
			@RequestBody(required = false) List<QueryParam> queryParams) {
		CompanyExample example = new CompanyExample();
		CompanyExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		List<Company> companyList = companyService.queryAllSupplerCompanies(CompanyUtils.currentCompanyId(), example);
		return ResponseResult.success(companyList);
	}

	/**
	 * Pages through the user accounts linked to the current company, newest first by create_time.
	 * Optional client criteria narrow the set further.
	 */
	@ApiOperation(value = "查询当前登录人的公司的帐号", httpMethod = "GET")
	@RequestMapping(value = "service/findByCompany")
	@ResponseBody
	public ResponseResult<PageView<User>> findByPage(@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
											   @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
											   @ApiParam("查询条件") @RequestBody(required = false) List<QueryParam> queryParams) {

		List<String> userIdList =  companyUserRefService.queryUserOfCompany(CompanyUtils.currentCompanyId());

		UserExample example = new UserExample();
		example.setPageView(new PageView<User>(pageNo, pageSize));
		example.setOrderByClause("create_time DESC");
		UserExample.Criteria criteria = example.createCriteria();
		// The company's user ids bound the result before any client filter is added.
		criteria.andIdIn(userIdList);
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		PageView<User> list = userService.queryObjByPage(example);
		return ResponseResult.success(list);
	}


	/**
	 * Same as findByPage, but the criteria arrive as a QueryParamWapper and are added through the
	 * addCriterion overload that takes the wrapper.
	 */
	@ApiOperation(value = "查询当前登录人的公司的帐号（现在用的通用查询条件）", httpMethod = "POST")
	@RequestMapping(value = "service/findUserByCurrentCompany")
	@ResponseBody
	public ResponseResult<PageView<User>> findUserByCurrentCompany(
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {

		List<String> userIdList =  companyUserRefService.queryUserOfCompany(CompanyUtils.currentCompanyId());

		UserExample example = new UserExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		example.setOrderByClause("create_time DESC");

		UserExample.Criteria criteria = example.createCriteria();
		criteria.andIdIn(userIdList);
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		
		PageView<User> list = userService.queryObjByPage(example);
		return ResponseResult.success(list);
	}
	
	/**
	 * Returns the users who are not linked to the current company, newest first. The paging and
	 * criteria handling match findByPage.
	 */
	@ApiOperation(value = "查询当前登录人的公司的帐号", httpMethod = "GET")
	@RequestMapping(value = "service/findUserBySupCompany")
	@ResponseBody
	public ResponseResult<PageView<User>> findUserBySupCompany(@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
												   @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
												   @ApiParam("查询条件") @RequestBody(required = false) List<QueryParam> queryParams) {

		List<String> userIdList =  companyUserRefService.queryUserOfCompany(CompanyUtils.currentCompanyId());

		UserExample example = new UserExample();
		example.setPageView(new PageView<User>(pageNo, pageSize));
		example.setOrderByClause("create_time DESC");
		UserExample.Criteria criteria = example.createCriteria();
		// andIdNotIn excludes the company's own user ids, which reverses the filter used in
		// findByPage.
		criteria.andIdNotIn(userIdList);
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		PageView<User> list = userService.queryObjByPage(example);
		return ResponseResult.success(list);
	}

	@ApiOperation(httpMethod = "GET", value = "查询登录的供应商信息")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "supCompanySrmCode",  required = false, value = "供应商SRM编码", paramType = "query", dataType = "String")
	})
	@RequestMapping(value = "service/findCompanyInformation")
	@ResponseBody
	public ResponseResult<Company> findCompany(@RequestParam(required = false) String supCompanySrmCode) {
		Company company = null;
		// With no SRM code, the logged-in user's company is used. With a code, the company
		// carrying that code is looked up. Either way the service fills in the product type JSON
		// before the company is returned.
		if (StringUtils.isBlank(supCompanySrmCode)) {
			company = CompanyUtils.currentCompany();
		} else {
			company = companyService.queryCompanyByCode(supCompanySrmCode);
		}
		companyService.setProductTypeJsonData(company);
		return ResponseResult.success(company);
	}

	/**
	 * 更新企业基本信息
	 */
	@Transactional
	@ApiOperation(httpMethod = "POST", value = "编辑企业基本信息")
	@RequestMapping(value = "service/updateCompany")
	@ResponseBody
	public ResponseResult<Map<String, Integer>> updateCompany(@RequestBody Company company) {
		// Requires a company id, and the stored record must exist. Its current execution status
		// decides whether this edit marks the record as changed.
		Assert.isNotBlank(company.getId(), "传递的供应商id不能为空!");
		Company oldCompanyData = companyService.queryObjById(company.getId());
		if (null == oldCompanyData) {
			throw new CommonException("查询到的供应商数据为空!");
		}
		// A record in submit status moves to change-not-submitted when edited. For any other
		// status, the execution value from the body is saved as it came.
		if (oldCompanyData.getExecution() != null
				&& CompanyExecutionEnum.STATUS_SUBMIT.getStatus().equals(oldCompanyData.getExecution())) {
			//已提交状态,改为变更未提交状态
			company.setExecution(CompanyExecutionEnum.STATUS_CHANGE_UN_SUBMIT.getStatus());
		}

		// The completion flag is computed from the submitted fields without validation. It is both
		// stored on the company and returned under enterpriseBaseInfo.
		Integer companyStatus = FinishFlagUtils.getFinishFlagIgnoreValidation(company);
		company.setFinishFlag(companyStatus);
		// The full name from the body is discarded by setting it to null before the update.
		company.setCompanyFullName(null);

		// The English name limit is 40 characters, counted as given, without the whitespace
		// stripping that registration applies to the full name.
		if (StringUtils.isNotBlank(company.getEnglishCompanyName()) && company.getEnglishCompanyName().length() > 40) {
			throw new CommonException("企业英文名称不能多于40个字符!");
		}

		//更新 主数据 二级公司类型
		companyService.handleSecondCompanyType(company);
		companyService.modifyCompanyData(company);
		// The certification services are updated only when product types and both second-level
		// type fields are present. Both services are fetched from the Spring context at call time
		// rather than injected.
		if (CollectionUtils.isNotEmpty(company.getProductTypeJson())
				&& StringUtils.isNotBlank(company.getSecondCompanyType())
				&& StringUtils.isNotBlank(company.getSecondCompanyTypeDesc())) {
			//更新 供应商寻源 二级公司类型
			CertificationSupplierApplyService certificationSupplierApplyService = SpringContextHolder
					.getOneBean(CertificationSupplierApplyService.class);
			certificationSupplierApplyService.updateSupplierApplyProductType(company);
			//更新 产品认定 二级公司类型
			CertificationProductCognizeService certificationProductCognizeService = SpringContextHolder
					.getOneBean(CertificationProductCognizeService.class);
			certificationProductCognizeService.updateProductCognizeProductType(company);
		}
		// The result map has the single key enterpriseBaseInfo, holding the computed flag.
		Map<String, Integer> map = new HashMap<String, Integer>(16);
		map.put("enterpriseBaseInfo", companyStatus);
		return ResponseResult.success(map);
	}

	/**
	 * Imports suppliers into the current project from one uploaded spreadsheet. vaildFile checks
	 * the upload, and the service does the parsing.
	 */
	@ApiOperation(httpMethod = "POST", value = "通过excel导入供应商")
	@RequestMapping(value = "service/pur/importSupplierCompanyExcel")
	@ResponseBody
	public ResponseResult<String> importSupplierCompanyExcel(MultipartHttpServletRequest request) throws Exception {

		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		Project project = ProjectUtils.getProject();

		companyService.importSupplierCompanyExcel(file, project);

		return ResponseResult.success();

	}

	/**
	 * Processes supplier master data from one uploaded file. Unlike the import, no project is
	 * passed to the service.
	 */
	@ApiOperation(httpMethod = "POST", value = "处理供应商主数据：从excel导入的数据默认的'回写SAP成功'字段为1")
	@RequestMapping(value = "service/pur/dealCompanyInfo")
	@ResponseBody
	public ResponseResult<String> dealCompanyInfo(MultipartHttpServletRequest request) throws Exception {

		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);

		companyService.dealCompanyInfo(file);

		return ResponseResult.success();

	}

	/**
	 * Returns the one uploaded file. A null or empty map is rejected, and so is a map with more
	 * than one entry. The loop below therefore reads exactly one value.
	 */
	private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
		if(MapUtils.isEmpty(fileMap)){
			throw new CommonException("上传文件为空", "file_isNull");
		}else if(fileMap.size() > 1){
			throw new CommonException("只接受单个文件导入");
		}

		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();

        MultipartFile file = null;
		while(keyIterator.hasNext()) {
			file = fileMap.get(keyIterator.next());
		}
		return file;
	}

	/**
	 * Deletes the suppliers whose ids are in the body, passing the current project and the
	 * logged-in user to the service along with the ids.
	 */
	@ApiOperation(httpMethod = "POST", value = "删除供应商数据")
	@RequestMapping(value = "service/pur/deleteStrangeSupplierByIds")
	@ResponseBody
	public ResponseResult<String> deleteStrangeSupplierByIds(@RequestBody List<String> ids) {

		Project project = ProjectUtils.getProject();
		User user = SpringSecurityUtils.getLoginUser();
		companyService.deleteStrangeSupplierByIds(ids, project, user);

		return ResponseResult.success();

	}

	/**
	 * Starts a service-side update of the product category on master data. It takes no input and
	 * returns no data.
	 */
	@ApiOperation(httpMethod = "POST", value = "更新主数据的产品大类")
	@RequestMapping(value = "service/pur/dealSecondCompanyTypeInfo")
	@ResponseBody
	public ResponseResult<String> dealSecondCompanyTypeInfo() {
		companyService.dealSecondCompanyTypeInfo();
		return ResponseResult.success();

	}

}
