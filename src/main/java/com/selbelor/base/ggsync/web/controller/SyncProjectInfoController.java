/*
 * Serves project information records over HTTP with a paged query and a full-list lookup by
 * business book. Unlike the category, item and economic issues controllers, neither endpoint adds
 * an invalid-flag condition. Filtering comes only from the optional condition body or the business
 * book. Results are returned through ResponseResult.success.
 */
package com.selbelor.base.ggsync.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.ggsync.entity.SyncProjectInfo;
import com.selbelor.base.ggsync.entity.SyncProjectInfoExample;
import com.selbelor.base.ggsync.service.SyncProjectInfoService;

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
 * 项目信息表Controller
 */
@Api(tags = {"项目信息表"})
@Controller
@RequestMapping("syncProjectInfo")
public class SyncProjectInfoController{

	// Injected by the container; both handlers query through it.
	@Resource
	protected SyncProjectInfoService syncProjectInfoService;
	
	// Defaults give page 0 with 10 rows; the page view is attached to the example before
	// queryObjByPage runs.
	@ApiOperation(httpMethod = "POST", value = "查询项目信息表")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 "+"SyncProjectInfo", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SyncProjectInfo>> findByPage(@RequestParam(defaultValue="0") int pageNo,
				@RequestParam(defaultValue="10") int pageSize,
				@RequestBody(required=false) QueryParamWapper wapper) {
		SyncProjectInfoExample example = new SyncProjectInfoExample();
		example.setPageView(new PageView(pageNo,pageSize));
		// The criteria starts with no conditions, so without a body every project row is eligible
		// for the page.
		example.createCriteria();
		if (wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SyncProjectInfo> pageData=syncProjectInfoService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "GET", value = "根据公司账套查找所有项目")
	@RequestMapping("service/findAllByBusinessBook")
	@ResponseBody
	public ResponseResult<List<SyncProjectInfo>> findAllByBusinessBook(
			@RequestParam(required = false) String businessBook
	) {
		// Because businessBook is declared optional, a missing value arrives as null and is
		// reported by this check with a message naming the parameter.
		Assert.isNotBlank(businessBook, "公司账套(businessBook)不能为空");
		SyncProjectInfoExample example = new SyncProjectInfoExample();
		// The business book is the only condition. No page view is set, so queryAllObjByExample is
		// asked for every matching row.
		example.createCriteria().andBusinessBookEqualTo(businessBook);
		List<SyncProjectInfo> result = syncProjectInfoService.queryAllObjByExample(example);
		return ResponseResult.success(result);
	}

}
