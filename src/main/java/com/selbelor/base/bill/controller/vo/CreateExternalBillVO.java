/*
 * Lombok @Data bean carrying an organization id, a type string and a start and end Date; nothing
 * checks the order of the two dates.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class CreateExternalBillVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date endTime;
	private String inTheOrganizationId;
	private Date startTime;
	private String type;
}
