/*
 * Carries one invoice row linked by bill and business ids; Lombok @Data generates accessors,
 * equals, hashCode and toString, and invoiceRate is kept as a String while the amounts are
 * BigDecimal.
 */
package com.selbelor.base.invoice.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class VmsInvoice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String billId;
	private String id;
	private String businessId;
	private String billNo;
	private BigDecimal amount;
	private BigDecimal donationTaxAmount;
	private String invoiceCode;
	private Date invoiceDate;
	private String invoiceNo;
	private String invoiceRate;
	private String invoiceSeq;
	private BigDecimal summaryAmount;
	private BigDecimal taxAmount;
}
