/*
 * Exposes HTTP endpoints under companyBusiness/service/ for supplier business-situation records
 * and wraps every result in ResponseResult. Most endpoints take the project from ProjectUtils and
 * the supplier company from CompanyUtils and pass them to CompanyBusinessService as criteria, so
 * reads and writes stay within the caller's own records; create and findByPage add no such scope
 * here. findAll can instead target another supplier by its SRM code, resolved through
 * CompanyService.
 */
package com.selbelor.base.certification.business.web.controller;

import com.selbelor.base.certification.business.entity.CompanyBusiness;
import com.selbelor.base.certification.business.entity.CompanyBusinessExample;
import com.selbelor.base.certification.business.service.CompanyBusinessService;
import com.selbelor.base.certification.common.CompanyFinishFlag;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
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

@Api(tags = "供应商准入-业务情况")
@Controller
@RequestMapping("companyBusiness")
public class CompanyBusinessController {

    @Resource
    protected CompanyBusinessService companyBusinessService;
    
    @Resource
    private CompanyService companyService;

    @ApiOperation(
            httpMethod = "POST",
            value = "创建供应商准入-业务情况")
    @RequestMapping(value = "service/batchInsert")
    @ResponseBody
    public ResponseResult<Map<String, Integer>> batchInsert(@RequestBody List<CompanyBusiness> companyBusinessList) {
        CompanyFinishFlag companyFinishFlag = new CompanyFinishFlag();
        if (CollectionUtils.isEmpty(companyBusinessList)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        // All records for the current project and company are replaced. The returned 1 or 0 tells
        // whether every record is finished, and it is sent back under the key businessauth.
        Integer businessstatus = companyBusinessService.batchInsert(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), companyBusinessList);
        companyFinishFlag.setBusiness(businessstatus);
        Map<String,Integer> map = new HashMap<>();
        map.put("businessauth",businessstatus);
        return ResponseResult.success(map);
    }

    @ApiOperation(
            httpMethod = "POST",
            value = "创建供应商准入-业务情况")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody CompanyBusiness companyBusiness) {
        // The body is inserted as given, with whatever project and company ids it carries; no
        // scope from the current context is applied.
        companyBusinessService.addObj(companyBusiness);
        return ResponseResult.success();
    }

    @ApiOperation(
            httpMethod = "POST",
            value = "编辑供应商准入-业务情况")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody CompanyBusiness companyBusiness) {
        Assert.isNotBlank(companyBusiness.getId(), "id 为空，保存失败");
        // Before updating, the id is looked up together with the current project and company. An
        // empty result means the record is missing or belongs elsewhere, and the request fails
        // before modifyObj runs.
        CompanyBusinessExample ownExample = new CompanyBusinessExample();
        ownExample.createCriteria().andIdIn(Collections.singletonList(companyBusiness.getId()))
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if (companyBusinessService.queryAllObjByExample(ownExample).isEmpty()) {
            throw new CommonException("记录不存在，保存失败");
        }
        // modifyObj updates by primary key with only the non-null fields, so fields left out of
        // the body keep their stored values.
        companyBusinessService.modifyObj(companyBusiness);
        return ResponseResult.success();
    }

    @ApiOperation(
            httpMethod = "POST",
            value = "删除供应商准入-业务情况")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        CompanyBusinessExample example = new CompanyBusinessExample();
        // The ids are ANDed with the current project and company, so ids of other suppliers'
        // records match nothing and are left untouched; the service also rejects an example
        // without criteria.
        example.createCriteria().andIdIn(ids).andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        companyBusinessService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(
            httpMethod = "POST",
            value = "查询供应商准入-业务情况")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyBusiness", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanyBusiness>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                @RequestParam(defaultValue = "10") int pageSize,
                                                                @RequestBody(required = false) QueryParamWapper wapper) {
        CompanyBusinessExample example = new CompanyBusinessExample();
        // pageNo and pageSize default to 0 and 10 and go into a PageView that the service fills
        // and returns.
        example.setPageView(new PageView(pageNo, pageSize));
        // This method adds no project or company condition; any filtering comes from the wrapper
        // applied by CriteriaUtils.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<CompanyBusiness> pageData = companyBusinessService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    @ApiOperation(
            httpMethod = "POST",
            value = "查询供应商准入-业务情况")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyPatents", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findAll")
    @ResponseBody
    public ResponseResult<List<CompanyBusiness>> findAll(
    		@RequestParam(required = false)String supCompanySrmCode,
    		@RequestBody(required = false) QueryParamWapper wapper)
    		throws IOException {
    	CompanyBusinessExample example = new CompanyBusinessExample();
        // Newest records come first. The wrapper conditions and the scope below go into the same
        // criteria group, so they are all ANDed together.
        example.setOrderByClause("CREATE_TIME DESC");
        CompanyBusinessExample.Criteria criteria = example.createCriteria();
        if(wapper != null){
            CriteriaUtils.addCriterion(criteria,wapper);
        }
        // Without an SRM code the list is scoped to the current company; with one, the company is
        // looked up by code, and an unknown code fails the request. Both branches also restrict
        // the list to the current project and to rows whose isEnable equals YES_INT, the value
        // batchInsert writes on every row.
        if (StringUtils.isBlank(supCompanySrmCode)) {
			criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andIsEnableEqualTo(Constant.YES_INT);
		} else {
			Company company = companyService.queryCompanyByCode(supCompanySrmCode);
			if (company == null) {
				throw new CommonException("公司不存在，请检查");
			}
			criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);
		}
        // This goes through queryAllObjByExample, whose results stay cached until the next write
        // through this service evicts the cache.
        List<CompanyBusiness> companyBusinessList = companyBusinessService.queryAllObjByExample(example);
        return ResponseResult.success(companyBusinessList);
    }

}
