/*
 * Response shape pairing a donation type code with its description text.
 */
package com.selbelor.base.bill.controller.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * @Description 返回对象信息
 */
@Data
@ApiModel(value = "无偿类型")
public class DonationTypeDto {

    @ApiModelProperty("无偿赠送类型")
    private String donationType;

    @ApiModelProperty("描述")
    private String donationTypeDesc;

}
