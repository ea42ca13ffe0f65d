/*
 * Spring MVC endpoints under "reimburseDetail" for creating, editing, deleting and paging
 * reimbursement detail rows, each handed to ReimburseDetailService and wrapped in ResponseResult.
 * Edit requires an id, delete turns a list of ids into one IN condition, and the paged query
 * builds an example from pageNo and pageSize and then merges the caller's optional conditions
 * through CriteriaUtils. No data scoping by organization or user is applied here.
 */
package com.selbelor.base.bill.controller;

import com.selbelor.base.bill.entity.ReimburseDetail;
import com.selbelor.base.bill.entity.ReimburseDetailExample;
import com.selbelor.base.bill.service.ReimburseDetailService;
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

@Api("报销单明细")
@Controller
@RequestMapping("reimburseDetail")
public class ReimburseDetailController {

	@Resource
	protected ReimburseDetailService reimburseDetailService;


	@ApiOperation(httpMethod = "POST", value = "创建报销单明细")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody ReimburseDetail reimburseDetail) {
		// The id sent back is read off the same instance after addObj, so it reflects whatever the
		// service set on it.
		reimburseDetailService.addObj(reimburseDetail);
		return ResponseResult.success(reimburseDetail.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑报销单明细")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody ReimburseDetail reimburseDetail) {
		// A blank id fails the assertion before any update is attempted.
		Assert.isNotBlank(reimburseDetail.getId(), "id 为空，保存失败");
		reimburseDetailService.modifyObj(reimburseDetail);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除报销单明细")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// The ids are combined into one IN condition, so a single deleteByExample removes every
		// matching detail row.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		ReimburseDetailExample example = new ReimburseDetailExample();
		example.createCriteria().andIdIn(ids);
		reimburseDetailService.deleteByExample(example);
		return ResponseResult.success();
	}

	/**
	 * 报销单明细 queryObjByPage
	 */
	@ApiOperation(httpMethod = "POST", value = "查询报销单明细")
	@ApiImplicitParams({ @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ReimburseDetail", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<ReimburseDetail>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false) QueryParamWapper wapper) {
		ReimburseDetailExample example = new ReimburseDetailExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// An empty criteria is created first; with no wrapper the query pages over every detail
		// row using the default page 0 and size 10.
		example.createCriteria();
		if (wapper != null) {
			// The caller's conditions are merged into the example, with property names following
			// ReimburseDetail.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<ReimburseDetail> pageData = this.reimburseDetailService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}


}
