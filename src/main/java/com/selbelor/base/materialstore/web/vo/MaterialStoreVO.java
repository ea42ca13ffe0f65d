/*
 * Row model for a stock summary that is exported to Excel with EasyPOI and documented in Swagger.
 * Each field uses the same label for its @Excel column header and its @ApiModelProperty, and every
 * column has width 25.
 */
package com.selbelor.base.materialstore.web.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 库存excel导出实体
 */
@Data
@ApiModel("库存excel导出实体")
public class MaterialStoreVO {
    @Excel(name = "机构名称",width = 25)
    @ApiModelProperty("机构名称")
    private String companyName;
    /**
     * The department code is held as a String, so EasyPOI writes it as text rather than as a
     * numeric cell.
     */
    @Excel(name = "部门编码",width = 25)
    @ApiModelProperty("部门编码")
    private String departmentId;
    @Excel(name = "部门名称",width = 25)
    @ApiModelProperty("部门名称")
    private String departmentName;
    @Excel(name = "物料名称",width = 25)
    @ApiModelProperty("物料名称")
    private String materialName;
    @Excel(name = "物料编号",width = 25)
    @ApiModelProperty("物料编号")
    private String materialCode;
    @Excel(name = "物料描述",width = 25)
    @ApiModelProperty("物料描述")
    private String description;
    @Excel(name = "仓库名称",width = 25)
    @ApiModelProperty("仓库名称")
    private String storeName;
    @Excel(name = "库存数量",width = 25)
    @ApiModelProperty("库存数量")
    private Integer storeNumber;
    /**
     * The occupied quantity has its own column beside the stock quantity, and the class does not
     * derive either value from the other.
     */
    @Excel(name = "占用数量",width = 25)
    @ApiModelProperty("占用数量")
    private Integer lockStoreNumber;
}
