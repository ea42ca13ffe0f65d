/*
 * Lombok @Data record whose status fields are boxed Integers, so an unset status is null, not 0,
 * and counts as different in equals.
 */
package com.selbelor.base.deduction.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class DeductionBill implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deductionBillNo;
	private String id;
	private String purRemark;
	private String supRemark;
	private Integer verifyStatus;
	private Integer checkedStatus;
	private Integer confirmStatus;
	private Integer isEnable;
	private Date updateTime;
	private String checkedBillId;
}
