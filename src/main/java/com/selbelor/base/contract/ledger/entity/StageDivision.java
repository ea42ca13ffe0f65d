/*
 * Plain serializable record for one contract stage, tied to a contract by id and number, with a
 * planned and an actual end date. Both dates start null, and StageDivisionExample can filter on a
 * null actual date and an upper bound on the planned one.
 */
package com.selbelor.base.contract.ledger.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 阶段划分：合同台账的一个阶段，计划完成日期与实际完成日期
 */
public class StageDivision implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String contractId;

	private String contractNum;

	private Date planEndDate;

	/**
	 * Getter and setter share the Date instance, so mutating it changes this record.
	 */
	private Date actualEndDate;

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

	public Date getPlanEndDate() {
		return planEndDate;
	}

	public void setPlanEndDate(Date planEndDate) {
		this.planEndDate = planEndDate;
	}

	public Date getActualEndDate() {
		return actualEndDate;
	}

	public void setActualEndDate(Date actualEndDate) {
		this.actualEndDate = actualEndDate;
	}
}
