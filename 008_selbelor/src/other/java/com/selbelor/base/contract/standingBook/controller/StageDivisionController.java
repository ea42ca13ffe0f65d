/*
 * Serves the stage-division table (阶段划分表) over stageDivision/service/ endpoints that create, edit,
 * delete by id and query StageDivision rows, each delegating a single call to StageDivisionService
 * and returning a ResponseResult. Queries assemble a StageDivisionExample, optionally paged and
 * filtered from a QueryParamWapper through CriteriaUtils.addExample. Deletes match rows with an IN
 * list of ids, and nothing but the injected service is shared between the methods.
 */
package com.selbelor.base.contract.standingBook.controller;

import com.selbelor.base.contract.standingBook.entity.StageDivision;
import com.selbelor.base.contract.standingBook.entity.StageDivisionExample;
import com.selbelor.base.contract.standingBook.service.StageDivisionService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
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

/**
 * @Description 阶段划分
 */
@Api(value="阶段划分表")
@Controller
@RequestMapping("stageDivision")
public class StageDivisionController {
 
	@Resource
	protected StageDivisionService stageDivisionService;
	
	@ApiOperation(value = "创建阶段划分表",httpMethod = "POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody StageDivision stageDivision) {
		stageDivisionService.addObj(stageDivision);
		// Returns the id read back from stageDivision after addObj, so the response carries
		// whatever id the object holds once the service call is done.
		return ResponseResult.success(stageDivision.getId());
	}

	@ApiOperation(value = "编辑阶段划分表",httpMethod = "POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody StageDivision stageDivision) {
		// A missing or blank id is checked here, before modifyObj; the message means id is empty,
		// save failed.
		Assert.isNotBlank(stageDivision.getId(),"id 为空，保存失败");
	    stageDivisionService.modifyObj(stageDivision);
	    return ResponseResult.success();
	}
	
	@ApiOperation(value = "删除阶段划分表",httpMethod = "POST")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true)List<String> ids) { 
		// The list must be non-empty before it becomes the andIdIn criterion; a missing body is
		// already refused by Spring since the body is required.
		Assert.isNotEmpty(ids,"删除失败,id不能为空"); 
		StageDivisionExample example = new StageDivisionExample();
		example.createCriteria().andIdIn(ids);
		stageDivisionService.deleteByExample(example);
	    return ResponseResult.success();
	}

	@ApiOperation(value = "查询阶段划分表",httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false,value = "所在页",
			paramType = "query", dataType = "String" , defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", 
			paramType = "query", dataType = "String" , defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StageDivision",
			paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<StageDivision>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
	    @RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper) {
		StageDivisionExample example = new StageDivisionExample();
		example.setPageView(new PageView(pageNo, pageSize));
	    // createCriteria is called before and regardless of the wapper check, and its return value
	    // is not kept; CriteriaUtils.addExample then adds the requested filters to the same
	    // example.
	    example.createCriteria();
	    // A request with no body binds wapper to null because required = false, and the query then
	    // runs with the paging alone.
	    if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
	    }
	    PageView<StageDivision> pageData = stageDivisionService.queryObjByPage(example);
	    return ResponseResult.success(pageData);
	}
	
	@ApiOperation(value = "查询阶段划分表(不分页)",httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StageDivision",
			paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/find")
	@ResponseBody
	public ResponseResult<PageView<StageDivision>> find(@RequestBody(required = false) QueryParamWapper wapper) {
		// This method shares queryObjByPage with findByPage but never calls setPageView, so the
		// page view it returns depends on what the service does with an example lacking one.
		StageDivisionExample example = new StageDivisionExample();
	    example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<StageDivision> pageData = stageDivisionService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
