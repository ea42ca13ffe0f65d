/*
 * HTTP endpoints under companySupplierApply for supplier-code application records: create, modify,
 * build a draft, delete, send for approval, write to SAP, view, page through, add a remark and
 * print. Endpoints do at most light checks on the body or parameter. They fill in values from the
 * current project, company or logged-in user, then hand the work to CompanySupplierApplyService.
 * Create and modify leave different operate statuses on the record. The detail and page endpoints
 * run each returned record through setProductTypeJsonData before replying.
 */
package com.selbelor.base.certification.newcode.web.controller;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;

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

@Api("新供应商编码申请")
@Controller
@RequestMapping("companySupplierApply")
public class CompanySupplierApplyController {

    @Resource
    private CompanySupplierApplyService companySupplierApplyService;

    /**
     * 创建新供应商编码申请
     * @param data
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "创建新供应商编码申请")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody CompanySupplierApply data) {
        // A missing or JSON-null body arrives as null; rejecting it here keeps the setters below
        // from throwing a NullPointerException.
        if (null == data) {
            throw new  CommonException("操作失败，数据不能为空!");
        }
        // Create and modify both require the supplier company id; StringUtils.isEmpty treats null
        // and an empty string alike, so both count as missing.
        if (StringUtils.isEmpty(data.getSupCompanyId())) {
            throw new CommonException("传递的供应商id为空,无法保存数据!");
        }
        // Create sets Constant.YES_INT as the operate status while modifyData sets
        // Constant.NO_INT, so the two paths hand the service entities that differ in this field.
        data.setOperateStatus(Constant.YES_INT);
        // The company id comes from the current project, not from the request body.
        String purCompanyId = ProjectUtils.getProject().getCompanyId();
        companySupplierApplyService.create(data, purCompanyId);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "将供应商数据写入SAP")
    @RequestMapping("service/sendSupDataToSap")
    @ResponseBody
    public ResponseResult<String> sendSupDataToSap(@RequestBody CompanySupplierApply data) {
        // Unlike create and modify, no supplier id check is made here; any non-null body goes on
        // to writeToSap.
        if (null == data) {
            throw new  CommonException("操作失败，数据不能为空!");
        }
        String purCompanyId = ProjectUtils.getProject().getCompanyId();
        companySupplierApplyService.writeToSap(data, purCompanyId);
        return ResponseResult.success();
    }

    /**
     * 修改新供应商编码单据
     * @param data
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "修改新供应商编码单据")
    @RequestMapping("service/modifyData")
    @ResponseBody
    public ResponseResult<String> modifyData(@RequestBody CompanySupplierApply data) {
        if (null == data) {
            throw new  CommonException("操作失败，数据不能为空!");
        }
        if (StringUtils.isEmpty(data.getSupCompanyId())) {
            throw new CommonException("传递的供应商id为空,无法保存数据!");
        }
        // NO_INT here against YES_INT in create is the only field this controller sets differently
        // on the two paths.
        data.setOperateStatus(Constant.NO_INT);
        String purCompanyId = ProjectUtils.getProject().getCompanyId();
        companySupplierApplyService.modifyData(data, purCompanyId);
        return ResponseResult.success();
    }

    /**
     * 生成单据信息
     * @param company
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "生成单据信息")
    @RequestMapping("service/generateBillInfo")
    @ResponseBody
    public ResponseResult<CompanySupplierApply> generateBillInfo(@RequestBody Company company) {
        // The service builds the draft from the posted company; neither the body nor the returned
        // draft is checked for null before the setters below run.
        CompanySupplierApply data = companySupplierApplyService.generateBillInfo(company);
        //项目信息
        data.setProjectId(ProjectUtils.getProjectId());

        // The logged-in user's nickname fills both the bill creator and the proposer, so a fresh
        // draft names the caller in both fields.
        User user = SpringSecurityUtils.getLoginUser();
        data.setCreateBillUserName(user.getNickName());
        data.setProposer(user.getNickName());
        return ResponseResult.success(data);
    }

    /**
     * 删除新供应商编码申请
     * @param ids
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "删除新供应商编码申请")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds (@RequestBody List<String> ids) {
        // The id list is passed to the service as received; this controller checks neither that it
        // is non-empty nor that the ids exist.
        companySupplierApplyService.deleteByIds(ids);
        return ResponseResult.success();
    }

    /**
     * 发送审批
     * @param ids
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "发送审批")
    @RequestMapping("service/sendToApprove")
    @ResponseBody
    public ResponseResult<String> sendToApprove (@RequestBody List<String> ids) {
        // As with deletion, the ids go straight to the service with no check here.
        companySupplierApplyService.sendToApprove(ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查看新供应商编码申请表单据详情")
    @RequestMapping("service/findDetailById")
    @ResponseBody
    public ResponseResult<CompanySupplierApply> findDetailById (@RequestParam(required = true)String id) {
        // required = true makes Spring reject a missing id parameter, but an empty value still
        // binds, so this empty check is still needed.
        if (StringUtils.isEmpty(id)) {
            throw new CommonException("传递的id为空!");
        }
        CompanySupplierApply data = companySupplierApplyService.queryObjById(id);
        // An id that matches no record is reported as an error rather than as an empty success.
        if (null == data) {
            throw new CommonException("根据id查找的单据不存在!");
        }
        // 设置经营范围
        companySupplierApplyService.setProductTypeJsonData(data);
        return ResponseResult.success(data);
    }

    @ApiOperation(httpMethod = "POST", value = "添加备注")
    @RequestMapping("service/addRemark")
    @ResponseBody
    public ResponseResult<String> addRemark(@RequestBody CompanySupplierApply data) {
        // No null or field check is made here; the body is passed to addRemark as bound.
        companySupplierApplyService.addRemark(data);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询新供应商编码申请")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanySupplierApply", paramType = "body", dataType = "QueryParamWapper") })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanySupplierApply>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                     @RequestParam(defaultValue = "10") int pageSize,
                                                                     @RequestBody(required = false) QueryParamWapper wapper) {
        CompanySupplierApplyExample example = new CompanySupplierApplyExample();
        // pageNo and pageSize fall back to 0 and 10 when the query omits them.
        example.setPageView(new PageView<>(pageNo,pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        CompanySupplierApplyExample.Criteria criteria = example.createCriteria();
        // Only enabled records are listed; when wapper is null this is the sole condition, and
        // otherwise the caller's conditions are added to the same criteria object.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria,wapper);
        }
        PageView<CompanySupplierApply> pageData = companySupplierApplyService.queryObjByPage(example);
        List<CompanySupplierApply> list = pageData.getQueryResult();
        // Each record on the page is filled in place before the reply; a null or empty result list
        // skips this, and the page is returned as the service gave it.
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanySupplierApply data: list) {
                // 设置经营范围
                companySupplierApplyService.setProductTypeJsonData(data);
            }
            pageData.setQueryResult(list);
        }
        return ResponseResult.success(pageData);
    }

    // 新供应商编码申请表打印
    @ApiOperation(httpMethod = "POST", value = "新供应商编码申请表打印")
    @RequestMapping("service/print")
    @ResponseBody
    public ResponseResult<FileData> print(@RequestBody(required = true) List<CompanySupplierApply> data){
        // The printout is built from the posted records for the current project and the current
        // company's id; the body is required, so Spring rejects a request without one.
        FileData fileData = companySupplierApplyService.print(ProjectUtils.getProjectId(), CompanyUtils.currentCompany().getId(), data);
        return ResponseResult.success(fileData);
    }

}
