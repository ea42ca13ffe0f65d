/*
 * Carries a supCompanyId, a remark and a changeEvent as plain strings; there is no logic or
 * validation, so each may be null.
 */
package com.selbelor.base.certification.company.vo;

import java.io.Serializable;

public class SupplierStatusChangeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String supCompanyId;

	private String remark;

	/**
	 * Free text; nothing here limits it to a fixed set of events.
	 */
	private String changeEvent;

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getChangeEvent() {
		return changeEvent;
	}

	public void setChangeEvent(String changeEvent) {
		this.changeEvent = changeEvent;
	}
}
