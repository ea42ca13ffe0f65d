/*
 * Exposes the contract ledger table (合同台账表) under standingBook/service/ in two groups. The first
 * is generic create, edit, deleteByIds and findByPage endpoints laid out as in the other
 * controllers here. The second is createStandBook, updStandBook and delStandBook, which hand the
 * whole StandingBook body to the same-named StandingBookService methods. Every endpoint is a
 * single service call followed by a ResponseResult, and query filtering goes through
 * StandingBookExample and CriteriaUtils.addExample.
 */
package com.selbelor.base.contract.standingBook.controller;

import com.selbelor.base.contract.standingBook.entity.StandingBook;
import com.selbelor.base.contract.standingBook.entity.StandingBookExample;
import com.selbelor.base.contract.standingBook.service.StandingBookService;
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
 * @Description 合同台账类
 */
@Api(tags = "合同台账表")
@Controller
@RequestMapping("standingBook")
public class StandingBookController {

	@Resource
	protected StandingBookService standingBookService;

	@ApiOperation(value = "创建合同台账表",httpMethod = "POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody StandingBook standingBook) {
		standingBookService.addObj(standingBook);
		// The response id is read from standingBook after addObj, unlike createStandBook below,
		// which returns no id.
		return ResponseResult.success(standingBook.getId());
	}

	@ApiOperation(value = "编辑合同台账表",httpMethod = "POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody StandingBook standingBook) {
		// The id must be non-blank before modifyObj is called; otherwise the check reports id is
		// empty, save failed.
		Assert.isNotBlank(standingBook.getId(),"id 为空，保存失败");
	    standingBookService.modifyObj(standingBook);
	    return ResponseResult.success();
	}
	
	@ApiOperation(value = "删除合同台账表",httpMethod = "POST")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true)List<String> ids) { 
		// Ids arrive as a JSON array; the non-empty check runs first, then every id goes into a
		// single IN criterion.
		Assert.isNotEmpty(ids,"删除失败,id不能为空"); 
		StandingBookExample example = new StandingBookExample();
		example.createCriteria().andIdIn(ids);
		standingBookService.deleteByExample(example);
	    return ResponseResult.success();
	}

	@ApiOperation(value = "查询合同台账表",httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false,value = "所在页",
			paramType = "query", dataType = "String" , defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", 
			paramType = "query", dataType = "String" , defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StandingBook",
			paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<StandingBook>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
	    @RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper) {
	    StandingBookExample example = new StandingBookExample();
	    // pageNo and pageSize go into the PageView unchanged; omitted values default to 0 and 10
	    // through @RequestParam.
	    example.setPageView(new PageView(pageNo, pageSize));
	    example.createCriteria();
	    if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
	    }
	    PageView<StandingBook> pageData = standingBookService.queryObjByPage(example);
	    return ResponseResult.success(pageData);
	}

	@ApiOperation(value = "新建合同台账",httpMethod = "POST")
	@RequestMapping(value = "service/createStandBook")
	@ResponseBody
	public ResponseResult<String> createStandBook(@RequestBody StandingBook standingBook) {
		// Passes the full body to the service and answers with an empty success, so callers get no
		// id back from this endpoint.
		standingBookService.createStandBook(standingBook);
		return ResponseResult.success();
	}

	@ApiOperation(value = "修改合同台账",httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "contractNum", required = true, value = "合同编号",
			paramType = "body", dataType = "String"),
	})
	@RequestMapping(value = "service/updStandBook")
	@ResponseBody
	public ResponseResult<String> updStandBook(@RequestBody StandingBook standingBook) {
		// Swagger marks contractNum as required, but this method forwards the body without
		// checking any field; no check of it happens in this controller.
		standingBookService.updStandBook(standingBook);
		return ResponseResult.success();
	}

	@ApiOperation(value = "删除合同台账",httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "contractNum", required = true, value = "合同编号",
					paramType = "body", dataType = "String"),
	})
	@RequestMapping(value = "service/delStandBook")
	@ResponseBody
	public ResponseResult<String> delStandBook(@RequestBody StandingBook standingBook) {
		// As with updStandBook, the contractNum that Swagger lists as required is not checked
		// here; the whole body goes to delStandBook.
		standingBookService.delStandBook(standingBook);
		return ResponseResult.success();
	}

}
