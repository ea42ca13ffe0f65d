/*
 * Serves expense item records over HTTP through two endpoints. The paged query builds a
 * SyncIssuesClassExample limited to rows whose invalid flag is N, optionally extended by a
 * condition body. The lookup checks three required parameters and passes them to the service's
 * findAllByIssuesInfo. Both wrap the result in ResponseResult.success.
 */
package com.selbelor.base.ggsync.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.ggsync.entity.SyncIssuesClass;
import com.selbelor.base.ggsync.entity.SyncIssuesClassExample;
import com.selbelor.base.ggsync.service.SyncIssuesClassService;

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

/**
 * 支出项目基表Controller
 */
@Api(tags = {"支出项目基表"})
@Controller
@RequestMapping("syncIssuesClass")
public class SyncIssuesClassController{

	// Injected by the container; both handlers read through it.
	@Resource
	protected SyncIssuesClassService syncIssuesClassService;
	
	// With no parameters or body this returns page 0 of 10 rows whose invalid flag is N. The page
	// view is set on the example before the service call.
	@ApiOperation(httpMethod = "POST", value = "查询支出项目基表")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 "+"SyncIssuesClass", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SyncIssuesClass>> findByPage(@RequestParam(defaultValue="0") int pageNo,
				@RequestParam(defaultValue="10") int pageSize,
				@RequestBody(required=false) QueryParamWapper wapper) {
		SyncIssuesClassExample example = new SyncIssuesClassExample();
		example.setPageView(new PageView(pageNo,pageSize));
		example.createCriteria().andInvalidFlagEqualTo("N");
		// The wrapper's conditions reach the example only when a body was sent.
		if (wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SyncIssuesClass> pageData=syncIssuesClassService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "GET", value = "根据公司账套、预算中心、支出类别查找支出项目")
	@RequestMapping("service/findAllByIssuesInfo")
	@ResponseBody
	public ResponseResult<List<SyncIssuesClass>> findAllByIssuesInfo(
			@RequestParam(required = false) String businessBook,
			@RequestParam(required = false) String budgetCenter,
			@RequestParam(required = false) String issuesCategory) {
		// These are checked in the same order the service receives them: business book, budget
		// center, then expense category. Because they are declared optional, a missing value
		// reaches these checks as null.
		Assert.isNotBlank(businessBook, "公司账套(businessBook)不能为空");
		Assert.isNotBlank(budgetCenter, "预算中心(budgetCenter)不能为空");
		Assert.isNotBlank(issuesCategory, "支出类别(issuesCategory)不能为空");
		List<SyncIssuesClass> result = syncIssuesClassService.findAllByIssuesInfo(businessBook, budgetCenter, issuesCategory);
		return ResponseResult.success(result);
	}
}
