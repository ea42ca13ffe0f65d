/*
 * Exposes HTTP endpoints under inquiryMould/service/ to create, edit, delete and page through
 * inquiry mould records. Each endpoint hands its work to the injected InquiryMouldService and
 * wraps the outcome in a ResponseResult. Edit and delete check that the id is not blank before
 * calling the service, while create passes the request body straight through. The paged query
 * builds an InquiryMouldExample holding the page number and size, creates its criteria, and merges
 * caller filters from the optional QueryParamWapper body only when one is sent.
 */
package com.selbelor.base.inquiry.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.inquiry.entity.InquiryMould;
import com.selbelor.base.inquiry.entity.InquiryMouldExample;
import com.selbelor.base.inquiry.service.InquiryMouldService;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("inquiryMould")
public class InquiryMouldController {

	@Resource
	protected InquiryMouldService inquiryMouldService;

	@ApiOperation(httpMethod = "POST", value = "创建询报价-模具清单")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody InquiryMould inquiryMould){
		inquiryMouldService.addObj(inquiryMould);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑询报价-模具清单")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody InquiryMould inquiryMould){
		// Edit needs an id to target an existing record, and this check runs before modifyObj, so
		// a body without an id never reaches the service.
		Assert.isNotBlank(inquiryMould.getId(),"id 为空，保存失败");
		inquiryMouldService.modifyObj(inquiryMould);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除询报价-模具清单")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id){
		// The required flag rejects a missing parameter, but an empty or blank id would still pass
		// it; this check catches that case.
		Assert.isNotBlank(id, "删除失败,id不能为空");
		inquiryMouldService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询询报价-模具清单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 InquiryMould", paramType = "body", dataType = "QueryParamWapper")
    })
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<InquiryMould>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper
			){
		InquiryMouldExample example = new InquiryMouldExample();
		// The page defaults are 0 and 10, matching the Swagger defaults, so a call with no
		// parameters asks for page 0 with 10 rows.
		example.setPageView(new PageView(pageNo, pageSize));
		// The criteria is created before the wapper check, so it exists whether or not any filters
		// are merged.
		example.createCriteria();
		if(wapper != null){
			// An absent body leaves wapper null, and the query then runs with only the paging set.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<InquiryMould> pageData = inquiryMouldService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
