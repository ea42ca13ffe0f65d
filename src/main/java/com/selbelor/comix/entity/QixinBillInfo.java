/*
 * Serializable bean for one bill-reconciliation record: business number, finish time, total price,
 * bill status and creation time. QixinBillInfoService reads these rows by business number and
 * writes them back.
 */
package com.selbelor.comix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 齐心对账单据：齐心已完成的业务单及其金额，对账（外部账单）时逐单比对并标记已对账
 */
public class QixinBillInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String businessNo;

	private Date finishTime;

	/**
	 * BigDecimal keeps the amount exact, so comparing it with another bill's amount has no binary
	 * rounding, unlike a double.
	 */
	private BigDecimal totalPrice;

	/**
	 * An Integer rather than an int, so a record built for a selective update can leave the status
	 * null.
	 */
	private Integer billStatus;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Integer getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(Integer billStatus) {
		this.billStatus = billStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
