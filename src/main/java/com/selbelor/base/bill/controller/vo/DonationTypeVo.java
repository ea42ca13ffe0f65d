/*
 * Input for donation type lookups, in which invoice type, finance branch and economic issue must
 * be non-blank while use and donation type may be omitted. Bean Validation enforces these
 * constraints only where the object is validated.
 */
package com.selbelor.base.bill.controller.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * @Description 接受对象信息
 */
@Data
@ApiModel(value = "无偿类型输入参数")
public class DonationTypeVo {

    @NotBlank(message = "发票类型不能为空")
    @ApiModelProperty("发票类型_必传")
    private String invoiceType;

    @ApiModelProperty("用途")
    private String receiptUse;

    @NotBlank(message = "财务机构不能为空")
    @ApiModelProperty("财务机构_必传")
    private String finBranchCode;

    @ApiModelProperty("无偿赠送类型")
    private String donationType;

    @NotBlank(message = "经济事项不能为空")
    @ApiModelProperty("经济事项_必传")
    private String economicIssuesNo;

}
