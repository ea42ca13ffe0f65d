/*
 * Lombok @Data bean pairing a receipt-use code with its description text.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import lombok.Data;

@Data
public class ReceiptUseTypeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String receiptUse;
	private String receiptUseDesc;
}
