/*
 * Describes one Excel export row through easypoi @Excel annotations: name sets each column header
 * and width sets the column width. Lombok @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package com.selbelor.base.delivery.web.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 送货单明细导出的一行，属性从送货单行复制
 */
@Data
public class DeliveryOrderItemExportVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Excel(name = "送货单号", width = 20)
	private String deliveryOrderNo;

	@Excel(name = "送货单行号")
	private String deliveryOrderItemNo;

	@Excel(name = "采购订单号", width = 20)
	private String purOrderNo;

	@Excel(name = "订单行号")
	private String purOrderItemNo;

	@Excel(name = "物料编码", width = 20)
	private String materialNo;

	@Excel(name = "物料描述", width = 30)
	private String materialDesc;

	@Excel(name = "送货数量")
	private BigDecimal deliveryQuantity;

	@Excel(name = "收货数量")
	private BigDecimal receivedQuantity;

	@Excel(name = "单位")
	private String orderUnit;

	/**
	 * The format pattern writes only the year, month and day, so any time of day in deliveryDate
	 * is dropped from the cell.
	 */
	@Excel(name = "交货日期", format = "yyyy-MM-dd", width = 15)
	private Date deliveryDate;

	@Excel(name = "供应商", width = 30)
	private String companyName;

	@Excel(name = "采购方", width = 30)
	private String purCompanyName;
}
