/*
 * Serializable request row carrying a material code and description, with plain accessors that
 * store any value, null included.
 */
package com.selbelor.base.inquiry.web.vo;

import java.io.Serializable;

/**
 * 按询价物料生成模具清单的请求行
 */
public class GenerateMouldVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String materialCode;

	private String materialDesc;

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}
}
