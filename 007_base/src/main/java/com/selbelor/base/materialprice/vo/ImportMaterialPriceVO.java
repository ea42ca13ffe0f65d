package com.selbelor.base.materialprice.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Row shape read from the uploaded price sheet; each row is copied by matching property names onto
 * a MaterialPrice, so these names must stay equal to the entity's.
 */
@Data
public class ImportMaterialPriceVO {

    @ApiModelProperty(value = "物料编码")
    private String materialCode;

    @ApiModelProperty(value = "物料描述")
    private String description;

    @ApiModelProperty(value = "基本单位")
    private String basicUnit;

    @ApiModelProperty(value = "机构编码")
    private String institutionsId;

    @ApiModelProperty(value = "机构名称")
    private String institutionsName;

    @ApiModelProperty(value = "币种")
    private String currency;

    @ApiModelProperty(value = "含税价格")
    private BigDecimal price;

    @ApiModelProperty(value = "价格有效期开始")
    private Date validStartTime;

    @ApiModelProperty(value = "价格有效期结束")
    private Date validEndTime;

}
