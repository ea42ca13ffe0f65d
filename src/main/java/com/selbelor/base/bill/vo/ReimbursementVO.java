/*
 * Carries one reimbursement form between the API and the bill services: applicant and
 * responsible-party codes, reason, amounts, linked application numbers, a bill, detail lines and
 * prepayment records. Lombok @Data generates accessors, equals, hashCode and toString for every
 * field, including the package-private ones.
 */
package com.selbelor.base.bill.vo;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.invoice.entity.AdvanceChargeInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 报销单
 */
@Data
@ApiModel("报销单")
public class ReimbursementVO {

    @ApiModelProperty("公司账套 --> 跟随单据账套")
    private String businessBook;
    @ApiModelProperty("申请人员工ID --> 前端选择")
    private String applyUseEmpId;
    @ApiModelProperty("申请人机构代码 --> 前端选择")
    private String applyFinBranchCode;
    @ApiModelProperty("申请人部门编号 --> 前端选择")
    private String applyDeptNo;
    @ApiModelProperty("申请人电话 --> 前端选择")
    private String applyUserPhone;
    @ApiModelProperty("责任人员工ID --> 前端选择")
    private String responsibleUseEmpId;
    @ApiModelProperty("责任人机构代码 --> 前端选择")
    private String responsibleFinBranchCode;
    @ApiModelProperty("责任人部门编号 --> 前端选择")
    private String responsibleDeptNo;
    @ApiModelProperty("责任人电话 --> 前端选择")
    private String responsibleUserPhone;
    /**
     * Kept as a Y/N string, not a boolean.
     */
    @ApiModelProperty("是否扫描(Y-是;N-否) --> 前端选择")
    private String isScan;
    @ApiModelProperty("报销事由 --> 前端选择")
    private String reimburseReason;
    @ApiModelProperty("预算中心 --> 前端选择")
    private String budgetCenter;
    @ApiModelProperty("项目编码 --> 系统项目编码")
    private String projectCode;
    /**
     * BigDecimal equals also compares scale, so 10.0 and 10.00 differ; compareTo treats them as
     * equal.
     */
    @ApiModelProperty("实际报销总金额 --> 计算报销金额")
    private BigDecimal reimburseAmounts;
    @ApiModelProperty("冲销预付款总金额 --> 前端选择")
    private BigDecimal lendAmount;
    @ApiModelProperty("币种（人民币-CNY）")
    private String currency;
    @ApiModelProperty("借款未核销理由")
    private String notWriteOffReson;
    @ApiModelProperty("是否第三方结算（Y-是，N-否）")
    private String isThirdpartyBalance;
    @ApiModelProperty("申请单列表")
    private List<String> bepApplyNos;


    Bill bill;

    @ApiModelProperty("报销单明细")
    List<ReimburseDetailVO> reimburseDetailVOS;

    /**
     * Like bill, package-private and undocumented in the API model.
     */
    List<AdvanceChargeInfo> advanceChargeInfos;

}
