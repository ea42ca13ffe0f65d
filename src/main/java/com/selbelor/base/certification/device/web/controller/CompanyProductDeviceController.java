/*
 * Serves HTTP endpoints for a supplier's key production devices in the current project, taking the
 * project id from ProjectUtils and the company from CompanyUtils. create checks every submitted
 * device, then passes the whole list to the service's batchInsert and returns that call's integer
 * result in a map. edit first confirms the record belongs to the current project and company.
 * deleteByIds passes the ids to the service together with that project and company. The two query
 * endpoints use the current company by default, switch to another company when given its SRM code,
 * and append any optional wrapper conditions.
 */
package com.selbelor.base.certification.device.web.controller;

import com.selbelor.base.certification.common.CompanyFinishFlag;
import com.selbelor.base.certification.device.entity.CompanyProductDevice;
import com.selbelor.base.certification.device.entity.CompanyProductDeviceExample;
import com.selbelor.base.certification.device.service.CompanyProductDeviceService;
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

import java.math.BigDecimal;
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

@Api(value = "供应商准入-关键生产设备")
@Controller
@RequestMapping(value = "companyProductDevice")
public class CompanyProductDeviceController {

    @Resource
    protected CompanyProductDeviceService companyProductDeviceService;
    @Resource
    private CompanyService companyService;

    @ApiOperation(httpMethod = "POST", value = "创建供应商准入-关键生产设备")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<Map<String, Integer>> create(@RequestBody List<CompanyProductDevice> productDeviceList) {
        // The whole list is checked before anything is stored, so one invalid device rejects the
        // batch and nothing is written.
        if (CollectionUtils.isEmpty(productDeviceList)) {
            throw new CommonException("操作失败，数据不能为空");
        }
        for (CompanyProductDevice companyProductDevice : productDeviceList) {
            if (StringUtils.isBlank(companyProductDevice.getDeviceName())) {
                throw new CommonException("设备名称/型号不能为空");
            }
            // compareTo ignores scale, so 0 and 0.00 are both refused; only null and zero are
            // checked here.
            if (companyProductDevice.getQuantity() == null
                    || companyProductDevice.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                throw new CommonException("数量不能为空");
            }
            if (companyProductDevice.getOperationType() == null) {
                throw new CommonException("设备目前是否运作不能为空");
            }
            if (companyProductDevice.getDeviceProduceTime() == null) {
                throw new CommonException("设备生产时间不能为空");
            }
        }
        CompanyFinishFlag companyFinishFlag = new CompanyFinishFlag();
        // batchInsert receives the current project id and the current company, and the client gets
        // its integer result.
        Integer productDevice = companyProductDeviceService.batchInsert(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), productDeviceList);
        companyFinishFlag.setMainProductDevice(productDevice);
        Map<String, Integer> map = new HashMap<>();
        // The client reads the batch result under the key mainProductDevice.
        map.put("mainProductDevice", productDevice);
        return ResponseResult.success(map);
    }

    @ApiOperation(httpMethod = "POST", value = "编辑供应商准入-关键生产设备")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody CompanyProductDevice companyProductDevice) {
        if (StringUtils.isBlank(companyProductDevice.getId())) {
            throw new CommonException("id 为空，保存失败");
        }
        CompanyProductDeviceExample ownExample = new CompanyProductDeviceExample();
        // The id must match a record of the current project and company, so a client cannot edit
        // another supplier's device through this endpoint.
        ownExample.createCriteria().andIdIn(Collections.singletonList(companyProductDevice.getId()))
                .andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if (companyProductDeviceService.queryAllObjByExample(ownExample).isEmpty()) {
            throw new CommonException("记录不存在，保存失败");
        }
        companyProductDeviceService.modifyObj(companyProductDevice);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除供应商准入-关键生产设备")
    @RequestMapping(value = {"service/deleteByIds"})
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestParam(required = true) List<String> ids) {
        // An empty id list is refused before the service is called.
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("传递的id列表为空!");
        }
        companyProductDeviceService.deleteObjByIds(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询供应商准入-关键生产设备")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyProductDevice", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
    public ResponseResult<PageView<CompanyProductDevice>> findByPage(@RequestParam(required = false) String supCompanySrmCode,
                                                                     @RequestParam(defaultValue = "0") int pageNo,
                                                                     @RequestParam(defaultValue = "10") int pageSize,
                                                                     @RequestBody(required = false) QueryParamWapper wapper) {
        CompanyProductDeviceExample example = new CompanyProductDeviceExample();
        // pageNo and pageSize default to 0 and 10, and these page settings reach the service on
        // the example.
        example.setPageView(new PageView(pageNo, pageSize));
        CompanyProductDeviceExample.Criteria criteria = example.createCriteria();
        // With no code, the current company is used; with a code, the company is looked up and an
        // unknown code fails. Only enabled records are listed on this path.
        if (StringUtils.isBlank(supCompanySrmCode)) {
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andIsEnableEqualTo(Constant.YES_INT);
        } else {
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            if (company == null) {
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);
        }
        if (wapper != null) {
            // Wrapper conditions go into the same criteria object, so they narrow the project and
            // company filter rather than replace it.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<CompanyProductDevice> pageData = companyProductDeviceService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查询全部")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "supCompanySrmCode", required = false, value = "供应商SRM编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyPatents", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findAll"})
    @ResponseBody
    public ResponseResult<List<CompanyProductDevice>> findAll(@RequestParam(required = false) String supCompanySrmCode, @RequestBody(required = false) QueryParamWapper wapper) {
        CompanyProductDeviceExample example = new CompanyProductDeviceExample();
        CompanyProductDeviceExample.Criteria criteria = example.createCriteria();
        // Unlike findByPage, this query has no isEnable condition and no paging, so disabled
        // devices are returned too.
        if (StringUtils.isBlank(supCompanySrmCode)) {
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        } else {
            Company company = companyService.queryCompanyByCode(supCompanySrmCode);
            if (company == null) {
                throw new CommonException("公司不存在，请检查");
            }
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(company.getId());
        }
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        List<CompanyProductDevice> list = companyProductDeviceService.queryAllObjByExample(example);
        return ResponseResult.success(list);
    }
}
