/*
 * Holds one stored value of an extensible entity as a serializable bean: refId links the value to
 * its owning record, and the other descriptive fields mirror a PropertyDef. PropertyDef.buildValue
 * fills tplId, tplType, code, name, type, sortNo, dicGroupCode, readType and valueStr, and leaves
 * id and refId null.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;

/**
 * 可扩展实体（refId）按模板字段定义（code）存的一个值，valueStr 为字符串形式
 */
public class PropertyValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String refId;

	private String tplId;

	private String tplType;

	private String code;

	private String name;

	private String type;

	/**
	 * Kept as a String whatever the type field says, and this bean performs no conversion.
	 */
	private String valueStr;

	private Integer sortNo;

	private String dicGroupCode;

	private String readType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getTplId() {
		return tplId;
	}

	public void setTplId(String tplId) {
		this.tplId = tplId;
	}

	public String getTplType() {
		return tplType;
	}

	public void setTplType(String tplType) {
		this.tplType = tplType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValueStr() {
		return valueStr;
	}

	public void setValueStr(String valueStr) {
		this.valueStr = valueStr;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getDicGroupCode() {
		return dicGroupCode;
	}

	public void setDicGroupCode(String dicGroupCode) {
		this.dicGroupCode = dicGroupCode;
	}

	public String getReadType() {
		return readType;
	}

	public void setReadType(String readType) {
		this.readType = readType;
	}
}
