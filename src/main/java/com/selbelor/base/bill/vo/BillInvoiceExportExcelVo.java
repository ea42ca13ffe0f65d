/*
 * Holds one invoice line row for an Excel export: goods or service name, unit, specification,
 * quantity, price, amounts, tax and discount figures, and tax classification fields. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.selbelor.base.bill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class BillInvoiceExportExcelVo {

    /**
     * Sequence number of the row; as an Integer it stays null until set.
     */
    @ApiModelProperty(value = "序号")
    private Integer no;
    @ApiModelProperty(value = "货物或应税劳务、服务名称")
    private String goodsandlaborName;
    @ApiModelProperty(value = "计量单位")
    private String materialUnit;
    @ApiModelProperty(value = "规格型号")
    private String materialDesc;
    @ApiModelProperty(value = "数量")
    private BigDecimal materialQuantity;
    /**
     * Swagger labels this only as the amount; BigDecimal keeps money values exact, like the other
     * monetary fields here.
     */
    @ApiModelProperty(value = "金额")
    private BigDecimal includeTaxAmount;
    @ApiModelProperty(value = "税率")
    private BigDecimal taxRate;
    @ApiModelProperty(value = "商品税目")
    private String productTax;
    @ApiModelProperty(value = "折扣金额")
    private BigDecimal deductionAmount;
    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;
    @ApiModelProperty(value = "折扣税额")
    private BigDecimal deductionTaxAmount;
    @ApiModelProperty(value = "折扣率")
    private BigDecimal decutionRate;
    @ApiModelProperty(value = "单价")
    private BigDecimal price;
    @ApiModelProperty(value = "价格方式")
    private String priceMode;
    @ApiModelProperty(value = "税收分类编码版本号")
    private String taxCodeVersion;
    @ApiModelProperty(value = "税收分类编码")
    private String taxCode;
    @ApiModelProperty(value = "企业商品编码")
    private String productCode;
    /**
     * Despite its name, remark is described as the flag for using a preferential tax policy, and
     * taxRemark below as the zero-rate flag.
     */
    @ApiModelProperty(value = "使用优惠政策标识")
    private String remark;
    @ApiModelProperty(value = "零税率标识")
    private String taxRemark;
    @ApiModelProperty(value = "优惠政策说明")
    private String information;
    @ApiModelProperty(value = "中外合作油气田标识")
    private String gasRemark;



}
