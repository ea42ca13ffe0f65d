/*
 * Lombok @Data bean with the same three fields as InvoiceRateDto: rate code, description and a
 * BigDecimal tax value.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class TaxRateDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invoiceRate;
	private String invoiceRateDesc;
	private BigDecimal taxValue;
}
