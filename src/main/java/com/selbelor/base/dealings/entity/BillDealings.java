/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString over every field, making
 * this a mutable serializable record.
 */
package com.selbelor.base.dealings.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class BillDealings implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clearingMark;
	private String id;
	private String projectId;
	/**
	 * Boxed, so it is null until set, and null differs from 0 in equals.
	 */
	private Integer isEnable;
	private String supCompanySapCode;
	private String purCompanyId;
	private String companyCode;
	private String companyName;
	private String supCompanySapName;
	private Date postingDate;
	private String voucherType;
	private String subject;
	private String subjectRemark;
	private String voucherNo;
	private String accountingYear;
	private String voucherItemNo;
	private String direction;
	/**
	 * The generated equals compares with BigDecimal.equals, so 1.0 and 1.00 count as different.
	 */
	private BigDecimal localCurrencyPrice;
	private String localCurrency;
	private String remark;
	private Date createTime;
}
