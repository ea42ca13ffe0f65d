/*
 * Provides create, edit, delete-by-ids and paged query endpoints for company institution extension
 * records, each handing its work to CompanyExtInstitutionService. Create sets the creating user
 * and time on the server before inserting. Edit requires a non-blank id, and delete requires a
 * non-empty id list. The paged query adds no project or company filter of its own; it only applies
 * the conditions carried by the optional wrapper body.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.CompanyExtInstitution;
import com.selbelor.base.company.entity.CompanyExtInstitutionExample;
import com.selbelor.base.company.service.CompanyExtInstitutionService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("供应商机构扩张表")
@Controller
@RequestMapping("companyExtInstitution")
public  class CompanyExtInstitutionController {
    
	@Resource
	protected CompanyExtInstitutionService companyExtInstitutionService;
	
	@ApiOperation(httpMethod = "POST", value = "创建供应商机构扩张表")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody CompanyExtInstitution companyExtInstitution) {
		// The creator and creation time are set here from the login user and the server clock,
		// replacing any values sent in the body.
		companyExtInstitution.setCreatedUser(SpringSecurityUtils.getLoginUserName());
		companyExtInstitution.setCreatedDate(new Date());
		companyExtInstitutionService.addObj(companyExtInstitution);
		// The id is read back from the entity after addObj returns.
		return ResponseResult.success(companyExtInstitution.getId());
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑供应商机构扩张表")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody CompanyExtInstitution companyExtInstitution) {
		// Without an id, modifyObj would have no row to target, so the request is rejected first.
		Assert.isNotBlank(companyExtInstitution.getId(), "id 为空，保存失败");
		companyExtInstitutionService.modifyObj(companyExtInstitution);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除供应商机构扩张表")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// A null or empty list fails here; without this check an empty IN condition would reach
		// the delete.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		CompanyExtInstitutionExample example = new CompanyExtInstitutionExample();
		example.createCriteria().andIdIn(ids);
		// Deletes every row whose id is in the list; ids that match no row are ignored.
		companyExtInstitutionService.deleteByExample(example);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询供应商机构扩张表")
	@ApiImplicitParams({ 
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), 
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyExtInstitution", paramType = "body", dataType = "QueryParamWapper") 
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<CompanyExtInstitution>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																	  @RequestParam(defaultValue = "10") int pageSize,
																	  @RequestBody(required = false) QueryParamWapper wapper) {
		CompanyExtInstitutionExample example = new CompanyExtInstitutionExample();
		example.setPageView(new PageView(pageNo, pageSize));		
		// Creates an empty criteria, with no project, company or validity filter, so an absent
		// wrapper pages over all rows.
		example.createCriteria();
		if (wapper != null) {
			// Any filter conditions come only from the wrapper supplied by the caller.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<CompanyExtInstitution> pageData = companyExtInstitutionService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
