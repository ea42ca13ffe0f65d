/*
 * Serves create, edit, delete and query endpoints for amount approval configurations through
 * ApprovalConfigurationService. Edit, delete and both queries add a match on the current company
 * id from CompanyUtils, so records of other companies are never read or changed through them.
 * Create hands the login user, company id and project id to the service. Both queries return only
 * records whose isEnable equals Constant.YES_INT, and an optional QueryParamWapper adds further
 * criteria on top.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.ApprovalConfiguration;
import com.selbelor.base.company.entity.ApprovalConfigurationExample;
import com.selbelor.base.company.service.ApprovalConfigurationService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "金额的审批配置表")
@Controller
@RequestMapping("approvalConfiguration")
public class ApprovalConfigurationController { 
	/**
	 * 注入Service
	 */
	@Resource
	protected ApprovalConfigurationService approvalConfigurationService;

	@ApiOperation(httpMethod = "POST", value = "创建金额的审批配置表")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody List<ApprovalConfiguration> approvalConfiguration) {
		// The whole submitted list is passed in one call, and the service fills in records from
		// the login user, company and project.
		approvalConfigurationService.insertObj(approvalConfiguration,SpringSecurityUtils.getLoginUser(),CompanyUtils.currentCompanyId(), ProjectUtils.getProjectId());
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑金额的审批配置表")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody ApprovalConfiguration approvalConfiguration) {
		// Checks that the record exists under the current company before modifyObj runs. The
		// submitted object is then saved as sent.
		Assert.isNotBlank(approvalConfiguration.getId(), "id 为空，保存失败");
		ApprovalConfigurationExample example = new ApprovalConfigurationExample();
		// The company criterion is what limits edits to the caller's own company; an id from
		// another company finds nothing and fails below.
		example.createCriteria()
			.andIdEqualTo(approvalConfiguration.getId())
			.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		List<ApprovalConfiguration> existing = approvalConfigurationService.queryAllObjByExample(example);
		Assert.isNotEmpty(existing, "数据不存在，保存失败");
		approvalConfigurationService.modifyObj(approvalConfiguration);
		return ResponseResult.success();
	}

 
	@ApiOperation(httpMethod = "POST", value = "删除金额的审批配置表")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// An empty list is rejected. Deletion matches both the given ids and the current company,
		// so ids owned by other companies remove nothing.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		com.selbelor.base.company.entity.ApprovalConfigurationExample example = new com.selbelor.base.company.entity.ApprovalConfigurationExample();
		example.createCriteria().andIdIn(ids)
			.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		approvalConfigurationService.deleteByExample(example);
		return ResponseResult.success();
	}
   
	@ApiOperation(httpMethod = "POST", value = "查询金额的审批配置表")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ApprovalConfiguration", paramType = "body", dataType = "QueryParamWapper")})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<ApprovalConfiguration>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																			   @RequestParam(defaultValue = "10") int pageSize,
																			   @RequestBody(required = false) QueryParamWapper wapper) {
		ApprovalConfigurationExample example = new ApprovalConfigurationExample();
		// pageNo and pageSize default to 0 and 10 and are passed to PageView unchanged.
		example.setPageView(new PageView(pageNo, pageSize));
		ApprovalConfigurationExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT)
		.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		// Criteria from the wapper are appended after the fixed enabled-and-company filter, so
		// they can only narrow the result.
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}

		PageView<ApprovalConfiguration> pageData = approvalConfigurationService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "查询金额的审批配置表")
	@RequestMapping("service/findByList")
	@ResponseBody
	public ResponseResult<List<ApprovalConfiguration>> findByList(@RequestBody(required = false) QueryParamWapper wapper) {
		ApprovalConfigurationExample example = new ApprovalConfigurationExample();
		ApprovalConfigurationExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT)
		.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Orders by money_from and then by money_to ascending, giving the amount ranges in
		// sequence.
		example.setOrderByClause("money_from,money_to asc");
		List<ApprovalConfiguration> pageData = approvalConfigurationService.queryAllObjByExample(example);
		return ResponseResult.success(pageData);
	}
}
