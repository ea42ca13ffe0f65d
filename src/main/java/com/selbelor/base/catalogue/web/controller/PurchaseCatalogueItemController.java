/*
 * Serves HTTP endpoints to create, edit, delete and page through purchase catalogue items. Each
 * handler passes the request body, or a PurchaseCatalogueItemExample built from it, to
 * PurchaseCatalogueItemService and wraps the outcome in ResponseResult.success. Unlike the head
 * endpoints, these set no audit fields or codes here, and the listing adds no per-row lookups.
 */
package com.selbelor.base.catalogue.web.controller;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueItem;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueItemExample;
import com.selbelor.base.catalogue.service.PurchaseCatalogueItemService;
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
 * <pre>
 * 采购目录行 前端控制器
 * </pre>
 *
 */
@Api(tags = {"采购目录行"})
@Controller
@RequestMapping("purchaseCatalogueItem")
public class PurchaseCatalogueItemController{

	/** 采购目录行 Service */
	@Resource
	protected PurchaseCatalogueItemService purchaseCatalogueItemService;

	/**
	 * 描述：创建采购目录行
	 */
	@ApiOperation(httpMethod = "POST", value = "创建采购目录行")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody PurchaseCatalogueItem purchaseCatalogueItem){
		// The body goes straight to addObj with no checks. The id in the reply is read from the
		// same object afterwards, so it reflects whatever the insert left on it.
		purchaseCatalogueItemService.addObj(purchaseCatalogueItem);
		return ResponseResult.success(purchaseCatalogueItem.getId());
	}

	/**
	 * 描述：编辑采购目录行
	 */
	@ApiOperation(httpMethod = "POST", value = "编辑采购目录行")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody PurchaseCatalogueItem purchaseCatalogueItem){
		// Only the id is checked before the whole body is handed to modifyObj.
		Assert.isNotBlank(purchaseCatalogueItem.getId(), "id 为空，保存失败");
		purchaseCatalogueItemService.modifyObj(purchaseCatalogueItem);
		return ResponseResult.success();
	}

	/**
	 * 描述：删除采购目录行
	 */
	@ApiOperation(httpMethod = "POST", value = "删除采购目录行")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids){
		// After the non-empty check, one deleteByExample call removes all items whose id is in the
		// list; three ids give one IN condition with three values.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		PurchaseCatalogueItemExample example = new PurchaseCatalogueItemExample();
		example.createCriteria().andIdIn(ids);
		purchaseCatalogueItemService.deleteByExample(example);
		return ResponseResult.success();
	}
	
	/**
	 * 描述：查询采购目录行
	 */
	@ApiOperation(httpMethod = "POST", value = "查询采购目录行")
	@ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 PurchaseCatalogueItem",paramType = "body",dataType = "QueryParamWapper")
	    }
	)
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<PurchaseCatalogueItem>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
				@RequestParam(defaultValue = "10") int pageSize,
				@RequestBody(required = false)  QueryParamWapper wapper){
		PurchaseCatalogueItemExample example = new PurchaseCatalogueItemExample();
		// Paging defaults to PageView(0, 10). The bare createCriteria gives a criteria with no
		// conditions, and the wapper's conditions are merged into it only when a body is sent.
		example.setPageView(new PageView(pageNo, pageSize));
		example.createCriteria();
		if (wapper != null){
			CriteriaUtils.addExample(example, wapper);
		}
		// The page is returned exactly as the service fetched it, with no further lookups per row.
		PageView<PurchaseCatalogueItem> pageData = purchaseCatalogueItemService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
}
