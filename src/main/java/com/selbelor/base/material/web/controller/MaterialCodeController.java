/*
 * Looks up a material by its material code alone, with no company or project filter, and returns
 * the first match, throwing CommonException when the code is empty or no material has it.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialCodeService;
import com.selbelor.base.material.service.MaterialService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("采购方提供的的物料号信息查询")
@Controller
@RequestMapping("materialCode")
public class MaterialCodeController {

	@Resource
	protected MaterialCodeService materialCodeService;

	@Resource
	protected MaterialService materialService;

	/**
	 * 供应商通过采购方提供的的物料号查询采购方的物料数据
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商通过采购方提供的的物料号查询采购方的物料数据")
	@RequestMapping(value = "service/findByMaterialCode")
	@ResponseBody
	public ResponseResult<Material> findByMaterialCode(@ApiParam(value = "采购方物料编码", required = true) @RequestParam(required = true) String materialCode) {
		// required = true already refuses a missing parameter; isEmpty adds a check for an empty
		// string, while a whitespace-only code goes on to the query.
		if (StringUtils.isEmpty(materialCode)) {
			throw new CommonException("materialCode不能为空！", "base_canot_be_null", new Object[] {"materialCode"});
		}
		MaterialExample example = new MaterialExample();
		MaterialExample.Criteria exampleCriteria = example.createCriteria();
		// Only the code is matched, so a material from any company or project can be returned.
		exampleCriteria.andMaterialCodeEqualTo(materialCode);
		List<Material> materialList = materialService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(materialList)) {
			throw new CommonException("物料不存在", "do_not_exists", new Object[] {"物料"});
		}
		// No order is set on the example, so when several materials share the code the one
		// returned is whichever the query lists first.
		return ResponseResult.success(materialList.get(0));
	}

}
