package com.selbelor.base.certification.production.web.controller;

import com.selbelor.base.certification.common.CompanyFinishFlag;
import com.selbelor.base.certification.production.entity.CompanyProduction;
import com.selbelor.base.certification.production.entity.CompanyProductionExample;
import com.selbelor.base.certification.production.service.CompanyProductionService;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds no request state of its own; each handler reads the project and company from ProjectUtils
 * and CompanyUtils at call time.
 */
@Api("供应商准入--生产情况")
@Controller
@RequestMapping("companyProduction")
public class CompanyProductionController {


    @Resource
    protected CompanyProductionService companyProductionService;
    /**
     * Used only by findByPage and findAll, to turn an SRM code into a company id.
     */
    @Resource
    private CompanyService companyService;


    @ApiOperation(httpMethod = "POST", value = "批量创建供应商准入--生产情况")
    @RequestMapping("service/batchInsert")
    @ResponseBody
    public ResponseResult<Map<String, Integer>> batchInsert(@RequestBody List<CompanyProduction> companyProductionList) {
        // CollectionUtils.isEmpty is true for both null and an empty list, so either is rejected
        // before the service is called. The exception carries a message key and an argument array
        // as well as the text.
        if(CollectionUtils.isEmpty(companyProductionList)) {
            throw new CommonException("数据不能为空" , "base_canot_be_null" ,new Object[]{"操作失败，数据"});
        }
        // The service receives the project id and the current company alongside the rows, so the
        // client does not supply these.
        Integer productionStatus = companyProductionService.batchInsert(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), companyProductionList);
        CompanyFinishFlag companyFinishFlag = new CompanyFinishFlag();
        companyFinishFlag.setProduction(productionStatus);
        // Returns the status under the key production, e.g. a status of 1 gives {"production": 1}.
        Map<String, Integer> map = new HashMap<>();
        map.put("production",productionStatus);
        return ResponseResult.success(map);
    }

    @ApiOperation(httpMethod = "POST", value = "创建供应商准入--生产情况")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody CompanyProduction companyProduction) {
        // Hands the body as received to addObj and returns success without data.
        companyProductionService.addObj(companyProduction);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "编辑供应商准入--生产情况")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody CompanyProduction companyProduction) {
        // Edit needs an id, because the lookup below and the update both depend on it.
        Assert.isNotBlank(companyProduction.getId(), "id 为空，保存失败");
        CompanyProductionExample ownExample = new CompanyProductionExample();
        // Matches the one id only if it also belongs to the current project and current company. A
        // record of another supplier yields an empty result here.
        ownExample.createCriteria().andIdIn(Collections.singletonList(companyProduction.getId()))
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        // An empty result stops the request with an exception, so modifyObj is reached only for a
        // record the caller owns.
        if (companyProductionService.queryAllObjByExample(ownExample).isEmpty()) {
            throw new CommonException("记录不存在，保存失败");
        }
        companyProductionService.modifyObj(companyProduction);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除供应商准入--生产情况")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // Stops an empty list before building the example.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        CompanyProductionExample example = new CompanyProductionExample();
        // Ids outside the current project or company match no row and are left untouched; the
        // response is still success.
        example.createCriteria().andIdIn(ids).andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        companyProductionService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询供应商准入--生产情况")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false,
                    value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "pageNo", required = false,
                    value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false,
                    value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false,
                    value = "查询条件,属性名请参考 CompanyProduction ", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanyProduction>> findByPage(@RequestParam(required = false) String supCompanySrmCode,
                                                                 @RequestParam(defaultValue = "0") int pageNo,
                                                                 @RequestParam(defaultValue = "10") int pageSize,
                                                                 @RequestBody(required = false) QueryParamWapper wapper) {
        CompanyProductionExample example = new CompanyProductionExample();
        // pageNo and pageSize default to 0 and 10; how they map to rows is left to PageView.
        example.setPageView(new PageView<>(pageNo, pageSize));

        CompanyProductionExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            // Wrapper conditions go into the same Criteria as the project and supplier filters
            // added below. This keeps the scope filters on every query whether or not a wrapper is
            // sent.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // A null, empty or whitespace-only code falls back to the caller's own company.
        if (StringUtils.isBlank(supCompanySrmCode)) {
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        } else {
            // A code that resolves to no company fails the request rather than returning an empty
            // page.
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            if (company == null) {
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId());
        }

        // The service applies the page settings stored on the example and returns the page
        // together with its rows.
        PageView<CompanyProduction> pageData = companyProductionService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    @ApiOperation(httpMethod = "POST", value = "查询供应商准入--生产情况")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false,
                    value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false,
                    value = "查询条件,属性名请参考 CompanyProduction", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findAll")
    @ResponseBody
    public ResponseResult<List<CompanyProduction>> findAll(@RequestParam(required = false) String supCompanySrmCode, @RequestBody(required = false) QueryParamWapper wapper) throws IOException {
        List<CompanyProduction> companyProductionList;
        // Builds the same criteria as findByPage but sets no PageView, so every matching row is
        // returned in one list.
        CompanyProductionExample example = new CompanyProductionExample();
        CompanyProductionExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // Same fallback as findByPage: a blank code means the current company, otherwise the code
        // is resolved and must exist.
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
        companyProductionList = companyProductionService.queryAllObjByExample(example);
        return ResponseResult.success(companyProductionList);
    }

}
