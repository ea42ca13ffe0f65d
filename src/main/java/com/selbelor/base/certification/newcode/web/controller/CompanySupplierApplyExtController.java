/*
 * Serves the detail view used to extend a supplier's SAP code, keyed by its SRM code. It searches
 * the enabled extension records first and then the enabled supplier-code applications. It returns
 * the first match from whichever table has one, after filling in its business-scope data. It fails
 * with an error when neither table matches.
 */
package com.selbelor.base.certification.newcode.web.controller;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExtExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyExtService;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("供应商扩展SAP编码")
@Controller
@RequestMapping("companySupplierApplyExt")
public class CompanySupplierApplyExtController {

    @Resource
    protected CompanySupplierApplyExtService companySupplierApplyExtService;

    @Resource
    protected CompanySupplierApplyService companySupplierApplyService;

    /**
     * 扩展SAP编码查看详情的接口
     *
     * @param supCompanySrmCode
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "扩展SAP编码查看详情的接口")
    @RequestMapping("service/findDetailBySupCompanySrmCode")
    @ResponseBody
    public ResponseResult<CompanySupplierApply> findDetailBySupCompanySrmCode(@RequestParam(required = true)String supCompanySrmCode) {
        // An empty code is rejected here; a missing parameter is already rejected by Spring
        // because it is required.
        if (StringUtils.isEmpty(supCompanySrmCode)) {
            throw new CommonException("传递的供应商编码为空!");
        }
        CompanySupplierApplyExtExample example = new CompanySupplierApplyExtExample();
        example.createCriteria().andSupCompanySrmCodeEqualTo(supCompanySrmCode).andIsEnableEqualTo(Constant.YES_INT);
        // An extension record wins over an application with the same code; no order is set, so
        // with several matches the one the query returns first is used.
        List<CompanySupplierApplyExt> list = companySupplierApplyExtService.queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            CompanySupplierApplyExt extData = list.get(0);
            companySupplierApplyService.setProductTypeJsonData(extData);
            return ResponseResult.success(extData);
        } else {
            // 根据供应商编码查询申请单，如果有则清空id后返回
            CompanySupplierApplyExample applyExample = new CompanySupplierApplyExample();
            applyExample.createCriteria().andSupCompanySrmCodeEqualTo(supCompanySrmCode).andIsEnableEqualTo(Constant.YES_INT);
            // This query runs only when no enabled extension record exists for the code.
            List<CompanySupplierApply> appliList = companySupplierApplyService.queryAllObjByExample(applyExample);
            if (CollectionUtils.isNotEmpty(appliList)) {
                CompanySupplierApply applyData = appliList.get(0);
                applyData.setId(null);
                // 设置经营范围
                companySupplierApplyService.setProductTypeJsonData(applyData);
                return ResponseResult.success(applyData);
            }
        }
        // Reached when neither table has an enabled row for the code; the caller gets this
        // exception instead of an empty result.
        throw new CommonException("只有已完成的单据才可以扩展SAP编码!");
    }

}
