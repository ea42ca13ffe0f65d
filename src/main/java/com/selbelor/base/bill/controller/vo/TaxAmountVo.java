/*
 * Lombok @Data bean whose amount, donation type and invoice rate are all held as strings, unlike
 * the BigDecimal amounts of TaxAmountDto.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import lombok.Data;

@Data
public class TaxAmountVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amount;
	private String donationType;
	private String invoiceRate;
}
