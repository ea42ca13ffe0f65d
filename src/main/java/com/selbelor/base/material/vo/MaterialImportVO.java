/*
 * Row bean that EasyPOI fills from the material import sheet by matching each @Excel name to a
 * column title; Lombok @Data generates the setters.
 */
package com.selbelor.base.material.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 物料主数据Excel导入行（模板 import/MaterialImport.xlsx）
 */
@Data
public class MaterialImportVO {

	@Excel(name = "物料分类编码")
	@ApiModelProperty(value = "物料分类编码")
	private String category;

	@Excel(name = "物料名称")
	@ApiModelProperty(value = "物料名称")
	private String materialName;

	@Excel(name = "物料描述")
	@ApiModelProperty(value = "物料描述")
	private String description;

	@Excel(name = "品牌")
	@ApiModelProperty(value = "品牌")
	private String brandName;

	/**
	 * This field is named colour here but materialColour in the export row, so copying between the
	 * two beans by property name skips it.
	 */
	@Excel(name = "颜色")
	@ApiModelProperty(value = "颜色")
	private String colour;

	@Excel(name = "规格")
	@ApiModelProperty(value = "规格")
	private String materialSpecification;

	@Excel(name = "基本单位")
	@ApiModelProperty(value = "基本单位")
	private String basicUnit;
}
