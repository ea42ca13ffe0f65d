/*
 * Holds one spreadsheet row of a material price import. easypoi fills each field from the column
 * whose header text equals its @Excel name. The controller then copies the fields by name onto a
 * MaterialPrice.
 */
package com.selbelor.base.materialprice.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class ImportMaterialPriceVO {

    @Excel(name = "物料编码")
    @ApiModelProperty(value = "物料编码")
    private String materialCode;

    @Excel(name = "物料描述")
    @ApiModelProperty(value = "物料描述")
    private String description;

    @Excel(name = "基本单位")
    @ApiModelProperty(value = "基本单位")
    private String basicUnit;

    @Excel(name = "机构编码")
    @ApiModelProperty(value = "机构编码")
    private String institutionsId;

    @Excel(name = "机构名称")
    @ApiModelProperty(value = "机构名称")
    private String institutionsName;

    @Excel(name = "币种")
    @ApiModelProperty(value = "币种")
    private String currency;

    @Excel(name = "含税价格")
    @ApiModelProperty(value = "含税价格")
    private BigDecimal price;

    /**
     * Cells for both validity bounds are read as dates in year-month-day form.
     */
    @Excel(name = "价格有效期开始", format = "yyyy-MM-dd")
    @ApiModelProperty(value = "价格有效期开始")
    private Date validStartTime;

    @Excel(name = "价格有效期结束", format = "yyyy-MM-dd")
    @ApiModelProperty(value = "价格有效期结束")
    private Date validEndTime;

}
