/*
 * Serves expense category records over HTTP: a paged query with an optional condition body, and
 * two full-list lookups that each require one request parameter. All three endpoints restrict
 * results to rows whose invalid flag is N. Each builds a SyncIssuesCategoryExample to express its
 * filter and returns the service's result through ResponseResult.success.
 */
package com.selbelor.base.ggsync.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.ggsync.entity.SyncIssuesCategory;
import com.selbelor.base.ggsync.entity.SyncIssuesCategoryExample;
import com.selbelor.base.ggsync.service.SyncIssuesCategoryService;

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
 * 支出类别基表Controller
 */
@Api(tags = {"支出类别基表"})
@Controller
@RequestMapping("syncIssuesCategory")
public class SyncIssuesCategoryController{

	// Injected by the container and used by every handler for both paged and full-list queries.
	@Resource
	protected SyncIssuesCategoryService syncIssuesCategoryService;
	
	// Defaults give page 0 with 10 rows. The page view is attached to the example before the call,
	// so it travels with the example into queryObjByPage.
	@ApiOperation(httpMethod = "POST", value = "查询支出类别基表")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 "+"SyncIssuesCategory", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SyncIssuesCategory>> findByPage(@RequestParam(defaultValue="0") int pageNo,
				@RequestParam(defaultValue="10") int pageSize,
				@RequestBody(required=false) QueryParamWapper wapper) {
		SyncIssuesCategoryExample example = new SyncIssuesCategoryExample();
		example.setPageView(new PageView(pageNo,pageSize));
		example.createCriteria().andInvalidFlagEqualTo("N");
		// Without a body, the invalid-flag condition and paging alone decide the result.
		if (wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SyncIssuesCategory> pageData=syncIssuesCategoryService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}


	@ApiOperation(httpMethod = "GET", value = "查找指定部门的支出类别")
	@RequestMapping("service/findAllByDeptNo")
	@ResponseBody
	public ResponseResult<List<SyncIssuesCategory>> findAllByDeptNo(
			@RequestParam(required = false) String deptNo) {
		// The query below filters on the fixed business book and the invalid flag, so every
		// department that passes this check receives the same list.
		Assert.isNotBlank(deptNo, "部门编号(deptNo)不能为空");
		// 暂时默认公司账套的支出类别对全部门都适用
		String businessBook = "SINO_LEDGER";
		SyncIssuesCategoryExample example = new SyncIssuesCategoryExample();
		// Both conditions sit in one criteria, so a row must match the book and also have invalid
		// flag N. Unlike findByPage, no page view is set before queryAllObjByExample is called.
		example.createCriteria().andBusinessBookEqualTo(businessBook).andInvalidFlagEqualTo("N");
		List<SyncIssuesCategory> result = syncIssuesCategoryService.queryAllObjByExample(example);
		return ResponseResult.success(result);
	}

	@ApiOperation(httpMethod = "GET", value = "根据公司账套查找所有支出类别")
	@RequestMapping("service/findAllByBusinessBook")
	@ResponseBody
	public ResponseResult<List<SyncIssuesCategory>> findAllByBusinessBook(
			@RequestParam(required = false) String businessBook) {
		// Same filter as findAllByDeptNo, except that the business book comes from the caller
		// rather than from the fixed value.
		Assert.isNotBlank(businessBook, "公司账套(businessBook)不能为空");
		SyncIssuesCategoryExample example = new SyncIssuesCategoryExample();
		example.createCriteria().andBusinessBookEqualTo(businessBook).andInvalidFlagEqualTo("N");
		List<SyncIssuesCategory> result = syncIssuesCategoryService.queryAllObjByExample(example);
		return ResponseResult.success(result);
	}

}
