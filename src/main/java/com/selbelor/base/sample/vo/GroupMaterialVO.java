/*
 * Holds one group key, a source order number plus a material code, together with that material's
 * name and description. It is the row type of the cached groupMaterialSelectByPage page and is the
 * base class that SampleComfirmInfoVO extends.
 */
package com.selbelor.base.sample.vo;

import java.io.Serializable;

/**
 * 按源单据号和物料分组的样品
 */
public class GroupMaterialVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Paired with materialCode, this forms the key that separates one group row from another.
	 */
	private String sapOrderNo;

	private String materialCode;

	private String materialName;

	private String materialDesc;

	public String getSapOrderNo() {
		return sapOrderNo;
	}

	public void setSapOrderNo(String sapOrderNo) {
		this.sapOrderNo = sapOrderNo;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}
}
