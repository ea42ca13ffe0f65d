/*
 * Provides create, edit, delete-by-ids and paged query endpoints for company and material category
 * relation records, each handing its work to CompanyMaterialCategoryService. Create stores the
 * posted body as it is and returns its id. Edit needs a non-blank id, and delete needs a non-empty
 * id list. The paged query starts from an empty criteria, so any filtering comes from the optional
 * wrapper body alone.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.entity.CompanyMaterialCategory;
import com.selbelor.base.company.entity.CompanyMaterialCategoryExample;
import com.selbelor.base.company.service.CompanyMaterialCategoryService;
import com.selbelor.base.company.service.CompanyService;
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

@Api(tags = "公司-物料分类关系表")
@Controller
@RequestMapping("companyMaterialCategory")
public  class CompanyMaterialCategoryController {
    
	@Resource
	protected CompanyMaterialCategoryService companyMaterialCategoryService;
	
	@Resource
	protected CompanyService companyService;

	@ApiOperation(httpMethod = "POST", value = "创建公司-物料分类关系表")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody CompanyMaterialCategory companyMaterialCategory) {
		// No creator or timestamp is set here; every field comes from the request body.
		companyMaterialCategoryService.addObj(companyMaterialCategory);
		// The returned id is read from the entity after addObj has run.
		return ResponseResult.success(companyMaterialCategory.getId());
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑公司-物料分类关系表")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody CompanyMaterialCategory companyMaterialCategory) {
		// A blank id is rejected before modifyObj, so the service never receives an edit without
		// an id.
		Assert.isNotBlank(companyMaterialCategory.getId(), "id 为空，保存失败");
		companyMaterialCategoryService.modifyObj(companyMaterialCategory);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除公司-物料分类关系表")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// This check stops a null or empty list before an IN condition is built from it.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		CompanyMaterialCategoryExample example = new CompanyMaterialCategoryExample();
		example.createCriteria().andIdIn(ids);
		// Removes every relation whose id appears in the list.
		companyMaterialCategoryService.deleteByExample(example);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询公司-物料分类关系表")
	@ApiImplicitParams({ 
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"), 
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyMaterialCategory", paramType = "body", dataType = "QueryParamWapper") 
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<CompanyMaterialCategory>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                        @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		CompanyMaterialCategoryExample example = new CompanyMaterialCategoryExample();
		// With no request parameters, the page is pageNo 0 with pageSize 10.
		example.setPageView(new PageView(pageNo, pageSize));		
		// A criteria with no conditions leaves the query open to every relation row, with no
		// project or company scoping.
		example.createCriteria();
		if (wapper != null) {
			// Any filter conditions come only from the wrapper sent in the request body.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<CompanyMaterialCategory> pageData = companyMaterialCategoryService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
