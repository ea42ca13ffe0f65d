/*
 * Serializable stock-check result with Lombok accessors and Swagger descriptions, holding a
 * material code, stock id, a count and a pass flag.
 */
package com.selbelor.base.materialstore.web.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @description: 库存表
 */
@Data
@ApiModel("库存表")
public class CheckStoreVO implements Serializable {

    @ApiModelProperty(value = "物料编号")
    private String materialCode;
    @ApiModelProperty(value = "库存id")
    private String storeId;
    @ApiModelProperty(value = "库存名称")
    private Integer getNumber;
    @ApiModelProperty(value = "是否通过：0不通过，1通过")
    private Integer isOk;
}
