/*
 * Exposes HTTP POST endpoints that create, edit, bulk-delete and page through purchase requisition
 * items, each returning a ResponseResult wrapper. Each endpoint checks its input, then hands the
 * entity or a PurchaseRequisitionItemExample to the injected service. Deletion and paging share
 * one pattern: build an example, attach criteria, and pass it to a single service call.
 */
package com.selbelor.base.purchase.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;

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

@Api("采购申请行")
@Controller
@RequestMapping("purchaseRequisitionItem")
public class PurchaseRequisitionItemController {

	/**
	 * Injected by the container; every endpoint delegates to it, so it must be wired before any
	 * request is served.
	 */
	@Resource
	protected PurchaseRequisitionItemService purchaseRequisitionItemService;
	
	@ApiOperation(httpMethod = "POST", value = "创建采购申请行")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody PurchaseRequisitionItem purchaseRequisitionItem) {
		purchaseRequisitionItemService.addObj(purchaseRequisitionItem);
		// Returns the id read from the entity after addObj, so the response carries whatever id
		// the object holds once the service has stored it.
		return ResponseResult.success(purchaseRequisitionItem.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑采购申请行")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody PurchaseRequisitionItem purchaseRequisitionItem) {
		// A blank id stops the request here, so modifyObj is only reached with an id to match on.
		Assert.isNotBlank(purchaseRequisitionItem.getId(), "id 为空，保存失败");
		purchaseRequisitionItemService.modifyObj(purchaseRequisitionItem);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST" , value="删除采购申请行")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required =true) List<String> ids) {
		// An empty list is refused before the example is built, so an IN criterion is never made
		// from zero ids.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		PurchaseRequisitionItemExample example = new PurchaseRequisitionItemExample();
		// All ids go into one IN condition, so one service call removes the whole batch.
		example.createCriteria().andIdIn(ids);
		purchaseRequisitionItemService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST" , value="查询采购申请行")
	@ApiImplicitParams({
			    @ApiImplicitParam(name="pageNo",required=false,value="所在页",paramType="query",dataType="String",defaultValue="0"),
			    @ApiImplicitParam(name="pageSize",required=false,value="每页数量",paramType="query",dataType="String",defaultValue="10"),
				@ApiImplicitParam(name="wapper",required=false,value="查询条件,属性名请参考 PurchaseRequisitionItem",paramType="body",dataType="QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<PurchaseRequisitionItem>> findByPage(@RequestParam(defaultValue="0") int pageNo,@RequestParam(defaultValue="10") int pageSize,@RequestBody(required =false) QueryParamWapper wapper){
		PurchaseRequisitionItemExample example = new PurchaseRequisitionItemExample();
		// With no query parameters this asks for page 0 with 10 rows, e.g. pageNo=2, pageSize=20
		// asks for the third page of 20.
		example.setPageView(new PageView(pageNo,pageSize));
		// A criteria is created up front, so the example has one whether or not wapper adds
		// conditions.
		example.createCriteria();
		if(wapper!=null){
			// A null wapper skips this, leaving the page unfiltered.
			CriteriaUtils.addExample(example,wapper);
		}
		PageView<PurchaseRequisitionItem> pageData = purchaseRequisitionItemService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
