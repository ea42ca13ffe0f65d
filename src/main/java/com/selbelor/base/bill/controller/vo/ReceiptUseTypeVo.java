/*
 * Lombok @Data bean of five string fields; isNotNeedEnDonation is held as a String, not a boolean.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import lombok.Data;

@Data
public class ReceiptUseTypeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessBook;
	private String economicIssuesNo;
	private String finBranchCode;
	private String invoiceType;
	private String isNotNeedEnDonation;
}
