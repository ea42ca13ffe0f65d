/*
 * Serializable value object whose Lombok @Data accessors expose a company SAP code, a year range,
 * a payment time range and a type, none of them checked.
 */
package com.selbelor.base.payment.vo;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class BillPaymentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companySapCode;
	private Integer endYear;
	private Date paymentEndTime;
	private Date paymentStartTime;
	private Integer startYear;
	private String type;
}
