/*
 * Four string fields of a rebate row; Lombok @Data generates their getters, setters, equals,
 * hashCode and toString.
 */
package com.selbelor.base.rebate.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class BillInvoiceRebate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String dbCrInd;
	private String billId;
	private String billInvoiceId;
}
