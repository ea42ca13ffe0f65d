/*
 * Lombok @Data bean with three BigDecimal amounts: donation tax, amount without tax, and tax.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class TaxAmountDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal donationTaxAmount;
	private BigDecimal noTaxAmount;
	private BigDecimal taxAmount;
}
