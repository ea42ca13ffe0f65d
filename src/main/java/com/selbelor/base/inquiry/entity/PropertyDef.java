/*
 * Describes one field of a template part, identified by tplId and tplType, with its code, display
 * name, type, ordering, length, dictionary group, default value and access settings. buildValue
 * turns the definition into a fresh PropertyValue seeded with the default, getDisplayName supplies
 * the label, and toString yields the code. The flags, such as isPrimitive, are Integers that this
 * bean stores without interpreting them.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;

/**
 * 模板的字段定义：模板（tplId）某一部分（tplType）的一个字段；isPrimitive 为是时对应实体本身的字段，否则其值存为属性值
 */
public class PropertyDef implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String tplId;

	private String tplType;

	private String code;

	private String name;

	private String type;

	private Integer sortNo;

	private Integer length;

	private String dicGroupCode;

	private String defaultValue;

	private String readType;

	private String writeType;

	private String purReadType;

	private Integer isPrimitive;

	private Integer isRequired;

	private Integer isSystemRequired;

	/**
	 * 按本定义生成一个属性值，值为定义的默认值
	 */
	public PropertyValue buildValue() {
		// Copies eight descriptive fields and places defaultValue into valueStr. The new value's
		// id and refId stay null, and length, writeType, purReadType and the three flags are not
		// carried over. For example, a definition with code "qty" and defaultValue "0" yields a
		// value with code "qty" and valueStr "0", and a null default gives a null valueStr.
		PropertyValue value = new PropertyValue();
		value.setTplId(tplId);
		value.setTplType(tplType);
		value.setCode(code);
		value.setName(name);
		value.setType(type);
		value.setSortNo(sortNo);
		value.setDicGroupCode(dicGroupCode);
		value.setReadType(readType);
		value.setValueStr(defaultValue);
		return value;
	}

	/**
	 * 表头、导出列上显示的名称
	 */
	public String getDisplayName() {
		return name;
	}

	@Override
	public String toString() {
		// Returns only the code, so logging or string concatenation of a definition shows its
		// code, or null when no code is set.
		return code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public String getDicGroupCode() {
		return dicGroupCode;
	}

	public void setDicGroupCode(String dicGroupCode) {
		this.dicGroupCode = dicGroupCode;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getReadType() {
		return readType;
	}

	public void setReadType(String readType) {
		this.readType = readType;
	}

	public String getWriteType() {
		return writeType;
	}

	public void setWriteType(String writeType) {
		this.writeType = writeType;
	}

	public String getPurReadType() {
		return purReadType;
	}

	public void setPurReadType(String purReadType) {
		this.purReadType = purReadType;
	}

	public Integer getIsPrimitive() {
		return isPrimitive;
	}

	public void setIsPrimitive(Integer isPrimitive) {
		this.isPrimitive = isPrimitive;
	}

	public Integer getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(Integer isRequired) {
		this.isRequired = isRequired;
	}

	public Integer getIsSystemRequired() {
		return isSystemRequired;
	}

	public void setIsSystemRequired(Integer isSystemRequired) {
		this.isSystemRequired = isSystemRequired;
	}
}
