/*
 * Provides create, edit, delete-by-id and paged query endpoints under jITLeadTimeDetail, and each
 * one delegates straight to JITLeadTimeDetailService. Unlike the lead-time endpoints, nothing here
 * reads the logged-in user or stamps audit fields, so the entity is stored exactly as the request
 * body sends it.
 */
package com.selbelor.base.plan.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.plan.entity.JITLeadTimeDetail;
import com.selbelor.base.plan.entity.JITLeadTimeDetailExample;
import com.selbelor.base.plan.service.JITLeadTimeDetailService;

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

@Api(tags = { "提前期明细" })
@Controller
@RequestMapping("jITLeadTimeDetail")
public class JITLeadTimeDetailController {

	@Resource
	protected JITLeadTimeDetailService jITLeadTimeDetailService;

	@ApiOperation(httpMethod = "POST", value = "创建提前期明细")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody JITLeadTimeDetail jITLeadTimeDetail) {
		// The body goes to addObj with no check and no extra fields set.
		jITLeadTimeDetailService.addObj(jITLeadTimeDetail);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑提前期明细")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody JITLeadTimeDetail jITLeadTimeDetail) {
		// Edit requires a non-blank id, which is checked before modifyObj is called.
		Assert.isNotBlank(jITLeadTimeDetail.getId(), "id 为空，保存失败");
		jITLeadTimeDetailService.modifyObj(jITLeadTimeDetail);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除提前期明细")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		// The id arrives as a required query parameter and is also checked for blankness, so an
		// empty or whitespace value is caught here as well as a missing parameter.
		Assert.isNotBlank(id, "删除失败,id不能为空");
		jITLeadTimeDetailService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询提前期明细")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 JITLeadTimeDetail", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<JITLeadTimeDetail>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		// No order clause is set, so only the page number and size, which default to 0 and 10,
		// shape the result.
		JITLeadTimeDetailExample example = new JITLeadTimeDetailExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		// The criteria is created before the optional filter from wapper is merged into it.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<JITLeadTimeDetail> pageData = jITLeadTimeDetailService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
