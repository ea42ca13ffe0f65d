/*
 * Defines one spreadsheet row of a purchase-order line export, read by easypoi through the @Excel
 * annotation on each field. Each annotation gives the column header and width; for the two status
 * codes a replace table in label_value form writes a stored 1 or 2 as its label, and the send date
 * is written as yyyy-MM-dd. Columns cover the ordering company, supplier, material, quantities,
 * prices, warehouse and delivery details.
 */
package com.selbelor.base.purchase.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates the getters and setters that expose each column value, plus equals, hashCode
 * and toString over all fields.
 */
@Data
public class PurOrderItemExportVO {

	/* 采购单位 */
	@Excel(name = "公司名称", width = 25)
	private String purCompanyName;
	/* 下单负责人 */
	@Excel(name = "下单负责人", width = 25)
	private String purPlanerName;
	/* 采购订单号 */
	@Excel(name = "采购订单号", width = 20)
	private String orderNo;
	/* 发布状态 */
	@Excel(name = "发布状态", replace = {"未发送_1",
			"已发送_2"},width = 25)
	private Integer orderSendStatus;
	/* 发布日期 */
	@Excel(name = "发布日期", format = "yyyy-MM-dd", width = 20)
	private Date sendTime;

	/* 确认状态 */
	@Excel(name = "确认状态", replace = {"未确认_1",
			"已确认_2"}, width = 25)
	private Integer orderStatus;
	/* 供应商名称 */
	@Excel(name = "供应商名称", width = 25)
	private String supCompanyName;
	/* 采购申请单号 */
	@Excel(name = "采购申请单号", width = 25)
	private String purReqNo;
	/* 申请单行号 */
	@Excel(name = "申请单行号", width = 25)
	private String orderItemNo;
	/* 物料编码 */
	@Excel(name = "物料编码", width = 25)
	private String materialCode;

	/* 物料描述 */
	@Excel(name = "物料描述", width = 25)
	private String materialName;
	/* 订单数量 */
	@Excel(name = "订单数量", width = 25)
	private BigDecimal quantity;
	/* 基本单位 */
	@Excel(name = "基本单位", width = 25)
	private String orderUnit;
	/* 币别 */
	@Excel(name = "币别", width = 25)
	private String currency;
	/* 单价 */
	@Excel(name = "单价", width = 20)
	private BigDecimal taxUnitPrice;
	/* 运费 */
	@Excel(name = "运费", width = 20)
	private BigDecimal freight;
	/* 总价 */
	@Excel(name = "总价", width = 20)
	private BigDecimal totalPrice;
	/* 仓库描述 */
	@Excel(name = "仓库描述", width = 25)
	private String warehouseName;
	/* 已收货数量 */
	@Excel(name = "已收货数量", width = 25)
	private BigDecimal receivedQuantity;
	/* 在途数量 */
	@Excel(name = "在途数量", width = 25)
	private BigDecimal onwayQuantity;
	/* 收货地址 */
	@Excel(name = "收货地址", width = 25)
	private String deliveryLocation;
	/* 供应商订单号*/
	@Excel(name = "供应商订单号", width = 20)
	private String shopOrderNo;
	/* 供应商联系人 */
	@Excel(name = "供应商联系人", width = 25)
	private String supplierPerson;
	/* 供应商电话 */
	@Excel(name = "供应商电话", width = 25)
	private String supplierTel;
	

}
