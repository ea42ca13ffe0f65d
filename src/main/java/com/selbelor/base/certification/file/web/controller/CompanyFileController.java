/*
 * Spring MVC controller under "companyFile" that adds, edits, deletes and queries supplier
 * attachment records, handing all storage to CompanyFileService. Writes and the default queries
 * are scoped to the project id from ProjectUtils and the caller's company from CompanyUtils. The
 * two query endpoints can instead target another supplier, found by its SRM code through
 * CompanyService. They build a CompanyFileExample filtered by project, supplier company id and the
 * enable flag, then add any extra conditions from the request body. Edit first reads the record
 * back under the same project and company scope, and only then updates it.
 */
package com.selbelor.base.certification.file.web.controller;

import com.selbelor.base.certification.file.entity.CompanyFile;
import com.selbelor.base.certification.file.entity.CompanyFileExample;
import com.selbelor.base.certification.file.service.CompanyFileService;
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
 * @desc CompanyFile 前端控制器
 **/
@Api(value = "供应商准入-供应商附件信息")
@Controller
@RequestMapping("companyFile")
public class CompanyFileController {

    /**
     * Every endpoint reads or writes attachment records through this service.
     */
    @Resource
    private CompanyFileService companyFileService;

    /**
     * Used only by the two query endpoints, to turn a supCompanySrmCode into a company id.
     */
    @Resource
    private CompanyService companyService;

    @ApiOperation(value = "创建供应商附件信息", httpMethod = "POST")
    @RequestMapping(value = "/service/batchInsert")
    @ResponseBody
    public ResponseResult<Map<String,Integer>> batchInsert(@RequestBody List<CompanyFile> companyFiletList) {

        // CollectionUtils.isEmpty is true for both a null and an empty list, so a missing body and
        // "[]" fail the same way before the service is called.
        if(CollectionUtils.isEmpty(companyFiletList)){
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        // The service gets the project id and the whole current company, not just its id.
        companyFileService.batchInsert(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), companyFiletList);
        // The reply is a fixed map, "file" mapped to Constant.YES_INT. It does not report how many
        // rows were stored.
        Map<String,Integer> map=new HashMap<>();
        map.put("file",Constant.YES_INT);
        return ResponseResult.success(map);
    }

    @ApiOperation(value = "编辑供应商附件信息", httpMethod = "POST")
    @RequestMapping(value = "/service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody CompanyFile companyFile) {
        // StringUtils.isBlank rejects null, "" and whitespace-only ids before any query runs.
        if(StringUtils.isBlank(companyFile.getId())){
            throw new CommonException("id 为空，保存失败");
        }
        // Ownership check: the id must match a row in the current project that belongs to the
        // current company. For example, an id owned by company X, sent while company Y is current,
        // returns an empty list and the update is refused.
        CompanyFileExample ownExample = new CompanyFileExample();
        ownExample.createCriteria().andIdIn(Collections.singletonList(companyFile.getId()))
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if (companyFileService.queryAllObjByExample(ownExample).isEmpty()) {
            throw new CommonException("记录不存在，保存失败");
        }
        // modifyObj receives the request body exactly as sent. Only its id was checked above.
        companyFileService.modifyObj(companyFile);
        return ResponseResult.success();
    }

    @ApiOperation(value = "批量删除供应商附件信息", httpMethod = "POST")
    @RequestMapping(value = "/service/deleteObjByIds")
    @ResponseBody
    public ResponseResult<String> deleteObjByIds(@RequestBody(required = true) List<String> ids) {
        // A null or empty id list is rejected here. Filtering the ids by project and company is
        // done by the service, which receives both.
        if(CollectionUtils.isEmpty(ids)){
            throw new CommonException("删除失败,id不能为空");
        }
        companyFileService.deleteObjByIds(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), ids);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询供应商附件信息", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyFile", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "/service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanyFile>> findByPage(@RequestParam(required = false) String supCompanySrmCode,
                                                            @RequestParam(defaultValue = "0") int pageNo,
                                                            @RequestParam(defaultValue = "10") int pageSize,
                                                            @RequestBody(required = false) QueryParamWapper wapper) throws IOException {
        CompanyFileExample example = new CompanyFileExample();
        // pageNo and pageSize go into PageView unchanged. The defaults are 0 and 10.
        example.setPageView(new PageView(pageNo, pageSize));
        CompanyFileExample.Criteria criteria = example.createCriteria();
        // With no SRM code the query covers the caller's own company. Otherwise it covers the
        // company found by that code. Both branches keep only rows whose isEnable equals
        // Constant.YES_INT.
        if(StringUtils.isBlank(supCompanySrmCode)){
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }else {
            Company company=companyService.queryCompanyByCode(supCompanySrmCode);
            // An unknown SRM code throws instead of falling back to the caller's company.
            if(company==null){
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }
        if (wapper != null) {
            // Conditions from the body are added to the same criteria, next to the fixed project,
            // company and enable filters.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<CompanyFile> pageData = companyFileService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "查询全部供应商附件信息", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyFile", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "/service/findAll")
    @ResponseBody
    public ResponseResult<List<CompanyFile>> findAll(@RequestParam(required = false) String supCompanySrmCode,
                                                     @RequestBody(required = false) QueryParamWapper wapper) throws IOException {
        // No PageView is set, so every matching row is returned.
        CompanyFileExample example = new CompanyFileExample();
        CompanyFileExample.Criteria criteria = example.createCriteria();
        if(StringUtils.isBlank(supCompanySrmCode)){
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }else {
            // Same lookup as in findByPage: an unknown SRM code throws.
            Company company=companyService.queryCompanyByCode(supCompanySrmCode);
            if(company==null){
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId())
                    .andIsEnableEqualTo(Constant.YES_INT);

        }
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        List<CompanyFile> companyFileList = companyFileService.queryAllObjByExample(example);
        return ResponseResult.success(companyFileList);
    }

}
