/*
 * Exposes HTTP endpoints that save and query bank accounts, each scoped to the project id from
 * ProjectUtils and to one company id. The create and findAll endpoints pick the company in the
 * same way: the caller's own company when no supplier code is sent, otherwise the supplier found
 * by that code after a CGJBR role check. Create also makes sure at most one account in the batch
 * is marked default before saving. All three query endpoints keep only rows whose invalid flag is
 * N, and narrow them further with an optional QueryParamWapper body.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.entity.BankAccount;
import com.selbelor.base.company.entity.BankAccountExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.BankAccountService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.company.utils.RoleCheckUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = "银行账户信息")
@Controller
@RequestMapping("bankAccount")
public class BankAccountController {

	@Resource
	protected BankAccountService bankAccountService;
	
	@Resource
	protected CompanyService companyService;
	
	@ApiOperation(httpMethod = "POST", value = "创建银行账户信息")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestParam(required = false) String supCompanySrmCode, @RequestBody List<BankAccount> bankAccounts) {
		String projectId = ProjectUtils.getProjectId();
		
		// With an empty or null supplier code the accounts belong to the caller's company;
		// otherwise they belong to the named supplier.
		String companyId = null;
		if(StringUtils.isEmpty(supCompanySrmCode)) {
			companyId = CompanyUtils.currentCompanyId();
		} else {
			// The role check runs before the supplier lookup, so a caller without CGJBR is stopped
			// before any supplier code is resolved.
			RoleCheckUtils.requireRole("CGJBR");
			Company supCompany = companyService.queryCompanyByCode(supCompanySrmCode);
			if(supCompany==null) {
				// An unknown supplier code aborts the request, and nothing is saved.
				throw new CommonException("不存在供应商编码为" + supCompanySrmCode + "的供应商");
			}
			companyId = supCompany.getId();
		}
		
		// 保证只有一个默认账户：没有则取第一个，多个则只保留第一个
		if(CollectionUtils.isNotEmpty(bankAccounts)) {
			// Only a def value equal to 1 counts as default; null or any other value does not.
			List<BankAccount> defaultAccounts = bankAccounts.stream()
					.filter(bankAccount -> Objects.equals(Integer.valueOf(1), bankAccount.getDef())).collect(Collectors.toList());
			if(CollectionUtils.isEmpty(defaultAccounts)) {
				// If none is marked, the first account becomes the default; for example, with def
				// values [0, null, 0], index 0 becomes 1.
				bankAccounts.get(0).setDef(1);
			} else if (defaultAccounts.size() > 1) {
				// Removing from the filtered list, not from bankAccounts, keeps the first default
				// at 1. For example, with defaults at indexes 1 and 3, index 1 stays 1 and index 3
				// is set to 0.
				defaultAccounts.remove(0);
				defaultAccounts.stream().forEach(bankAccount -> bankAccount.setDef(0));
			}
		}
		// The whole list, adjusted in place above, is handed to the service with the resolved
		// project and company.
		bankAccountService.saveAll(projectId, companyId, bankAccounts);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "GET", value = "根据银行账户户名查询银行账户信息")
	@RequestMapping("service/query")
	@ResponseBody
	public ResponseResult<BankAccount> queryByaccountName(@RequestParam String accountName, @RequestBody(required = false) QueryParamWapper wapper) {
		BankAccountExample example = new BankAccountExample();
		// Matches the exact account name, but only within the caller's own project and company,
		// and only valid rows.
		BankAccountExample.Criteria criteria = example.createCriteria().andAccountNameEqualTo(accountName)
				.andProjectIdEqualTo(ProjectUtils.getProjectId()).andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
				.andInvalidFlagEqualTo("N");
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		List<BankAccount> bankAccountList = bankAccountService.queryAllObjByExample(example);
		// Several matching rows return just the first; no match returns a success result carrying
		// null.
		return ResponseResult.success(CollectionUtils.isEmpty(bankAccountList) ? null : bankAccountList.get(0));
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询银行账户信息")
	@ApiImplicitParams({ 
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), 
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BankAccount", paramType = "body", dataType = "QueryParamWapper") 
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<BankAccount>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		BankAccountExample example = new BankAccountExample();
		// pageNo and pageSize default to 0 and 10 when they are absent from the request.
		example.setPageView(new PageView(pageNo, pageSize));
		BankAccountExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		criteria.andInvalidFlagEqualTo("N");
		if (wapper != null) {
			// Unlike the other two queries, this one passes the whole example, not just the
			// criteria, to CriteriaUtils.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<BankAccount> pageData = bankAccountService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "获取当前企业所有的银行账户信息")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商编码", paramType = "query", dataType = "String"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BankAccount", paramType = "body", dataType = "QueryParamWapper") 
	})
	@RequestMapping("service/findAll")
	@ResponseBody
	public ResponseResult<List<BankAccount>> fetchBankAccounts(@RequestParam(required = false) String supCompanySrmCode, @RequestBody(required = false) QueryParamWapper wapper){
		// Uses the same company resolution as create, so the CGJBR role is needed only to read a
		// supplier's accounts.
		String projectId = ProjectUtils.getProjectId();
		
		String companyId = null;
		if(StringUtils.isEmpty(supCompanySrmCode)) {
			companyId = CompanyUtils.currentCompanyId();
		} else {
			RoleCheckUtils.requireRole("CGJBR");
			Company supCompany = companyService.queryCompanyByCode(supCompanySrmCode);
			if(supCompany==null) {
				throw new CommonException("不存在供应商编码为" + supCompanySrmCode + "的供应商");
			}
			companyId = supCompany.getId();
		}
		
		BankAccountExample example = new BankAccountExample();
		BankAccountExample.Criteria criteria = example.createCriteria()
				.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId)
				.andInvalidFlagEqualTo("N");
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		// Returns every matching row without paging.
		List<BankAccount> bankAccountList = bankAccountService.queryAllObjByExample(example);
		return ResponseResult.success(bankAccountList);
	}
}
