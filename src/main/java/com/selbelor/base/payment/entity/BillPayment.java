/*
 * Serializable entity holding only an id; Lombok @Data generates its accessors.
 */
package com.selbelor.base.payment.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class BillPayment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
}
