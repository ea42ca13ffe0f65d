/*
 * Exposes create, edit, delete-by-id and query endpoints for ContractFile records under
 * contractFile/service/, each making one call on ContractFileService and wrapping the outcome in
 * ResponseResult. Deletes put the given ids into an IN criterion of a ContractFileExample. Queries
 * call createCriteria and then let CriteriaUtils.addExample copy in the optional QueryParamWapper
 * filters. The endpoints share only the service reference, so they need no call order.
 */
package com.selbelor.base.contract.standingBook.controller;

import com.selbelor.base.contract.standingBook.entity.ContractFile;
import com.selbelor.base.contract.standingBook.entity.ContractFileExample;
import com.selbelor.base.contract.standingBook.service.ContractFileService;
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

@Api(value="T_FUDE_CONTRACT_FILE")
@Controller
@RequestMapping("contractFile")
public class ContractFileController {
 
	@Resource
	protected ContractFileService contractFileService;
	
	@ApiOperation(value = "创建T_FUDE_CONTRACT_FILE",httpMethod = "POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody ContractFile contractFile) {
		// The id is read from the same object after addObj returns, so an id the service writes
		// into it is what the caller gets back; otherwise the response echoes the body's id,
		// possibly null.
		contractFileService.addObj(contractFile);
		return ResponseResult.success(contractFile.getId());
	}

	@ApiOperation(value = "编辑T_FUDE_CONTRACT_FILE",httpMethod = "POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody ContractFile contractFile) {
		// The blank-id check comes before modifyObj, reporting id 为空，保存失败 (id is empty, save
		// failed) when it fails.
		Assert.isNotBlank(contractFile.getId(),"id 为空，保存失败");
	    contractFileService.modifyObj(contractFile);
	    return ResponseResult.success();
	}
	
	@ApiOperation(value = "删除T_FUDE_CONTRACT_FILE",httpMethod = "POST")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true)List<String> ids) { 
		// Spring already rejects a missing body because required = true; this check covers an
		// empty list, such as [], before its values reach the IN criterion.
		Assert.isNotEmpty(ids,"删除失败,id不能为空"); 
		ContractFileExample example = new ContractFileExample();
		example.createCriteria().andIdIn(ids);
		contractFileService.deleteByExample(example);
	    return ResponseResult.success();
	}

	@ApiOperation(value = "查询T_FUDE_CONTRACT_FILE",httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false,value = "所在页",
			paramType = "query", dataType = "String" , defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", 
			paramType = "query", dataType = "String" , defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ContractFile",
			paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<ContractFile>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
	    @RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper) {
		ContractFileExample example = new ContractFileExample();
		// With no query parameters Spring binds the defaults, so the page view is new PageView(0,
		// 10); a non-numeric pageNo fails int binding, whatever dataType the Swagger annotation
		// declares.
		example.setPageView(new PageView(pageNo, pageSize));
	    example.createCriteria();
	    if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
	    }
	    PageView<ContractFile> pageData = contractFileService.queryObjByPage(example);
	    return ResponseResult.success(pageData);
	}
	
	@ApiOperation(value = "查询T_FUDE_CONTRACT_FILE",httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 ContractFile",
			paramType = "body", dataType = "QueryParamWapper"),
	})
	@RequestMapping(value = "service/find")
	@ResponseBody
	public ResponseResult<PageView<ContractFile>> find(@RequestBody(required = false) QueryParamWapper wapper) {
		// Same flow as findByPage, but no PageView is set on the example, so the service receives
		// only the criteria from wapper.
		ContractFileExample example = new ContractFileExample();
	    example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<ContractFile> pageData = contractFileService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
