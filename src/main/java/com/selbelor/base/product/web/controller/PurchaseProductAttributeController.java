/*
 * Exposes create, edit, delete and paged-query endpoints for product attribute records under
 * purchaseProductAttribute/service/. Each handler reads JSON from the request body, delegates to
 * the injected PurchaseProductAttributeService and wraps the outcome in ResponseResult. Deletion
 * and paging build a PurchaseProductAttributeExample: deletion with an id IN condition, paging
 * with a PageView plus optional conditions from a QueryParamWapper. The mappings set no HTTP
 * method, so POST in ApiOperation only documents the intended verb.
 */
package com.selbelor.base.product.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.product.entity.PurchaseProductAttribute;
import com.selbelor.base.product.entity.PurchaseProductAttributeExample;
import com.selbelor.base.product.service.PurchaseProductAttributeService;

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
 * 系统商品属性表控制器类
 *
 */
@Api("商品属性表")
@Controller
@RequestMapping("purchaseProductAttribute")
public class PurchaseProductAttributeController{

	@Resource
	protected PurchaseProductAttributeService purchaseProductAttributeService;

	@ApiOperation(httpMethod = "POST", value = "创建商品属性表")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody PurchaseProductAttribute purchaseProductAttribute) {
		// The id is read only after addObj has run, so whatever id the entity holds at that point
		// is the one returned to the caller.
		purchaseProductAttributeService.addObj(purchaseProductAttribute);
		return ResponseResult.success(purchaseProductAttribute.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑商品属性表")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody PurchaseProductAttribute purchaseProductAttribute) {
		// The id check comes before modifyObj because the update is keyed by id.
		Assert.isNotBlank(purchaseProductAttribute.getId(),"id 为空，保存失败");
		purchaseProductAttributeService.modifyObj(purchaseProductAttribute);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST",value = "删除商品属性表")
	@RequestMapping(value = "service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		Assert.isNotEmpty(ids,"删除失败,id不能为空");
		PurchaseProductAttributeExample example = new PurchaseProductAttributeExample();
		// All ids go into a single IN condition, so one deleteByExample call covers every listed
		// record.
		example.createCriteria().andIdIn(ids);
		purchaseProductAttributeService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST",value = "查询商品属性表")
	@ApiImplicitParams({
			// These annotations only describe the parameters for Swagger; the actual binding comes
			// from the annotations on the method parameters.
			@ApiImplicitParam(name = "pageNo",required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper",required = false, value = "查询条件,属性名请参考 PurchaseProductAttribute",paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<PurchaseProductAttribute>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper){
		PurchaseProductAttributeExample example = new PurchaseProductAttributeExample();
		// With no query parameters, the defaults give PageView(0, 10), page 0 with ten rows.
		example.setPageView(new PageView(pageNo,pageSize));
		// The criteria are created up front so the example carries a criteria set even when no
		// body is sent and the query is left unfiltered.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<PurchaseProductAttribute> pageData = purchaseProductAttributeService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
