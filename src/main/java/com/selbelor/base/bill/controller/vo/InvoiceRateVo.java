/*
 * Lombok @Data bean holding an invoice code, number and sequence, all kept as strings.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import lombok.Data;

@Data
public class InvoiceRateVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invoiceCode;
	private String invoiceNo;
	private String invoiceSeq;
}
