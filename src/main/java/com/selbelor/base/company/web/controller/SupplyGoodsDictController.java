/*
 * Serves the supplyGoodsDict endpoints for supplier goods-type dictionary entries: create, edit,
 * delete by id and a paged query filtered by an optional QueryParamWapper body. Each handler
 * delegates to SupplyGoodsDictService and wraps the outcome in a success ResponseResult. Edit and
 * delete first reject a blank id with a CommonException that carries only a message, no key.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.entity.SupplyGoodsDict;
import com.selbelor.base.company.entity.SupplyGoodsDictExample;
import com.selbelor.base.company.service.SupplyGoodsDictService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 供应商供货类型字典 Controller
 *
 */
@Api(value = "供应商供货类型字典")
@Controller
@RequestMapping("supplyGoodsDict")
public class SupplyGoodsDictController {

	/**
	 * This one injected service is the only collaborator used by every handler here.
	 */
	@Resource
	protected SupplyGoodsDictService supplyGoodsDictService;

	@ApiOperation(value="创建供应商供货类型字典",httpMethod="POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody SupplyGoodsDict supplyGoodsDict){
		// The body is saved as sent, with no checks on its fields.
		supplyGoodsDictService.addObj(supplyGoodsDict);
		return ResponseResult.success();
	}

	@ApiOperation(value="编辑供应商供货类型字典",httpMethod="POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody SupplyGoodsDict supplyGoodsDict){
		// isBlank also rejects whitespace-only ids, so the edit never reaches modifyObj without a
		// usable target.
		if(StringUtils.isBlank(supplyGoodsDict.getId())){
			throw new CommonException("id 为空，保存失败");
		}
		supplyGoodsDictService.modifyObj(supplyGoodsDict);
		return ResponseResult.success();
	}

	@ApiOperation(value = "删除供应商供货类型字典",httpMethod = "POST")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id){
		// required=true alone lets an empty or whitespace id through; this check stops it before
		// deleteObjById.
		if(StringUtils.isBlank(id)){
			throw new CommonException("删除失败,id不能为空");
		}
		supplyGoodsDictService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(value = "查询供应商供货类型字典",httpMethod = "POST")
	@ApiImplicitParams({
		// These annotations only describe the parameters for the API docs. The actual binding
		// comes from the method signature, where pageNo and pageSize are int.
		@ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String",defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
		@ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 SupplyGoodsDict",paramType = "body",dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SupplyGoodsDict>> findByPage(
			@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper){
		SupplyGoodsDictExample example = new SupplyGoodsDictExample();
		example.setPageView(new PageView<SupplyGoodsDict>(pageNo,pageSize));
		// Criteria are always created here, even when no body arrives; with no body they stay
		// empty and every row is paged.
		SupplyGoodsDictExample.Criteria criteria = example.createCriteria();
		if(wapper!=null){
			CriteriaUtils.addCriterion(criteria,wapper);
		}
		// The paged result comes back from the service already filled according to the example's
		// PageView.
		PageView<SupplyGoodsDict> pageData = supplyGoodsDictService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
