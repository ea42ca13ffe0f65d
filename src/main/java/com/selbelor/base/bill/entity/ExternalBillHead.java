/*
 * Carries a bill header together with its item lines, and Lombok @Data generates the accessors,
 * equals, hashCode and toString. The opera methods work out totals from the current money and
 * count fields without changing those fields. A caller must pass each result to the matching
 * setter to keep it.
 */
package com.selbelor.base.bill.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class ExternalBillHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountCode;
	private String accountSetId;
	private String accountSetName;
	private List<ExternalBillItem> billItemList;
	private BigDecimal businessMoney;
	private String businessNumber;
	private String businessType;
	private Date createTime;
	private String departId;
	private String departName;
	private String documentStart;
	private Date endTime;
	private String id;
	private String inTheOrganizationId;
	private String inTheOrganizationName;
	private String institutionsId;
	private String institutionsName;
	private String isConfirm;
	private String purCompanyFullName;
	private String purCompanyId;
	private String purCompanyName;
	private String purCompanySrmCode;
	private String reimbursementId;
	private Date startTime;
	private String supCompanySrmCode;
	private BigDecimal systemMoney;
	private String systemNumber;
	private String totalGroupId;
	private String totalGroupName;
	private String updateUser;
	private String billNo;
	private Integer createBillType;
	private String createUser;
	private String fbk1;
	private String purUserId;
	private String purUserName;
	private String supCompanyAddress;
	private String supComtactTelephone;
	private String supComtactUserName;
	private Date updateTime;
	private String supCompanyFullName;
	private String supCompanyId;
	private String supCompanyName;

	/** 业务金额加上 amount（未设时按 0 计） */
	public BigDecimal operaBusinessMoney(BigDecimal amount) {
		// Returns a new sum and leaves businessMoney unchanged. For example, a null businessMoney
		// plus 5.00 gives 5.00, while a null amount makes BigDecimal.add throw
		// NullPointerException.
		return (businessMoney == null ? BigDecimal.ZERO : businessMoney).add(amount);
	}

	/** 业务单据数加上 count（未设时按 0 计） */
	public String operaBusinessNumber(Integer count) {
		// The count is stored as text, so "3" plus 2 gives "5". A non-numeric businessNumber
		// throws NumberFormatException, and a null count fails when it is unboxed.
		return String.valueOf((businessNumber == null ? 0 : Integer.parseInt(businessNumber)) + count);
	}

	/** 系统金额加上 amount（未设时按 0 计） */
	public BigDecimal operaSystemMoney(BigDecimal amount) {
		// Follows the same rules as operaBusinessMoney: the result is only returned, and
		// systemMoney itself stays as it was.
		return (systemMoney == null ? BigDecimal.ZERO : systemMoney).add(amount);
	}

	/** 系统单据数加上 count（未设时按 0 计） */
	public String operaSystemNumber(Integer count) {
		// Parses the same way as operaBusinessNumber, so a systemNumber that is not a whole number
		// throws NumberFormatException before any addition happens.
		return String.valueOf((systemNumber == null ? 0 : Integer.parseInt(systemNumber)) + count);
	}
}
