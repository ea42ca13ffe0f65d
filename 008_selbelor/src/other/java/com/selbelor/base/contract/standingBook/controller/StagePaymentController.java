/*
 * Handles the stage-payment table (阶段付款表) through stagePayment/service/ endpoints for creation,
 * editing, bulk deletion by id, and paged or unpaged queries, all forwarded to StagePaymentService
 * with results wrapped in ResponseResult. The query endpoints build a StagePaymentExample and
 * attach paging only in findByPage. They merge caller filters through CriteriaUtils.addExample
 * when a QueryParamWapper body is sent, and deletion uses an IN criterion on the id.
 */
package com.selbelor.base.contract.standingBook.controller;

import com.selbelor.base.contract.standingBook.entity.StagePayment;
import com.selbelor.base.contract.standingBook.entity.StagePaymentExample;
import com.selbelor.base.contract.standingBook.service.StagePaymentService;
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
 * @Description 阶段付款
 */
@Api(value="阶段付款表")
@Controller
@RequestMapping("stagePayment")
public class StagePaymentController {
 
	@Resource
	protected StagePaymentService stagePaymentService;
	
	@ApiOperation(value = "创建阶段付款表",httpMethod = "POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody StagePayment stagePayment) {
		// addObj receives the object straight from the request body; the id returned on the next
		// line is taken from it afterwards.
		stagePaymentService.addObj(stagePayment);
		return ResponseResult.success(stagePayment.getId());
	}

	@ApiOperation(value = "编辑阶段付款表",httpMethod = "POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody StagePayment stagePayment) {
		// A blank id is checked before modifyObj is reached; the message reads id is empty, save
		// failed.
		Assert.isNotBlank(stagePayment.getId(),"id 为空，保存失败");
	    stagePaymentService.modifyObj(stagePayment);
	    return ResponseResult.success();
	}
	
	@ApiOperation(value = "删除阶段付款表",httpMethod = "POST")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true)List<String> ids) { 
		// Example: a body of ["a","b"] passes the check and becomes andIdIn with a and b; an empty
		// array stops here with the message delete failed, id must not be empty.
		Assert.isNotEmpty(ids,"删除失败,id不能为空"); 
		StagePaymentExample example = new StagePaymentExample();
		example.createCriteria().andIdIn(ids);
		stagePaymentService.deleteByExample(example);
	    return ResponseResult.success();
	}

	@ApiOperation(value = "查询阶段付款表",httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false,value = "所在页",
			paramType = "query", dataType = "String" , defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", 
			paramType = "query", dataType = "String" , defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StagePayment",
			paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<StagePayment>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
	    @RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper) {
		StagePaymentExample example = new StagePaymentExample();
		// Example: ?pageNo=2&pageSize=20 yields new PageView(2, 20); with both omitted, the
		// defaults give new PageView(0, 10).
		example.setPageView(new PageView(pageNo, pageSize));
	    example.createCriteria();
	    // Without a body, wapper stays null and addExample is skipped, so no filters are added to
	    // the criteria created on the line above.
	    if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
	    }
	    PageView<StagePayment> pageData = stagePaymentService.queryObjByPage(example);
	    return ResponseResult.success(pageData);
	}
	
	@ApiOperation(value = "查询阶段付款表(不分页)",httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StagePayment",
			paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/find")
	@ResponseBody
	public ResponseResult<PageView<StagePayment>> find(@RequestBody(required = false) QueryParamWapper wapper) {
		// Builds the example like findByPage but with no setPageView call, so only wapper's
		// filters go to queryObjByPage.
		StagePaymentExample example = new StagePaymentExample();
	    example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<StagePayment> pageData = stagePaymentService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
