/*
 * Gathers one reimbursement request together with its details, attached files, advance charges,
 * external bill head and bill. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.selbelor.base.bill.entity;

import com.selbelor.base.invoice.entity.AdvanceChargeInfo;
import java.io.Serializable;
import java.lang.Object;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class Reimbursement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * None of the list fields has an initializer, so each stays null until it is set and must be
	 * checked before iterating.
	 */
	private List<AdvanceChargeInfo> advanceChargeInfos;
	private Date applyDate;
	private String applyDeptNo;
	private String applyFinBranchCode;
	private String applySource;
	private String applyUserPhone;
	private String applyWorkNum;
	private List<Object> bepApplyNos;
	private String budgetCenter;
	private String businessBook;
	private String businessId;
	private String currency;
	private com.selbelor.base.bill.entity.ExternalBillHead externalBillHead;
	private String id;
	private String isScan;
	private String isThirdpartyBalance;
	private BigDecimal lendAmount;
	private String notWriteOffReson;
	private String projectCode;
	private BigDecimal reimburseAmounts;
	private List<ReimburseDetail> reimburseDetails;
	private String reimburseReason;
	private List<ReimbursementFile> reimbursementFiles;
	private String responsibleDeptNo;
	private String responsibleFinBranchCode;
	private String responsibleUserPhone;
	private String responsibleWorkNum;
	private String seq;
	private com.selbelor.base.bill.entity.Bill bill;
	private String billNo;
	private Date createTime;
	private String createUser;
	private String fbk1;
	private String projectCodeDesc;
	private String status;
	private Date updateTime;
	private String updateUser;
	/**
	 * This is an Integer, while ExternalBillHead declares businessType as a String, so copying it
	 * between the two needs a conversion.
	 */
	private Integer businessType;
}
