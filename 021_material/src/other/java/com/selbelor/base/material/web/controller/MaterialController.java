/*
 * Serves HTTP endpoints for materials: a paged search of enabled materials that attaches each
 * material's property groups, keys and values, an enable or disable switch, a paged search over
 * extended material records, a JIT flag update, and a category list paged in memory. Each handler
 * builds an example with criteria, passes it to an injected service and wraps the result in
 * ResponseResult. The controller keeps no per-request state; the four services are the only shared
 * fields. In findByPage the number of queries grows as page size times groups times keys, because
 * each level is queried inside the loop of the level above.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialExt;
import com.selbelor.base.material.entity.MaterialExtExample;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;
import com.selbelor.base.material.service.MaterialPropKeyService;
import com.selbelor.base.material.service.MaterialPropValueService;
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

@Api("物料")
@Controller
@RequestMapping("material")
public class MaterialController {

	@Resource
	protected MaterialService materialService;
	@Resource
	protected MaterialPropKeyGroupService materialPropKeyGroupService;
	@Resource
	protected MaterialPropKeyService materialPropKeyService;
	@Resource
	protected MaterialPropValueService materialPropValueService;

	@ApiOperation(httpMethod = "POST", value = "查询物料")
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<Material>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam("查询条件,属性名请参考 Material") @RequestBody(required = false) QueryParamWapper queryParamWapper) {
		MaterialExample example = new MaterialExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// The fixed sort by material code keeps the same row order from one page request to the
		// next.
		example.setOrderByClause("MATERIAL_CODE ASC");
		MaterialExample.Criteria criteria = example.createCriteria();
		if (queryParamWapper != null) {
			// Caller conditions go into the same criteria as the enable filter below, so they
			// narrow the enabled rows and cannot widen them.
			CriteriaUtils.addCriterion(criteria, queryParamWapper);
		}

		// Only materials whose enable flag equals Constant.YES_INT are returned, whatever the
		// request body holds.
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		PageView<Material> pageData = materialService.queryObjByPage(example);

		List<Material> materialList = pageData.getQueryResult();
		if (CollectionUtils.isNotEmpty(materialList)) {
			for (Material material : materialList) {
				// A material with a blank category gets no property lookup and keeps its group
				// list as loaded.
				if (StringUtils.isBlank(material.getCategoryId())) {
					continue;
				}

				MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
				MaterialPropKeyGroupExample.Criteria materialPropKeyGroupExampleCriteria = materialPropKeyGroupExample
						.createCriteria();

				// 通过项目id查询
				materialPropKeyGroupExampleCriteria.andProjectIdEqualTo(material.getProjectId());
				// 通过公司id查询
				materialPropKeyGroupExampleCriteria.andCompanyIdEqualTo(material.getCompanyId());

				// Groups are matched on the material's own project, company and category, not on
				// the caller's.
				materialPropKeyGroupExampleCriteria.andMaterialCategoryIdEqualTo(material.getCategoryId());
				List<MaterialPropKeyGroup> materialPropKeyGroupList = materialPropKeyGroupService
						.queryAllObjByExample(materialPropKeyGroupExample);

				if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
					for (MaterialPropKeyGroup materialPropKeyGroup : materialPropKeyGroupList) {

						MaterialPropKeyExample materialPropKeyExampleExample = new MaterialPropKeyExample();
						MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExampleExample
								.createCriteria();
						// Keys are filtered by the caller's current project and company from
						// ProjectUtils and CompanyUtils, while groups and values use the
						// material's ids.
						materialPropKeyExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
						materialPropKeyExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
						materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());

						List<MaterialPropKey> materialPropKeyList = materialPropKeyService
								.queryAllObjByExample(materialPropKeyExampleExample);

						if (CollectionUtils.isNotEmpty(materialPropKeyList)) {

							for (MaterialPropKey materialPropKey : materialPropKeyList) {

								MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
								MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample
										.createCriteria();
								// A value row must match the material, the group, the key id and
								// the key text, inside the material's project and company.
								materialPropValueExampleCriteria.andProjectIdEqualTo(material.getProjectId());
								materialPropValueExampleCriteria.andCompanyIdEqualTo(material.getCompanyId());
								materialPropValueExampleCriteria.andMaterialIdEqualTo(material.getId());
								materialPropValueExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());
								materialPropValueExampleCriteria.andPropKeyIdEqualTo(materialPropKey.getId());
								materialPropValueExampleCriteria.andPropKeyEqualTo(materialPropKey.getPropKey());
								List<MaterialPropValue> materialPropValueList = materialPropValueService
										.queryAllObjByExample(materialPropValueExample);

								if (CollectionUtils.isNotEmpty(materialPropValueList)) {

									if (materialPropValueList.size() > 0) {
										// When several value rows match, only the first one the
										// service returns is copied onto the key, and the example
										// sets no order.
										MaterialPropValue materialPropValue = materialPropValueList.get(0);
										materialPropKey.setPropValue(materialPropValue.getPropValue());
									}

								}

							}
						}

						// The key list is attached even when it is empty, so clients get a list
						// and not a missing field.
						materialPropKeyGroup.setMaterialPropKeyList(materialPropKeyList);

					}
				}

				// Materials with a category always get a group list set, which may be empty.
				material.setMaterialPropKeyGroupList(materialPropKeyGroupList);

			}
		}
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "GET", value = "启用/禁止物料信息")
	@RequestMapping(value = "service/isEnable")
	@ResponseBody
	public ResponseResult<Integer> isEnable(@ApiParam("物料id") String id,
			@ApiParam("启用传1,禁用传0") Integer isEnable) {
		// A blank id is rejected before the service is called; isEnable is passed through
		// unchecked and may be null.
		if (StringUtils.isBlank(id)) {
			throw new CommonException("id为空,启用/禁止企业失败", "id_is_blank");

		}
		int result = materialService.isEnable(id, isEnable);
		return ResponseResult.success(result);
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料")
	@RequestMapping(value = "service/findByExtPage")
	@ResponseBody
	public ResponseResult<PageView<Material>> findByExtPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam("查询条件,属性名请参考 MaterialExt") @RequestBody(required = false) QueryParamWapper queryParamWapper) {
		MaterialExtExample extexample = new MaterialExtExample();
		extexample.setPageView(new PageView(pageNo, pageSize));
		// Caller criteria here use MaterialExt field names, and this endpoint adds no enable
		// filter.
		extexample.setOrderByClause("MATERIAL_CODE ASC");
		MaterialExtExample.Criteria criteria = extexample.createCriteria();
		if (queryParamWapper != null) {
			CriteriaUtils.addCriterion(criteria, queryParamWapper);
		}
		
		// This second example carries only the paging and is passed to queryExtByPage together
		// with the ext example.
		MaterialExample example = new MaterialExample();
		example.setPageView(new PageView(pageNo, pageSize));
		PageView<Material> pageData = materialService.queryExtByPage(example,extexample);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "GET", value = "更改JIT计划标识")
	@RequestMapping(value = "service/isJit")
	@ResponseBody
	public ResponseResult<String> isJit(@RequestBody MaterialExt materialExt,
			@ApiParam("是传Y,否传N") String jitItem) {
		// The id comes from the request body; jitItem is a separate request parameter.
		if (StringUtils.isBlank(materialExt.getId())) {
			throw new CommonException("id为空,更改失败", "id_is_blank");
		}
		MaterialExtExample example = new MaterialExtExample();
		// Id, factory and material code are ANDed in one criteria, so the update touches only rows
		// that match all three.
		example.createCriteria().andIdEqualTo(materialExt.getId()).andFactoryEqualTo(materialExt.getFactory())
				.andMaterialCodeEqualTo(materialExt.getMaterialCode());
		if (materialExt.getPurGroup() != null) {
			example.createCriteria().andPurGroupEqualTo(materialExt.getPurGroup());
		}
		// Only the exact string "0" stores "0". Any other value, including "Y" or "N", stores "1",
		// and a missing jitItem throws NullPointerException here.
		if(jitItem.equals("0")) {
			materialExt.setJitItem("0");
		}else {
			materialExt.setJitItem("1");
		}
		// The update is applied to the rows selected by the example, using the fields set on
		// materialExt.
		materialService.modifyMaterialExtByExample(materialExt,example);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询品类")
	@RequestMapping(value = "service/findForCategory")
	@ResponseBody
	public ResponseResult<PageView<Material>> findForCategory(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam("查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {
		// The whole category list is loaded and then paged in memory.
		List<Material> materialList = materialService.queryMaterialCategory();
		if(CollectionUtils.isEmpty(materialList)) {
			// An empty list returns an empty page with no row count set.
			return ResponseResult.success(new PageView<>(pageNo,pageSize));
		}
		PageView<Material> pageView = new PageView<Material>(pageNo,pageSize);
		pageView.setRowCount(materialList.size());
		// subList takes a view from PageView's start row (inclusive) to end row (exclusive), and a
		// bound outside 0 to size makes it throw IndexOutOfBoundsException.
		pageView.setQueryResult(materialList.subList(pageView.getStartRowNo(), pageView.getEndRowNo()));
		return ResponseResult.success(pageView);
	}
	
}
