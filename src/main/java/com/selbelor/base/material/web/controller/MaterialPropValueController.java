/*
 * Exposes create, edit, delete and paged query endpoints for material property values, all
 * confined to the project from ProjectUtils and the company from CompanyUtils. Create and edit
 * stamp those ids onto the request body before handing it to MaterialPropValueService. Edit and
 * delete first pass the id through checkExistsInCurrentCompany, which reports values from another
 * scope as missing. Delete removes the value with no reference check, and the page query returns
 * values with nothing attached.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropValueService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("物料属性值")
@Controller
@RequestMapping("materialPropValue")
public class MaterialPropValueController {

	@Resource
	protected MaterialPropValueService materialPropValueService;
	
	@ApiOperation(httpMethod = "POST", value = "创建物料属性值")
	@RequestMapping("service/create")
	public @ResponseBody ResponseResult<String> create(@RequestBody MaterialPropValue materialPropValue){
	// Clearing the id stops the client from choosing a record id. The scope ids are always taken
	// from the current context.
	materialPropValue.setId(null);
		materialPropValue.setProjectId(ProjectUtils.getProjectId());
		materialPropValue.setCompanyId(CompanyUtils.currentCompanyId());
		materialPropValueService.addObj(materialPropValue);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑物料属性值")
	@RequestMapping("service/edit")
	public @ResponseBody ResponseResult<String> edit(@RequestBody MaterialPropValue materialPropValue){
		// The scope ids are overwritten before validation. If the id turns out blank, the
		// exception ends the request before anything is saved.
		materialPropValue.setProjectId(ProjectUtils.getProjectId());
		materialPropValue.setCompanyId(CompanyUtils.currentCompanyId());
		if (StringUtils.isBlank(materialPropValue.getId())) {
			throw new CommonException("id 为空，保存失败", "id_is_blank");
		}
		// Existence is checked against the current project and company, so an id from another
		// company is refused before modifyObj runs.
		checkExistsInCurrentCompany(materialPropValue.getId());
		materialPropValueService.modifyObj(materialPropValue);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除物料属性值")
	@RequestMapping("service/deleteById")
	public @ResponseBody ResponseResult<String> deleteById(@RequestParam(required = true) String id){
		if (StringUtils.isBlank(id)) {
			throw new CommonException("id 为空，删除失败", "id_is_blank");
		}
		// Only existence in the current scope is checked before deleting. No other table is
		// consulted here.
		checkExistsInCurrentCompany(id);
		materialPropValueService.deleteObjById(id);
		return ResponseResult.success();
	}

	/**
	 * Throws data_not_exists unless at least one row matches the id and the current project and
	 * company. A missing id and one from another scope give the same error.
	 */
	private void checkExistsInCurrentCompany(String id) {
		MaterialPropValueExample example = new MaterialPropValueExample();
		MaterialPropValueExample.Criteria criteria = example.createCriteria();
		criteria.andIdEqualTo(id);
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if (CollectionUtils.isEmpty(materialPropValueService.queryAllObjByExample(example))) {
			throw new CommonException("数据不存在", "data_not_exists");
		}
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料属性值")
	@RequestMapping("service/findByPage")
	public @ResponseBody ResponseResult<PageView<MaterialPropValue>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件,属性名请参考 MaterialPropValue") @RequestBody(required = false) List<QueryParam> params){
		MaterialPropValueExample example = new MaterialPropValueExample();
		// pageNo defaults to 0 and pageSize to 10. The PageView carrying them is set on the
		// example that the page query receives.
		example.setPageView(new PageView<MaterialPropValue>(pageNo, pageSize));
		MaterialPropValueExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(params)) {
			CriteriaUtils.addCriterion(criteria, params);
		}
		// The scope conditions are added after the caller's params on the same criteria, so every
		// page is limited to the current project and company.
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		PageView<MaterialPropValue> pageData = materialPropValueService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}


}
