/*
 * Carries tax-rate lookup input, with accessors, equals and hashCode generated by Lombok; only the
 * economic-issue number is validated.
 */
package com.selbelor.base.bill.controller.vo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class TaxRateVo {

    @ApiModelProperty("税率编号_查询集合时可不传")
    private String invoiceRate;

    @ApiModelProperty("无偿赠送类型_非无偿赠送时可不传")
    private String donationType;

    /**
     * Rejects null, empty or whitespace-only values, but only when the caller triggers bean
     * validation.
     */
    @NotBlank(message = "经济事项不能为空")
    @ApiModelProperty("经济事项编号")
    private String economicIssuesNo;

}
