/*
 * Holds one material-voucher reconciliation row (buyer, supplier, purchase order line, material,
 * posting date, tax and rebate amounts) and maps each field to a spreadsheet column for easypoi
 * import and export. Three fields carry @NotBlank: the supplier SAP code, the voucher number and
 * the voucher line number. The Excel replace mappings turn the billFlag and isRebate cell labels
 * into 1 or 0 and back, so a cell reading 已对账 is stored as 1. postingTime is written and read as
 * yyyy-MM-dd.
 */
package com.selbelor.base.voucher.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import org.hibernate.validator.constraints.NotBlank;

@Data
public class BillVoucherVo  implements Serializable {

	/* 采购商公司全称 */
	@Excel(width = 30, name = "采购商公司全称")
	private String purCompanyFullName;
	/* 供应商公司全称 */
	@Excel(width = 30, name = "供应商公司全称")
	private String supCompanyFullName;
	/* 供应商公司sap编码 */
	@Excel(width = 20, name = "供应商公司SAP编码")
	@NotBlank(message = "供应商公司SAP编码不能为空")
	private String supCompanySapCode;
	/* 采购单号 */
	@Excel(width = 20, name = "采购单号")
	private String purchaseOrderNo;
	/* 采购单行号 */
	@Excel(width = 20, name = "采购单行号")
	private String purchaseOrderItemNo;
	/* 物料编码 */
	@Excel(width = 20, name = "物料编码")
	private String materialNo;
	/* 物料描述 */
	@Excel(width = 30, name = "物料描述")
	private String materialDesc;
	/* 物料数量 */
	@Excel(width = 20, name = "物料数量")
	private BigDecimal materialQuantity;
	/* 物料凭证号 */
	@Excel(width = 20, name = "物料凭证号")
	@NotBlank(message = "物料凭证号不能为空")
	private String materialVoucherNo;
	/* 物料凭证行号 */
	@Excel(width = 20, name = "物料凭证行号")
	@NotBlank(message = "物料凭证行号不能为空")
	private String materialVoucherItemNo;
	/* 过账时间 */
	@Excel(width = 20, name = "过账时间", format = "yyyy-MM-dd", importFormat = "yyyy-MM-dd")
	private Date postingTime;
	/* 货币类型 */
	@Excel(width = 20, name = "货币类型")
	private String currencyType;
	/* 移动类型 */
	@Excel(width = 20, name = "移动类型")
	private String billType;
	/* 移动类型符号 */
	@Excel(width = 20, name = "移动类型符号")
	private String billTypeSign;
	/* 是否对账: 1已对账,0未对账 */
	@Excel(width = 20, name = "是否对账", replace = {"已对账_1", "未对账_0"})
	private Integer billFlag;
	/* 工厂 */
	@Excel(width = 20, name = "工厂")
	private String factory;
	/* 项目类别 */
	@Excel(width = 20, name = "项目类别")
	private String projectTypes;
	/* 税码 */
	@Excel(width = 20, name = "税码")
	private String taxCode;
	/* 税率 */
	@Excel(width = 20, name = "税率")
	private BigDecimal taxRate;
	/* 最新采购信息记录价格 */
	@Excel(width = 20, name = "最新采购信息记录价格")
	private BigDecimal latestPrice;
	/* 单价 */
	@Excel(width = 20, name = "单价")
	private BigDecimal orderPrice;
	/* 开票未税金额 */
	@Excel(width = 20, name = "开票未税金额")
	private BigDecimal notIncludeTaxAmount;
	/* 开票含税金额 */
	@Excel(width = 20, name = "开票含税金额")
	private BigDecimal includeTaxAmount;
	/* 开票税额 */
	@Excel(width = 20, name = "开票税额")
	private BigDecimal taxAmount;
	/* 是否折让:0否 ,1是  */
	@Excel(width = 20, name = "是否折让", replace = {"是_1", "否_0"})
	private Integer isRebate;
	/* 折让不含税金额 */
	@Excel(width = 20, name = "折让不含税金额")
	private BigDecimal rebateNotIncludeTaxAmount;
	/* 折让含税金额 */
	@Excel(width = 20, name = "折让含税金额")
	private BigDecimal rebateIncludeTaxAmount;
	/* 折让税额 */
	@Excel(width = 20, name = "折让税额")
	private BigDecimal rebateTaxAmount;
	/* 订单总金额 */
	@Excel(width = 20, name = "订单总金额")
	private BigDecimal orderAmount;
	/* 物料单位 */
	@Excel(width = 20, name = "物料单位")
	private String materialUnit;

	/**
	 * The fixed serialVersionUID keeps the serialized form's version stable. After a field's type
	 * changes, previously serialized instances may fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

}
