/*
 * Exposes supplier admission quality records through POST endpoints that wrap
 * CompanyQualityService results in ResponseResult. batchInsert, edit, deleteByIds and findAll's
 * default filter use the project id from ProjectUtils and the company from CompanyUtils, not
 * values from the request body. Edit and delete only act on records inside that scope. findByPage
 * applies only the client's query wrapper, while findAll can target another supplier by its SRM
 * code.
 */
package com.selbelor.base.certification.quality.web.controller;

import com.selbelor.base.certification.common.CompanyFinishFlag;
import com.selbelor.base.certification.quality.entity.CompanyQuality;
import com.selbelor.base.certification.quality.entity.CompanyQualityExample;
import com.selbelor.base.certification.quality.service.CompanyQualityService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Handlers are routed under companyQuality and return their ResponseResult as the response body.
 */
@Api(tags = {"供应商准入--质量管理"})
@Controller
@RequestMapping("companyQuality")
public class CompanyQualityController {

    @Resource
    protected CompanyQualityService companyQualityService;

    @Resource
    private CompanyService companyService;

    @ApiOperation(httpMethod = "POST", value = "批量创建供应商准入--质量管理")
    @RequestMapping("service/batchInsert")
    @ResponseBody
    public ResponseResult<Map<String,Integer>> batchInsert(@RequestBody List<CompanyQuality> companyQualityList) {
        Integer qualityStatus = companyQualityService.batchInsert(
                ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(),
                companyQualityList);
        CompanyFinishFlag companyFinishFlag = new CompanyFinishFlag();
        companyFinishFlag.setProprietaryTechnology(qualityStatus);
        Map<String,Integer> map=new HashMap<>();
        map.put("quality",qualityStatus);
        return ResponseResult.success(map);
    }

    @ApiOperation(httpMethod = "POST", value = "创建供应商准入--质量管理")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody CompanyQuality companyQuality) {
        companyQualityService.addObj(companyQuality);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑供应商准入--质量管理")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody CompanyQuality companyQuality) {
        Assert.isNotBlank(companyQuality.getId(), "id 为空，保存失败");
        // Ownership check: the id must belong to a record of the current project and supplier,
        // otherwise CommonException is thrown and nothing is updated. This read may be served from
        // the companyQuality cache, which every service write clears.
        CompanyQualityExample ownExample = new CompanyQualityExample();
        ownExample.createCriteria().andIdIn(Collections.singletonList(companyQuality.getId()))
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if (companyQualityService.queryAllObjByExample(ownExample).isEmpty()) {
            throw new CommonException("记录不存在，保存失败");
        }
        companyQualityService.modifyObj(companyQuality);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除供应商准入--质量管理")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        CompanyQualityExample example = new CompanyQualityExample();
        // Ids outside the current project and supplier match no row and are skipped without error.
        // The criteria always hold conditions, so the service's guard against deleting every row
        // passes.
        example.createCriteria().andIdIn(ids)
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        companyQualityService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询供应商准入--质量管理")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyQuality", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanyQuality>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        CompanyQualityExample example = new CompanyQualityExample();
        // pageNo defaults to 0 and pageSize to 10. No project or supplier condition is added, so
        // only the wrapper's conditions narrow the page.
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();
        // A missing body leaves the criteria without conditions.
        if(wapper != null){
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<CompanyQuality> pageData = companyQualityService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查询供应商准入--质量管理")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyPatents", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findAll")
    @ResponseBody
    public ResponseResult<List<CompanyQuality>> findAll(
            @RequestParam(required = false) String supCompanySrmCode,
            @RequestBody(required = false) QueryParamWapper wapper) throws IOException {
        CompanyQualityExample example = new CompanyQualityExample();
        // Results come back newest first by CREATE_TIME.
        example.setOrderByClause("CREATE_TIME DESC");
        CompanyQualityExample.Criteria criteria = example.createCriteria();
        // Without an SRM code the caller's own company is used. With a code, the company is looked
        // up, and an unknown code fails with CommonException instead of returning an empty list.
        if (StringUtils.isBlank(supCompanySrmCode)) {
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        } else {
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            if (company == null) {
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId());
        }

        if (wapper != null) {
            // The wrapper's conditions go into the same criteria object, so they add to the
            // project and supplier filter rather than replace it.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // The service caches this list per example and clears it on any write.
        List<CompanyQuality> companyQualityList = companyQualityService.queryAllObjByExample(example);
        return ResponseResult.success(companyQualityList);
    }

}
