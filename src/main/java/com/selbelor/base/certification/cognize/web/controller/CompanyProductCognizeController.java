/*
 * HTTP endpoints for product cognizance bills, each answering with a ResponseResult. Create and
 * modify check the body and its supplier id, set the operate status (YES_INT on create, NO_INT on
 * modify) and pass the current project's company id to the service as the purchasing company. Bill
 * generation, detail lookup and paged search read through the service and fill in project, user or
 * product type data before returning.
 */
package com.selbelor.base.certification.cognize.web.controller;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;
import com.selbelor.base.certification.cognize.service.CompanyProductCognizeService;
import com.selbelor.base.company.entity.Company;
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

/**
 * 供应商产品认定表单据controller
 *
 */
@Api(value = "供应商产品大类认定表")
@Controller
@RequestMapping("companyProductCognize")
public class CompanyProductCognizeController {

    @Resource
    protected CompanyProductCognizeService companyProductCognizeService;

    @ApiOperation(httpMethod = "POST", value = "创建供应商产品大类认定表单据")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody CompanyProductCognize data) {

        // Validation failures are reported by throwing CommonException, and the service is not
        // called in that case.
        if (null == data) {
            throw new CommonException("操作失败，数据不能为空!");
        }

        // StringUtils.isEmpty treats null and a zero-length string as missing, but a string of
        // spaces passes.
        if (StringUtils.isEmpty(data.getSupCompanyId())) {
            throw new CommonException("传递的供应商id为空,无法保存数据!");
        }
        //保存暂存单据状态
        data.setOperateStatus(Constant.YES_INT);
        // The purchasing company comes from the current project context, not from the request
        // body.
        String purCompanyId = ProjectUtils.getProject().getCompanyId();
        companyProductCognizeService.create(data,purCompanyId);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "修改供应商产品大类认定表单据")
    @RequestMapping("service/modifyData")
    @ResponseBody
    public ResponseResult<String> modifyData(@RequestBody CompanyProductCognize data) {

        // Same checks as create; only the status set below and the service method called differ.
        if (null == data) {
            throw new CommonException("操作失败，数据不能为空!");
        }

        if (StringUtils.isEmpty(data.getSupCompanyId())) {
            throw new CommonException("传递的供应商id为空,无法保存数据!");
        }
        //提交单据
        data.setOperateStatus(Constant.NO_INT);
        String purCompanyId = ProjectUtils.getProject().getCompanyId();
        companyProductCognizeService.modifyData(data,purCompanyId);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "生成单据信息")
    @RequestMapping("service/generateBillInfo")
    @ResponseBody
    public ResponseResult<CompanyProductCognize> generateBillInfo(@RequestBody Company company) {

        // The service builds the bill from the posted company. The controller then stamps the
        // current project id and uses the logged-in user's nickname as both the bill creator name
        // and the proposer.
        CompanyProductCognize data = companyProductCognizeService.generateBillInfo(company);
        data.setProjectId(ProjectUtils.getProjectId());
        User user = SpringSecurityUtils.getLoginUser();
        data.setCreateBillUserName(user.getNickName());
        data.setProposer(user.getNickName());
        return ResponseResult.success(data);
    }

    @ApiOperation(httpMethod = "POST", value = "查看供应商产品大类认定表单据详情")
    @RequestMapping("service/findDetailById")
    @ResponseBody
    public ResponseResult<CompanyProductCognize> findDetailById(@RequestParam(required = true) String id) {

        // An empty id is rejected here before any lookup.
        if (StringUtils.isEmpty(id)) {
            throw new CommonException("传递的id为空!");
        }
        CompanyProductCognize data = companyProductCognizeService.queryObjById(id);

        // A missing record is an error rather than an empty success.
        if (null == data) {
            throw new CommonException("根据id查找的单据不存在!");
        }
        // The loaded record gets its product type data before being returned, just as findByPage
        // does for each row.
        companyProductCognizeService.setProductTypeJsonData(data);

        return ResponseResult.success(data);
    }

    @ApiOperation(httpMethod = "POST", value = "查询供应商产品大类认定表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CompanyProductCognize", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanyProductCognize>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                               @RequestParam(defaultValue = "10") int pageSize,
                                                               @RequestBody(required = false) QueryParamWapper wapper) {
        CompanyProductCognizeExample example = new CompanyProductCognizeExample();
        // pageNo defaults to 0 and pageSize to 10, and both go straight into the PageView the
        // service pages by.
        example.setPageView(new PageView<>(pageNo, pageSize));
        // Newest bills come first.
        example.setOrderByClause("CREATE_TIME DESC");
        CompanyProductCognizeExample.Criteria criteria = example.createCriteria();
        // Without a body, only this enabled filter applies.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<CompanyProductCognize> pageData = companyProductCognizeService.queryObjByPage(example);

        List<CompanyProductCognize> list = pageData.getQueryResult();
        // Each row gets its product type data, and the list is then set back on the page before it
        // is returned.
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanyProductCognize data : list) {
                companyProductCognizeService.setProductTypeJsonData(data);
            }
            pageData.setQueryResult(list);
        }
        return ResponseResult.success(pageData);
    }


}
