/*
 * Exposes HTTP endpoints that create, edit, delete and query material property key groups, each
 * confined to the project from ProjectUtils and the company from CompanyUtils. Writes stamp those
 * two ids onto the incoming group. Edit and delete first call checkExistsInCurrentCompany, so a
 * group outside the current scope is reported as missing. Delete also asks MaterialPropKeyService
 * for keys still pointing at the group and refuses if there are any. Both read endpoints load
 * groups and then run one key query per group to attach its enabled keys.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;
import com.selbelor.base.material.service.MaterialPropKeyService;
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

@Api("物料属性组")
@Controller
@RequestMapping("materialPropKeyGroup")
public class MaterialPropKeyGroupController {

	@Resource
	protected MaterialPropKeyGroupService materialPropKeyGroupService;

	@Resource
	protected MaterialPropKeyService materialPropKeyService;

	@Resource
	protected MaterialPropValueService materialPropValueService;
	
	@ApiOperation(httpMethod = "POST", value = "创建物料属性组")
	@RequestMapping("service/create")
	public @ResponseBody ResponseResult<String> create(@ApiParam(value = "物料属性组信息") @RequestBody MaterialPropKeyGroup materialPropKeyGroup) {
		// Clearing the id stops the client from choosing a record id. The project and company come
		// from the current context, not from the request body.
		materialPropKeyGroup.setId(null);
		materialPropKeyGroup.setProjectId(ProjectUtils.getProjectId());
		materialPropKeyGroup.setCompanyId(CompanyUtils.currentCompanyId());
		materialPropKeyGroupService.addObj(materialPropKeyGroup);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑物料属性组")
	@RequestMapping("service/edit")
	public @ResponseBody ResponseResult<String> edit(@ApiParam(value = "物料属性组信息") @RequestBody MaterialPropKeyGroup materialPropKeyGroup) {
		// A blank id is refused before any lookup, since the existence check and the update both
		// match on it.
		if (StringUtils.isBlank(materialPropKeyGroup.getId())) {
			throw new CommonException("id 为空，保存失败", "id_is_blank");
		}
		// An id belonging to another project or company fails here with data_not_exists, so it is
		// never passed to modifyObj.
		checkExistsInCurrentCompany(materialPropKeyGroup.getId());
		// Overwriting companyId and projectId keeps an edit from moving the group into another
		// scope, whatever the body carried.
		materialPropKeyGroup.setCompanyId(CompanyUtils.currentCompanyId());
		materialPropKeyGroup.setProjectId(ProjectUtils.getProjectId());
		materialPropKeyGroupService.modifyObj(materialPropKeyGroup);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除物料属性组")
	@RequestMapping("service/deleteById")
	public @ResponseBody ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		if (StringUtils.isBlank(id)) {
			throw new CommonException("id 为空，删除失败", "id_is_blank");
		}
		checkExistsInCurrentCompany(id);
		// 添加引用校验
		MaterialPropKeyExample materialPropKeyExample = new MaterialPropKeyExample();
		MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExample.createCriteria();
		materialPropKeyExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		materialPropKeyExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(id);

		List<MaterialPropKey> materialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExample);
		// One referencing key is enough to refuse. The two labels are passed as arguments
		// alongside the existing_ref_ass code.
		if (CollectionUtils.isNotEmpty(materialPropKeyList)) {
			throw new CommonException("该属性组下面存在属性key引用，无法删除", "existing_ref_ass", new Object[]{"该属性组", "属性key"});
		}

		// Reached only when the group exists in the current scope and no key references it.
		materialPropKeyGroupService.deleteObjById(id);
		return ResponseResult.success();
	}

	/**
	 * Throws data_not_exists unless a row matches the id together with the current project and
	 * company, so a missing id and one from another scope look the same to the caller. Edit and
	 * delete reject a blank id before calling this.
	 */
	private void checkExistsInCurrentCompany(String id) {
		MaterialPropKeyGroupExample example = new MaterialPropKeyGroupExample();
		MaterialPropKeyGroupExample.Criteria criteria = example.createCriteria();
		criteria.andIdEqualTo(id);
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if (CollectionUtils.isEmpty(materialPropKeyGroupService.queryAllObjByExample(example))) {
			throw new CommonException("数据不存在", "data_not_exists");
		}
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料属性组")
	@RequestMapping("service/findByPage")
	public @ResponseBody ResponseResult<PageView<MaterialPropKeyGroup>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件,属性名请参考 MaterialPropKeyGroup") @RequestBody(required = false) List<QueryParam> params) {
		
		// pageNo defaults to 0 and pageSize to 10, and both go into the PageView set on the
		// example. params is optional, and a null or empty list skips the dynamic criteria.
		MaterialPropKeyGroupExample example = new MaterialPropKeyGroupExample();
		example.setPageView(new PageView<MaterialPropKeyGroup>(pageNo, pageSize));
		MaterialPropKeyGroupExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(params)) {
			CriteriaUtils.addCriterion(criteria, params);
		}

		// The project and company conditions go on the same criteria after the caller's params, so
		// results stay in the current scope whatever filters were sent.
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());

		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		PageView<MaterialPropKeyGroup> pageData = materialPropKeyGroupService.queryObjByPage(example);

		List<MaterialPropKeyGroup> materialPropKeyGroupList = pageData.getQueryResult();

		// This runs one key query per group on the page, so a pageSize of 10 means up to 10 extra
		// queries. Only keys whose isEnable equals Constant.YES_INT are attached.
		if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
			for (MaterialPropKeyGroup materialPropKeyGroup : materialPropKeyGroupList) {
				MaterialPropKeyExample materialPropKeyExample = new MaterialPropKeyExample();
				MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExample.createCriteria();

				materialPropKeyExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
				materialPropKeyExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
				materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());

				materialPropKeyExampleCriteria.andIsEnableEqualTo(Constant.YES_INT);

				List<MaterialPropKey> materialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExample);

				// The list is set only when keys were found. A group with no enabled keys keeps
				// whatever materialPropKeyList it came back with from the page query.
				if(CollectionUtils.isNotEmpty(materialPropKeyList)){
					materialPropKeyGroup.setMaterialPropKeyList(materialPropKeyList);
				}
			}
		}

		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "根据物料分类物料属性组列表(不分页)")
	@RequestMapping("service/findAllPropKeyGroupByMaterialCategoryId")
	public @ResponseBody ResponseResult<List<MaterialPropKeyGroup>> findAllPropKeyGroupByMaterialCategoryId(@RequestParam(required = true) String materialCategoryId) {
		// A blank category id is refused, so the query below never runs without a category
		// condition.
		if (StringUtils.isBlank(materialCategoryId)) {
			throw new CommonException("id 为空", "id_is_blank");
		}

		MaterialPropKeyGroupExample example = new MaterialPropKeyGroupExample();
		MaterialPropKeyGroupExample.Criteria criteria = example.createCriteria();

		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());

		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());

		criteria.andMaterialCategoryIdEqualTo(materialCategoryId);

		// There is no paging here: every group of the category in the current project and company
		// is returned.
		List<MaterialPropKeyGroup> materialPropKeyGroupList = materialPropKeyGroupService.queryAllObjByExample(example);

		if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
			for (MaterialPropKeyGroup materialPropKeyGroup : materialPropKeyGroupList) {
				MaterialPropKeyExample materialPropKeyExample = new MaterialPropKeyExample();
				MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExample.createCriteria();

				// The group's own project and company ids are used. They equal the current ones
				// because the group query filtered on them.
				materialPropKeyExampleCriteria.andProjectIdEqualTo(materialPropKeyGroup.getProjectId());
				materialPropKeyExampleCriteria.andCompanyIdEqualTo(materialPropKeyGroup.getCompanyId());
				materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());
				materialPropKeyExampleCriteria.andIsEnableEqualTo(Constant.YES_INT);

				List<MaterialPropKey> materialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExample);

				// Unlike findByPage, the key list is assigned even when the query found no enabled
				// keys.
				materialPropKeyGroup.setMaterialPropKeyList(materialPropKeyList);

			}
		}

		return ResponseResult.success(materialPropKeyGroupList);
	}


}
