/*
 * Carries one bill invoice row with amounts as BigDecimal and times as Date; Lombok @Data
 * generates getters, setters, equals, hashCode and toString over every field.
 */
package com.selbelor.base.invoice.entity;

import com.selbelor.base.bill.entity.BillItem;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class BillInvoice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String billId;
	private String billNo;
	/**
	 * This nested list takes part in equals, hashCode and toString too, so comparing two invoices
	 * compares their item lists element by element.
	 */
	private List<BillItem> billVoucherList;
	private BigDecimal deductionAmount;
	private String id;
	private BigDecimal includeTaxAmount;
	private String invoiceDistribution;
	private String invoiceNo;
	private String invoiceText;
	private Date invoiceTime;
	private String invoiceTitle;
	private BigDecimal notIncludeTaxAmount;
	private Date postingTime;
	private Date standardDate;
	private BigDecimal taxAmount;
	private String taxCode;
	private BigDecimal voucherTaxAmount;
	private Date createTime;
	private Integer invoiceFlag;
	private Integer invoiceSignFlag;
	private Integer isBack;
	private String currencyType;
	private BigDecimal taxRate;
}
