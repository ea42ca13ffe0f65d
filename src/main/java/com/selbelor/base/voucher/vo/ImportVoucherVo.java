/*
 * Carries a supplier SAP code with a start and end time for a voucher import. Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.selbelor.base.voucher.vo;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class ImportVoucherVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date endTime;
	private Date startTime;
	private String supCompanySapCode;

	/**
	 * Needed because declaring the three-argument constructor removes the implicit no-argument
	 * one.
	 */
	public ImportVoucherVo() {
	}

	public ImportVoucherVo(String supCompanySapCode, Date startTime, Date endTime) {
		this.supCompanySapCode = supCompanySapCode;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
