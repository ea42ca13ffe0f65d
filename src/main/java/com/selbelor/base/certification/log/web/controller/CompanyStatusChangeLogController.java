/*
 * Exposes create, edit, delete and paged-query endpoints for company status change log records
 * under the companyStatusChangeLog path, each returning a ResponseResult from
 * ResponseResult.success. Every handler hands persistence to the injected
 * CompanyStatusChangeLogService. The controller itself only checks ids, and for delete and query
 * it builds a CompanyStatusChangeLogExample that the service runs. Input arrives as a JSON request
 * body, and findByPage also reads its paging values from the query string.
 */
package com.selbelor.base.certification.log.web.controller;

import com.selbelor.base.certification.log.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.log.entity.CompanyStatusChangeLogExample;
import com.selbelor.base.certification.log.service.CompanyStatusChangeLogService;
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

@Api(value = "供应商状态改变时的操作日志")
@Controller
@RequestMapping("companyStatusChangeLog")
public class CompanyStatusChangeLogController {

	@Resource
	protected CompanyStatusChangeLogService companyStatusChangeLogService;
	
	@ApiOperation(value = "创建供应商状态改变时的操作日志", httpMethod = "POST")
	@RequestMapping(value = {"service/create"})
	public @ResponseBody ResponseResult<String> create(@RequestBody CompanyStatusChangeLog companyStatusChangeLog) {
		// The record goes to the service as received; the controller neither validates it nor
		// assigns an id here.
		companyStatusChangeLogService.addObj(companyStatusChangeLog);
		return ResponseResult.success();
	}
	
	@ApiOperation(value = "编辑供应商状态改变时的操作日志", httpMethod = "POST")
	@RequestMapping(value = {"service/edit"})
	public @ResponseBody ResponseResult<String> edit(@RequestBody CompanyStatusChangeLog companyStatusChangeLog) {
		// Edit needs an id to find the row, so a blank id is rejected by the Assert check before
		// modifyObj is reached.
		Assert.isNotBlank(companyStatusChangeLog.getId(), "id 为空，保存失败");
		companyStatusChangeLogService.modifyObj(companyStatusChangeLog);
		return ResponseResult.success();
	}

	
	@ApiOperation(value = "删除供应商状态改变时的操作日志", httpMethod = "POST")
	@RequestMapping(value = {"service/deleteByIds"})
	public @ResponseBody ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// An empty id list is rejected up front, so the IN criterion below is never built from an
		// empty list.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		CompanyStatusChangeLogExample example = new CompanyStatusChangeLogExample();
		// Only rows whose id is in the list are deleted; ids that match no row simply match
		// nothing.
		example.createCriteria().andIdIn(ids);
		companyStatusChangeLogService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(value = "查询供应商状态改变时的操作日志", httpMethod = "POST")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyStatusChangeLog", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = {"service/findByPage"})
	public @ResponseBody ResponseResult<PageView<CompanyStatusChangeLog>> findByPage(
			@RequestParam(defaultValue = "0") int pageNo, 
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		CompanyStatusChangeLogExample example = new CompanyStatusChangeLogExample();
		// The paging window travels inside the example; with no query parameters it is page 0 with
		// 10 rows, as the request defaults set.
		example.setPageView(new PageView<>(pageNo, pageSize));
		if (wapper != null) {
			// Without a body the example has no filter criteria, so the page is taken over all
			// records; otherwise CriteriaUtils turns the wrapper's conditions into criteria on
			// this example.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<CompanyStatusChangeLog> pageData = companyStatusChangeLogService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
