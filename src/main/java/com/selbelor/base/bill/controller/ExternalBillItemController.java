/*
 * Spring MVC endpoints under "externalBillItem" for creating, editing, deleting and paging
 * reconciliation line items, all passed to ExternalBillItemService and wrapped in ResponseResult.
 * Deletion builds an example with an id IN condition, and paging builds an example with a PageView
 * and then merges in the caller's optional conditions. Unlike the head controller's findByPage,
 * the item query applies no organization filter.
 */
package com.selbelor.base.bill.controller;

import com.selbelor.base.bill.entity.ExternalBillItem;
import com.selbelor.base.bill.entity.ExternalBillItemExample;
import com.selbelor.base.bill.service.ExternalBillItemService;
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

@Api("外部系统对账行信息")
@Controller
@RequestMapping("externalBillItem")
public class ExternalBillItemController {

	@Resource
	protected ExternalBillItemService externalBillItemService;


	@ApiOperation(httpMethod = "POST", value = "创建外部系统对账行信息")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody ExternalBillItem externalBillItem) {
		// The response id is read from the same object after addObj, so it is whatever id the
		// service assigned to that instance.
		externalBillItemService.addObj(externalBillItem);
		return ResponseResult.success(externalBillItem.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑外部系统对账行信息")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody ExternalBillItem externalBillItem) {
		// A blank id stops the request before modifyObj is called.
		Assert.isNotBlank(externalBillItem.getId(), "id 为空，保存失败");
		externalBillItemService.modifyObj(externalBillItem);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除外部系统对账行信息")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// An empty list is rejected first; the ids then become a single IN condition, so one
		// deleteByExample call removes every listed item, and ids with no matching row are simply
		// not matched.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		ExternalBillItemExample example = new ExternalBillItemExample();
		example.createCriteria().andIdIn(ids);
		externalBillItemService.deleteByExample(example);
		return ResponseResult.success();
	}

	/**
	 * 外部系统对账行信息 queryObjByPage
	 */
	@ApiOperation(httpMethod = "POST", value = "查询外部系统对账行信息")
	@ApiImplicitParams({ @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ExternalBillItem", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<ExternalBillItem>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false) QueryParamWapper wapper) {
		ExternalBillItemExample example = new ExternalBillItemExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// The criteria is created with no conditions; without a wrapper the page runs over all
		// items, sized by pageNo and pageSize (defaults 0 and 10).
		example.createCriteria();
		if (wapper != null) {
			// CriteriaUtils adds the caller's conditions to this example; property names follow
			// ExternalBillItem, as the API parameter notes.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<ExternalBillItem> pageData = this.externalBillItemService.queryObjByPage(example);
		return ResponseResult.success(pageData);

	}


}
