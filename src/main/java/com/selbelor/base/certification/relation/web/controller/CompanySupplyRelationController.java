/*
 * Exposes HTTP endpoints that create, delete and look up employee supply relations for the
 * caller's project and supplier company. Writes hand the project id from ProjectUtils and the
 * current company from CompanyUtils to CompanySupplyRelationService, and the create call returns
 * the service's status inside a CompanyFinishFlag. The two look-up endpoints build the same filter
 * from project, supplier and enabled flag. The supplier is either the current company or a company
 * found by SRM code, and caller criteria from the request body are then added; findByPage pages
 * the result and findAll does not.
 */
package com.selbelor.base.certification.relation.web.controller;

import com.selbelor.base.certification.common.CompanyFinishFlag;
import com.selbelor.base.certification.relation.entity.CompanySupplyRelation;
import com.selbelor.base.certification.relation.entity.CompanySupplyRelationExample;
import com.selbelor.base.certification.relation.service.CompanySupplyRelationService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = "供应商准入-员工供货关系")
@Controller
@RequestMapping("companySupplyRelation")
public class CompanySupplyRelationController {

    /**
     * Receives every create, delete and query this controller issues.
     */
    @Resource
    private CompanySupplyRelationService  companySupplyRelationService;

    /**
     * Used only by the two look-up endpoints, to turn a supplier SRM code into a Company.
     */
    @Resource
    private CompanyService  companyService;


    /**
     * Takes the relations as a JSON array body. The project and company passed with them come from
     * ProjectUtils and CompanyUtils, not from request parameters.
     */
    @ApiOperation(httpMethod = "POST", value = "批量创建员工供货关系")
    @RequestMapping(value = "/service/batchInsert")
    @ResponseBody
    public ResponseResult<CompanyFinishFlag> batchInsert(@RequestBody List<CompanySupplyRelation> companySupplyRelationList){
        // A null body and an empty array both fail here, before the service is called; the
        // exception carries the message key base_canot_be_null and an argument array.
        if(CollectionUtils.isEmpty(companySupplyRelationList)){
            //操作失败，数据不能为空
            throw  new CommonException("数据不能为空","base_canot_be_null", new Object[]{"操作失败，数据"});
        }

        // 返回创建结果
        Integer relationStatus = companySupplyRelationService.batchInsert(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), companySupplyRelationList);
        // The service's Integer status is wrapped as the employeeSupplyRelationship field so the
        // caller can read it from the flag.
        CompanyFinishFlag companyFinishFlag = new CompanyFinishFlag();
        companyFinishFlag.setEmployeeSupplyRelationship(relationStatus);
        return ResponseResult.success(companyFinishFlag);
    }


    @ApiOperation(httpMethod = "POST", value = "批量删除员工供货关系")
    @RequestMapping(value = "/service/deleteObjByIds")
    @ResponseBody
    public ResponseResult<String> deleteObjByIds(@RequestBody(required = true) List<String> ids){
        // Spring rejects a missing body because of required = true, but an empty array still
        // arrives and is refused here.
        if(CollectionUtils.isEmpty(ids)){
            throw  new CommonException("删除失败,id不能为空");
        }
        // The current project and company are passed with the ids. Once the call returns, the
        // response is a success with no payload.
        companySupplyRelationService.deleteObjByIds(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), ids);

        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "查询员工供货关系")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanySupplyRelation", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanySupplyRelation>> findByPage(@RequestParam(required = false) String supCompanySrmCode,
                                                                      @RequestParam(defaultValue = "0")int pageNo,
                                                                      @RequestParam(defaultValue = "10")int pageSize,
                                                                      @RequestBody(required = false) QueryParamWapper wapper){
        CompanySupplyRelationExample example = new CompanySupplyRelationExample();
        // With pageNo and pageSize left out, the example carries PageView(0, 10).
        example.setPageView(new PageView(pageNo, pageSize));
        CompanySupplyRelationExample.Criteria criteria = example.createCriteria();

        // 默认查询当前 供应商的记录
        if(StringUtils.isBlank(supCompanySrmCode)){
            // A blank code counts as absent under StringUtils.isBlank, whether null, empty or
            // spaces only. The query then falls back to the caller's own company, so by default a
            // supplier sees its own enabled relations in the current project.
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }
        else{
            // 输入的供应商进行校验判断
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            // An unknown SRM code stops the request with an error rather than returning an empty
            // page.
            if (company == null ) {
                throw new CommonException("公司不存在，请检查");
            }

            // Same three filters as the default branch, but with the looked-up company's id in
            // place of the caller's.
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }

        // Body conditions are added to the same criteria object as the fixed filters; without a
        // body only the fixed filters apply.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        PageView<CompanySupplyRelation> pageData = companySupplyRelationService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    /**
     * Builds exactly the filter findByPage does, but sets no PageView on the example, so every
     * matching enabled relation comes back as one list.
     */
    @ApiOperation(httpMethod = "POST", value = "查询全部员工供货关系")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanySupplyRelation", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findAll")
    @ResponseBody
    public ResponseResult<List<CompanySupplyRelation>> findAll(@RequestParam(required = false) String supCompanySrmCode,
                                                               @RequestBody(required = false) QueryParamWapper wapper){
        CompanySupplyRelationExample example = new CompanySupplyRelationExample();
        CompanySupplyRelationExample.Criteria criteria = example.createCriteria();

        // 默认查询当前 供应商的记录
        if(StringUtils.isBlank(supCompanySrmCode)){
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }
        else{
            // 输入的供应商进行校验判断
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            // As in findByPage, an unknown code is an error, not an empty result.
            if (company == null ) {
                throw new CommonException("公司不存在，请检查");
            }

            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }

        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        // Unlike findByPage, this goes through queryAllObjByExample and returns a plain list with
        // no page data.
        List<CompanySupplyRelation> companySupplyRelationList = companySupplyRelationService.queryAllObjByExample(example);
        return ResponseResult.success(companySupplyRelationList);
    }

}
