/*
 * Serializable holder for one supplier group row: id, group name, supplier SAP code and an enable
 * flag, with getters and setters that do no checks.
 */
package com.selbelor.base.accountGroup.entity;

import java.io.Serializable;

/**
 * 供应商分组：按组决定对账单的自动推送。
 */
public class SupGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String supGroupName;

	private String supCompanySapCode;

	/**
	 * Boxed Integer, so null means unset; SupGroupExample filters it through the IS_ENABLE column.
	 */
	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupGroupName() {
		return supGroupName;
	}

	public void setSupGroupName(String supGroupName) {
		this.supGroupName = supGroupName;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
