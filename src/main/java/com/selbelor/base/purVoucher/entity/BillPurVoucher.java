/*
 * Serializable Lombok data object for one purchase voucher row: material voucher and posting
 * details, linked purchase and delivery order numbers and items, supplier and purchaser IDs, and
 * quantities, prices and tax rate as BigDecimal.
 */
package com.selbelor.base.purVoucher.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class BillPurVoucher implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private BigDecimal priceEntity;
	private String purCompanyId;
	/**
	 * Boxed Integer flag that BillPurVoucherExample filters with andIsEnableEqualTo; it stays null
	 * until set.
	 */
	private Integer isEnable;
	/**
	 * Boxed Integer flag that BillPurVoucherExample filters with andBillFlagEqualTo.
	 */
	private Integer billFlag;
	private String supCompanyId;
	private String accountingYear;
	private String materialVoucherNo;
	private String voucherProject;
	private Date voucherTime;
	private Date postingTime;
	private String purchaseOrderNo;
	private String purchaseOrderItemNo;
	private String materialNo;
	private String materialDesc;
	private String stockSpaceCode;
	private String supCompanySapCode;
	private String supCompanyName;
	private String company;
	private String factory;
	private String billType;
	private BigDecimal materialQuantity;
	private String elementaryEntity;
	private String deliveryOrderNo;
	private String deliveryOrderItemNo;
	private String mark;
	private String voucherNo;
	private BigDecimal taxRate;
	private BigDecimal priceUnit;
	private BigDecimal orderPrice;
	private Date createTime;
}
