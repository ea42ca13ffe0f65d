/*
 * Exposes HTTP endpoints for a supplier's key test and inspection equipment records, each scoped
 * to the project from ProjectUtils and, by default, to the company from CompanyUtils. Writes go
 * through CompanyEquipmentService: batchInsert sends a list and reports a completion status, edit
 * updates one row after confirming it belongs to the current project and company, and deleteByIds
 * hands ids to the service with that same scope. Both query endpoints build the same criteria,
 * either for the current company or for a company found by SRM code, keep only enabled rows, and
 * then add caller-supplied conditions from the wrapper.
 */
package com.selbelor.base.certification.equipment.web.controller;

import com.selbelor.base.certification.common.CompanyFinishFlag;
import com.selbelor.base.certification.equipment.entity.CompanyEquipment;
import com.selbelor.base.certification.equipment.entity.CompanyEquipmentExample;
import com.selbelor.base.certification.equipment.service.CompanyEquipmentService;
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

@Api("供应商准入-关键试验，检验设备")
@Controller
@RequestMapping("companyEquipment")
public class CompanyEquipmentController {

    @Resource
    private CompanyEquipmentService companyEquipmentService;

    @Resource
    private CompanyService companyService;

    /**
     * An empty or missing list is rejected before anything is written, and every quantity is
     * checked before the service call, so one bad row stops the whole batch; the service's Integer
     * result is returned as the mainTestEquipment field of a CompanyFinishFlag.
     */
    @ApiOperation(httpMethod = "POST", value = "创建关键试验，检验设备")
    @RequestMapping("service/batchInsert")
    @ResponseBody
    public ResponseResult<CompanyFinishFlag> batchInsert(
            @RequestBody List<CompanyEquipment> companyEquipmentList) {
        if (CollectionUtils.isEmpty(companyEquipmentList)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        for (CompanyEquipment companyEquipment : companyEquipmentList) {
            // The limit is the largest nine-digit number: 999999999 passes, 1000000000 throws.
            if (companyEquipment.getEquipmentQuantity() > 999999999) {
                throw new CommonException("设备数量不能超过九位数");
            }
        }
        // The service receives the full current company object, not just its id, together with the
        // project id.
        Integer equipmentStatus = companyEquipmentService.batchInsert(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), companyEquipmentList);
        CompanyFinishFlag companyFinishFlag = new CompanyFinishFlag();
        companyFinishFlag.setMainTestEquipment(equipmentStatus);
        return ResponseResult.success(companyFinishFlag);
    }

    @ApiOperation(httpMethod = "POST", value = "编辑关键试验，检验设备")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody CompanyEquipment companyEquipment) {
        if (StringUtils.isBlank(companyEquipment.getId())) {
            throw new CommonException("id 为空，保存失败");
        } else {
            // The lookup requires project, current company and id together, so an id that belongs
            // to another company or project finds nothing and the edit is refused.
            CompanyEquipmentExample example = new CompanyEquipmentExample();
            example.createCriteria()
                    .andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIdEqualTo(companyEquipment.getId());
            List<CompanyEquipment> existing = companyEquipmentService.queryAllObjByExample(example);
            if (CollectionUtils.isEmpty(existing)) {
                throw new CommonException("数据不存在，保存失败");
            }
            // Project and company are set from the current context after the check, so the saved
            // row stays under the same scope whatever the request body carried in these fields.
            companyEquipment.setProjectId(ProjectUtils.getProjectId());
            companyEquipment.setSupCompanyId(CompanyUtils.currentCompanyId());
            companyEquipmentService.modifyObj(companyEquipment);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除关键试验，检验设备")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(
            @RequestBody(required = true) List<String> ids) {
        // Empty or absent id lists are refused here; the service receives the project and the
        // current company along with the ids.
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("删除失败,ids不能为空");
        }
        companyEquipmentService.deleteObjByIds(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompany(), ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询关键试验，检验设备")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false,
                    value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页",
                    paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量",
                    paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false,
                    value = "查询条件,属性名请参考 CompanyEquipment", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanyEquipment>> findByPage(
            @RequestParam(required = false) String supCompanySrmCode,
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {

        // pageNo and pageSize go straight into the PageView, defaulting to 0 and 10 when omitted.
        CompanyEquipmentExample example = new CompanyEquipmentExample();
        CompanyEquipmentExample.Criteria criteria = example.createCriteria();
        example.setPageView(new PageView(pageNo, pageSize));
        // Without an SRM code the query targets the current company; with one, the company found
        // by that code takes its place, and an unknown code throws instead of returning an empty
        // page. Both branches keep only rows whose isEnable is Constant.YES_INT.
        if(StringUtils.isBlank(supCompanySrmCode)){
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }else{
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            if(company == null){
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }

        // Wrapper conditions are added to the same criteria object, after the project, company and
        // enabled conditions have been set.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<CompanyEquipment> pageData =
                companyEquipmentService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查询全部关键试验，检验设备")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false,
                    value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false,
                    value = "查询条件,属性名请参考 CompanyEquipment", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findAll")
    @ResponseBody
    public ResponseResult<List<CompanyEquipment>> findAll(
            @RequestParam(required = false) String supCompanySrmCode,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // Same scoping as findByPage, but with no PageView set, so every matching row is returned
        // in one list.
        CompanyEquipmentExample example = new CompanyEquipmentExample();
        CompanyEquipmentExample.Criteria criteria = example.createCriteria();
        if(StringUtils.isBlank(supCompanySrmCode)){
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }else{
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            if(company == null){
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andSupCompanyIdEqualTo(company.getId())
                    .andIsEnableEqualTo(Constant.YES_INT);
        }
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        List<CompanyEquipment> list = companyEquipmentService.queryAllObjByExample(example);
        return ResponseResult.success(list);
    }

}
