/*
 * Spring MVC endpoints that create, edit, delete and page through material categories, each kept
 * to the company and project of the current request as given by CompanyUtils and ProjectUtils.
 * Create and edit write those two ids onto the request body before passing it to
 * MaterialCategoryService. Delete finds the category in that scope and refuses while materials or
 * property key groups still point at it. The page query attaches each category's property key
 * groups before returning, and errors are raised as CommonException with a message key.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;
import com.selbelor.base.material.service.MaterialService;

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

@Api("物料分类")
@Controller
@RequestMapping("materialCategory")
public class MaterialCategoryController {

	/**
	 * Used only by deleteById, to find materials whose categoryId still refers to the category
	 * being removed.
	 */
	@Resource
	protected MaterialService materialService;

	@Resource
	protected MaterialCategoryService materialCategoryService;

	/**
	 * Used both by the delete check for referencing groups and by findByPage to attach each
	 * category's groups.
	 */
	@Resource
	protected MaterialPropKeyGroupService materialPropKeyGroupService;

	/**
	 * 创建物料分类
	 */
	@ApiOperation(httpMethod = "POST", value = "创建物料分类")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@ApiParam(value = "物料分类信息") @RequestBody MaterialCategory materialCategory) {
		// 保证id为空
		materialCategory.setId(null);
		// Company and project come from the current context and overwrite whatever the body
		// carried, so a category is created only in the caller's own scope.
		materialCategory.setCompanyId(CompanyUtils.currentCompanyId());
		materialCategory.setProjectId(ProjectUtils.getProjectId());
		// 新增
		materialCategoryService.addObj(materialCategory);
		return ResponseResult.success();
	}

	/**
	 * 编辑物料分类
	 */
	@ApiOperation(httpMethod = "POST", value = "编辑物料分类")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@ApiParam(value = "物料分类信息") @RequestBody MaterialCategory materialCategory) {
		// 保证companyId和projectId
		materialCategory.setCompanyId(CompanyUtils.currentCompanyId());
		// Scope is stamped before the id check, so the object handed to modifyObj carries the
		// caller's company and project whatever the body held.
		materialCategory.setProjectId(ProjectUtils.getProjectId());

		// 判断id是否为空
		if(StringUtils.isBlank(materialCategory.getId())) {
			// isBlank covers null, empty and whitespace-only ids; nothing is modified in any of
			// those cases.
			throw new CommonException("id 为空，编辑失败", "id_is_blank");
		}else {
			// 编辑
			materialCategoryService.modifyObj(materialCategory);
		}

		return ResponseResult.success();
	}
	/**
	 * 删除物料分类
	 */
	@ApiOperation(httpMethod = "POST", value = "删除物料分类")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@ApiParam(value = "物料分类ID") @RequestParam(required = true) String id) {
		if (StringUtils.isBlank(id)) {
			throw new CommonException("id 为空，删除失败", "id_is_blank");
		}else {
			// 只处理当前公司和项目下的物料分类
			MaterialCategoryExample categoryExample = new MaterialCategoryExample();
			// Only whether a matching row exists matters, so the lookup asks for a single row of
			// page 0.
			categoryExample.setPageView(new PageView(0, 1));
			MaterialCategoryExample.Criteria categoryCriteria = categoryExample.createCriteria();
			categoryCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
			categoryCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
			// Matching on id together with project and company means an id from another scope
			// finds nothing here.
			categoryCriteria.andIdEqualTo(id);
			PageView<MaterialCategory> categoryPage = this.materialCategoryService.queryObjByPage(categoryExample);
			// An id not found in this scope counts as already gone: success is returned and no
			// delete is attempted, so repeating the call changes nothing.
			if(categoryPage == null || CollectionUtils.isEmpty(categoryPage.getQueryResult())) {
				return ResponseResult.success();
			}
			//判断是否存在物料,有引用关系，不能删除
			MaterialExample  example = new MaterialExample();
			MaterialExample.Criteria criteria = example.createCriteria();
			criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
			criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
			criteria.andCategoryIdEqualTo(id);
			// Any material in the same scope with this categoryId blocks the delete; the full list
			// is loaded though only its emptiness is checked.
			List<Material> list = this.materialService.queryAllObjByExample(example);
			if(CollectionUtils.isNotEmpty(list)) {
				throw new CommonException("物料在存在物料分类的引用，不能删除！", "existing_ref_ass", new Object[] {"物料", "物料分类"});
			}
			// 判断是否存在物料属性组
			MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
			MaterialPropKeyGroupExample.Criteria materialPropKeyGroupExampleCriteria = materialPropKeyGroupExample.createCriteria();
			materialPropKeyGroupExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
			materialPropKeyGroupExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
			materialPropKeyGroupExampleCriteria.andMaterialCategoryIdEqualTo(id);
			List<MaterialPropKeyGroup> materialPropKeyGroupList = this.materialPropKeyGroupService.queryAllObjByExample(materialPropKeyGroupExample);
			// Property key groups use the same error key and arguments as the material check, so
			// the client cannot tell which kind of reference blocked the delete.
			if(CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
				throw new CommonException("物料在存在物料分类的引用，不能删除！", "existing_ref_ass", new Object[] {"物料", "物料分类"});
			}
			// Reached only when the category exists in scope and neither reference check found a
			// row.
			this.materialCategoryService.deleteObjById(id);
		}
		return ResponseResult.success();
	}

	/**
	 * 分页查询物料分类
	 */
	@ApiOperation(httpMethod = "POST", value = "分页查询物料分类")
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialCategory>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
																	   @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
																	   @ApiParam(value = "查询条件,属性名请参考 MaterialCategory") @RequestBody(required = false) List<QueryParam> params) {

		MaterialCategoryExample example = new MaterialCategoryExample();
		// With the defaults pageNo 0 and pageSize 10 this asks for the first ten categories,
		// newest CREATE_TIME first.
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause(" CREATE_TIME DESC " );
		MaterialCategoryExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if (CollectionUtils.isNotEmpty(params)) {
			// Client conditions are added to the same criteria as the scope filters; with a null
			// or empty body only the scope filters apply.
			CriteriaUtils.addCriterion(criteria,params);
		}

		PageView<MaterialCategory> pageData = this.materialCategoryService.queryObjByPage(example);
		List<MaterialCategory> materialCategoryList = pageData.getQueryResult();
		if(CollectionUtils.isNotEmpty(materialCategoryList)) {
			// One property-key-group query runs per category on the page, so a page of 10 costs 10
			// extra queries; each list is set on the category in place, which is how it reaches
			// the returned pageData.
			for(MaterialCategory materialCategory : materialCategoryList) {
				MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
				MaterialPropKeyGroupExample.Criteria materialPropKeyGroupExampleCriteria = materialPropKeyGroupExample.createCriteria();
				materialPropKeyGroupExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
				materialPropKeyGroupExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
				materialPropKeyGroupExampleCriteria.andMaterialCategoryIdEqualTo(materialCategory.getId());
				List<MaterialPropKeyGroup> materialPropKeyGroupList = this.materialPropKeyGroupService.queryAllObjByExample(materialPropKeyGroupExample);
				materialCategory.setMaterialPropKeyGroupList(materialPropKeyGroupList);
			}
		}
		return ResponseResult.success(pageData);
	}

}
