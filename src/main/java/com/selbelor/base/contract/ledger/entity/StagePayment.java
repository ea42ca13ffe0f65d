/*
 * Plain serializable record for one contract stage payment, tied to a contract by id and number,
 * with a planned and an actual pay date. Both dates start null, and StagePaymentExample can filter
 * on a null actual date and an upper bound on the planned one.
 */
package com.selbelor.base.contract.ledger.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 阶段付款：合同台账的一笔阶段付款，计划付款日期与实际付款日期
 */
public class StagePayment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String contractId;

	private String contractNum;

	private Date planPayDate;

	/**
	 * Getter and setter share the Date instance, so mutating it changes this record.
	 */
	private Date actualPayDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractNum() {
		return contractNum;
	}

	public void setContractNum(String contractNum) {
		this.contractNum = contractNum;
	}

	public Date getPlanPayDate() {
		return planPayDate;
	}

	public void setPlanPayDate(Date planPayDate) {
		this.planPayDate = planPayDate;
	}

	public Date getActualPayDate() {
		return actualPayDate;
	}

	public void setActualPayDate(Date actualPayDate) {
		this.actualPayDate = actualPayDate;
	}
}
