/*
 * Plain create, edit, delete and paged listing endpoints for adjustment material rows, the level
 * nested under each detail line, each delegating straight to MouldAdjustMaterialService. Each
 * endpoint handles one material row on its own, and neither the parent detail line nor the sheet
 * is read. Paging follows the same pattern as the detail controller, with no fixed filter or
 * ordering.
 */
package com.selbelor.base.mould.adjust.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterialExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustMaterialService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "资产管理-模具寿命/移模调整单物料明细单")
@Controller
@RequestMapping("mouldAdjustMaterial")
public class MouldAdjustMaterialController{
	
	/** 模具寿命/移模调整单物料明细Service */
	@Resource
    protected MouldAdjustMaterialService mouldAdjustMaterialService;
	/**
	 * 创建模具寿命/移模调整单物料明细
	 * @param mouldAdjustMaterial 物料明细对象
	 */
	@ApiOperation(httpMethod = "POST",value = "创建资产管理-模具寿命/移模调整单物料明细单")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MouldAdjustMaterial mouldAdjustMaterial) {
		// The posted row reaches addObj unchanged; this controller does not check which detail
		// line it points to.
		mouldAdjustMaterialService.addObj(mouldAdjustMaterial);
		return ResponseResult.success();
	}
	
	/**
	 * 编辑模具寿命/移模调整单物料明细
	 * @param mouldAdjustMaterial 物料明细对象
	 */
	@ApiOperation(httpMethod = "POST",value = "编辑资产管理-模具寿命/移模调整单物料明细单")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MouldAdjustMaterial mouldAdjustMaterial) {
		// An update needs the row's id, so a blank id is rejected before modifyObj runs.
		Assert.isNotBlank(mouldAdjustMaterial.getId(), "id 为空，保存失败");
		mouldAdjustMaterialService.modifyObj(mouldAdjustMaterial);
		return ResponseResult.success();
	}
	
	/**
	 * 根据主键ID，删除单条数据
	 * @param id 物料明细主键
	 */
	@ApiOperation(httpMethod = "POST",value = "删除资产管理-模具寿命/移模调整单物料明细单")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(
			@RequestParam(required = true) String id) {
		// An empty id= parameter passes the required check as an empty string and is stopped here
		// instead.
		Assert.isNotBlank(id, "删除失败,id不能为空");
		mouldAdjustMaterialService.deleteObjById(id);
		return ResponseResult.success();
	}
		
	/**
	 * 根据条件搜索分页显示模具寿命/移模调整单物料明细信息
	 * @param pageNo 当前页
	 * @param pageSize 每页显示条数
	 * @param wapper 查询条件
	 */
	@ApiOperation(httpMethod = "POST",value = "查询资产管理-模具寿命/移模调整单物料明细单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MouldAdjustMaterial", paramType = "body", dataType = "QueryParamWapper")
			})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MouldAdjustMaterial>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		MouldAdjustMaterialExample example = new MouldAdjustMaterialExample();
		// Page 0 and size 10 apply when the query parameters are left out.
		example.setPageView(new PageView(pageNo, pageSize));
		// Without a body no condition at all is applied, so any material row in the store may
		// appear on the page.
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MouldAdjustMaterial> pageData = mouldAdjustMaterialService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
