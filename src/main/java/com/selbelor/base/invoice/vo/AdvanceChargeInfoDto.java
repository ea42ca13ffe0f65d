/*
 * Holds one advance-payment record from the external expense system. Lombok generates the
 * accessors, equals, hashCode and toString, and the Swagger annotations describe the fields for
 * API documentation.
 */
package com.selbelor.base.invoice.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel(value="bep返回信息")
@Data
@ToString
@EqualsAndHashCode
public class AdvanceChargeInfoDto implements Serializable {

    @ApiModelProperty(value = "借款单据流水号")
    private String lendApplyNo;
    @ApiModelProperty(value = "借款单据编号")
    private String bepVoucherNo;

    @ApiModelProperty(value = "预付序号")
    private String lendSeq;

    @ApiModelProperty(value = "借款单据类型")
    private String lendType;

    @ApiModelProperty(value = "借款单据类型")
    private String lendTypeDesc;

    @ApiModelProperty(value = "财务机构")
    private String finBranchCode;
    @ApiModelProperty(value = "财务机构")
    private String finBranchCodeDesc;

    @ApiModelProperty(value = "借款事项说明")
    private String summary;

    @ApiModelProperty(value = "收款人")
    private String payeeNo;

    @ApiModelProperty(value = "供应商账号名称")
    private String payeeAccountName;

    @ApiModelProperty(value = "申请借款金额")
    private BigDecimal applyAmount;

    /**
     * This is the remaining repayment amount, separate from applyAmount.
     */
    @ApiModelProperty(value = "剩余还款金额")
    private BigDecimal amount;

    /**
     * Holds "0" or "1" as text, not a boolean.
     */
    @ApiModelProperty(value = "是否强制核销 0:不是强制核销 ；1:强制核销")
    private String isCompel;

    /**
     * This write-off amount is a String, unlike the BigDecimal amounts above.
     */
    @ApiModelProperty(value = "本次核销金额")
    private String writeOffSum;
}
