/*
 * Exposes HTTP endpoints over the economic issues set records. One is a paged query limited to
 * rows whose invalid flag is N; the other three are lookups that check their required request
 * parameters and hand them to SyncEconomicIssuesSetService. Every endpoint wraps the service's
 * answer in ResponseResult.success. The service field is the only state the methods share.
 */
package com.selbelor.base.ggsync.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSet;
import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSetExample;
import com.selbelor.base.ggsync.service.SyncEconomicIssuesSetService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 经济事项设置头表Controller
 */
@Api(tags = {"经济事项设置头表"})
@Controller
@RequestMapping("syncEconomicIssuesSet")
public class SyncEconomicIssuesSetController{

	// Injected by the container; each handler delegates all data access to this service.
	@Resource
	protected SyncEconomicIssuesSetService syncEconomicIssuesSetService;
	
	// Builds an example, attaches the page view, adds the invalid-flag condition, then applies the
	// optional body. With no parameters and no body this asks for page 0 of size 10 among rows
	// whose invalid flag is N.
	@ApiOperation(httpMethod = "POST", value = "查询经济事项设置头表")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 "+"SyncEconomicIssuesSet", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SyncEconomicIssuesSet>> findByPage(@RequestParam(defaultValue="0") int pageNo,
				@RequestParam(defaultValue="10") int pageSize,
				@RequestBody(required=false) QueryParamWapper wapper) {
		SyncEconomicIssuesSetExample example = new SyncEconomicIssuesSetExample();
		example.setPageView(new PageView(pageNo,pageSize));
		example.createCriteria().andInvalidFlagEqualTo("N");
		// The body is optional, so the wrapper's conditions are applied only when one was sent;
		// otherwise paging and the invalid-flag filter alone decide the result.
		if (wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SyncEconomicIssuesSet> pageData=syncEconomicIssuesSetService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}


	@ApiOperation(httpMethod = "GET", value = "根据公司账套、支出类别、支出项目查找经济事项")
	@RequestMapping("service/findAllByIssuesInfo")
	@ResponseBody
	public ResponseResult<List<SyncEconomicIssuesSet>> findAllByIssuesInfo(
			@RequestParam(required = false) String businessBook,
			@RequestParam(required = false) String issuesCategory,
			@RequestParam(required = false) String issuesClass,
			@RequestParam(required = false) String budgetCenter
			) {
		// Because the parameters are declared optional, a missing value arrives here as null and
		// is reported by these checks, whose messages name the parameter, rather than by Spring's
		// missing-parameter handling.
		Assert.isNotBlank(businessBook, "公司账套(businessBook)不能为空");
		Assert.isNotBlank(issuesCategory, "支出类别(issuesCategory)不能为空");
		Assert.isNotBlank(issuesClass, "支出项目(issuesClass)不能为空");
		Assert.isNotBlank(budgetCenter, "预算中心(budgetCenter)不能为空");
		List<SyncEconomicIssuesSet> result = syncEconomicIssuesSetService.findAllByIssuesInfo(businessBook, issuesCategory, issuesClass, budgetCenter);
		return ResponseResult.success(result);
	}


	@ApiOperation(httpMethod = "GET", value = "根据公司账套、支出类别、支出项目、预算中心、是否预提、是否京东订单查找预付类型")
	@RequestMapping("service/queryPrepayType")
	@ResponseBody
	public ResponseResult<List<Map<String,Object>>> queryPrepayType(
			@RequestParam(required = false) String businessBook,
			@RequestParam(required = false) String issuesCategory,
			@RequestParam(required = false) String issuesClass,
			@RequestParam(required = false) String budgetCenter,
			@RequestParam(defaultValue = "0") Integer prepick,
			@RequestParam(defaultValue = "N")String isJD
			) {
		// Only the four string keys are checked; prepick and isJD always carry a value because
		// Spring substitutes 0 and N when they are omitted.
		Assert.isNotBlank(businessBook, "公司账套(businessBook)不能为空");
		Assert.isNotBlank(issuesCategory, "支出类别(issuesCategory)不能为空");
		Assert.isNotBlank(issuesClass, "支出项目(issuesClass)不能为空");
		Assert.isNotBlank(budgetCenter, "预算中心(budgetCenter)不能为空");
		List<Map<String,Object>> result = syncEconomicIssuesSetService.queryPrepayType(businessBook, issuesCategory, issuesClass, budgetCenter, prepick, isJD);
		return ResponseResult.success(result);
	}

	@ApiOperation(httpMethod = "GET", value = "根据公司账套、支出类别、支出项目、预算中心、是否预提、是否京东订单查找预付类型")
	@RequestMapping("service/findEconomicMatters")
	@ResponseBody
	public ResponseResult<List<Map<String, Object>>> findEconomicMatters(
			@RequestParam(required = false) String businessBook,
			@RequestParam(required = false) String budgetCenter,
			@RequestParam(defaultValue = "12") String billType,
			@RequestParam(defaultValue = "N") String isJD
	) {
		// Only the business book and budget center are required; billType falls back to 12 and
		// isJD to N, and all four are passed to the service in this order.
		Assert.isNotBlank(businessBook, "公司账套(businessBook)不能为空");
		Assert.isNotBlank(budgetCenter, "预算中心(budgetCenter)不能为空");
		List<Map<String, Object>> result = syncEconomicIssuesSetService.findEconomicMatters(businessBook, budgetCenter, billType, isJD);
		return ResponseResult.success(result);
	}
}
