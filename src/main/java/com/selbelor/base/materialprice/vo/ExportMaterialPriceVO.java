/*
 * Describes one row of a material price export: easypoi's @Excel maps each field to a sheet column
 * by header name, Swagger's @ApiModelProperty labels the same field for API docs, and Lombok @Data
 * generates its accessors.
 */
package com.selbelor.base.materialprice.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

// 导出物料价格VO类
@Data
public class ExportMaterialPriceVO {

	/**
	 * A width of 25 widens the column; fields without one, such as institution code, currency and
	 * price, keep easypoi's default width.
	 */
	@Excel(name = "信息记录号", width = 25)
	@ApiModelProperty(value = "信息记录号")
	private String materialPriceNo;

	/**
	 * The API label says 商品 while the sheet header says 物料, so docs and export headers differ
	 * here.
	 */
	@ApiModelProperty(value = "商品编码")
	@Excel(name = "物料编码", width = 25)
	private String materialCode;

	@ApiModelProperty(value = "商品描述")
	@Excel(name = "物料描述", width = 25)
	private String description;

	@ApiModelProperty(value = "基本单位")
	@Excel(name = "基本单位", width = 25)
	private String basicUnit;

	@Excel(name = "机构编码")
    @ApiModelProperty(value = "机构编码")
    private String institutionsId;
	
	@Excel(name = "机构名称", width = 25)
	@ApiModelProperty(value = "机构名称")
	private String institutionsName;

	@Excel(name = "币种")
	@ApiModelProperty(value = "币种")
    private String currency;

	@Excel(name = "含税价格")
	@ApiModelProperty(value = "含税价格")
	private BigDecimal price;

	/**
	 * The start and end dates export as yyyy-MM-dd, so the time of day is dropped in the sheet.
	 */
	@Excel(name = "价格有效期开始", format = "yyyy-MM-dd", width = 25)
	@ApiModelProperty(value = "价格有效期开始")
	private Date validStartTime;

	@Excel(name = "价格有效期结束", format = "yyyy-MM-dd", width = 25)
	@ApiModelProperty(value = "价格有效期结束")
	private Date validEndTime;

}
