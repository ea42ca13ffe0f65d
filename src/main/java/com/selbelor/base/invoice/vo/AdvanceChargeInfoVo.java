/*
 * Request payload for an advance-charge query. Lombok generates its accessors, and the two
 * NotBlank fields are checked only when a bean validator runs on the object.
 */
package com.selbelor.base.invoice.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@ApiModel("bep查询信息")
@Data
public class AdvanceChargeInfoVo {
    @NotBlank(message = "公司账套不能为空")
    @ApiModelProperty("公司账套")
    private String businessBook;

    /**
     * Unlike the account set and supplier number, this list has no NotBlank rule, so a null or
     * empty list passes validation.
     */
    @ApiModelProperty("动支费用申请流水号")
    private List<String> expensesApplyNoList;

    @NotBlank(message = "供应商编号不能为空")
    @ApiModelProperty("供应商编号")
    private String payeeNo;

    /**
     * The amount is held as text rather than a number.
     */
    @ApiModelProperty("报销总金额")
    private String reimburseAmount;

    @ApiModelProperty("责任人机构")
    private String resUserBranchId;
}
