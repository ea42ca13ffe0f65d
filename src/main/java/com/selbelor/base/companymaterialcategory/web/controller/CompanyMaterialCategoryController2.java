/*
 * Serves a company's selected material category tree at companyMaterialCategory/service/list,
 * wrapped in a success ResponseResult. The optional supCompanySrmCode query parameter is passed to
 * the service as the company code, and when it is omitted the service falls back to the current
 * company.
 */
package com.selbelor.base.companymaterialcategory.web.controller;

import com.selbelor.base.companymaterialcategory.service.CompanyMaterialCategoryService2;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.material.entity.MaterialCategory;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 公司物料分类关系表
 */
@Api(tags = { "公司-物料分类关系表" })
@Controller("companyMaterialCategoryController2")
@RequestMapping("companyMaterialCategory")
public class CompanyMaterialCategoryController2 {

    @Resource
    protected CompanyMaterialCategoryService2 companyMaterialCategoryService;

    // The Swagger annotation documents GET, but @RequestMapping without a method attribute maps
    // this path for every HTTP method.
    @ApiOperation(httpMethod = "GET", value = "查询公司-物料分类关系表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商编码",
                    paramType = "query", dataType="String")
    })
    @RequestMapping("service/list")
    public @ResponseBody ResponseResult<List<MaterialCategory>> list(@RequestParam(name = "supCompanySrmCode", required = false) String companyCode) {
        List<MaterialCategory> result = companyMaterialCategoryService.findSelectedCategoryTree(companyCode);
        // A null from the service becomes an empty list, so the response always carries a list.
        if (result == null) {
            return ResponseResult.success(Collections.emptyList());
        }
        // Null elements are dropped; for example [a, null, b] is returned as [a, b].
        result = result.stream().filter(Objects::nonNull).collect(Collectors.toList());
        return ResponseResult.success(result);
    }

}
