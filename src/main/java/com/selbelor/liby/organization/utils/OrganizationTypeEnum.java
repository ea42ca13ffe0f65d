/*
 * Organization type codes passed to mapper queries; each constant has a fixed code, read through
 * getValue().
 */
package com.selbelor.liby.organization.utils;

/**
 * 组织的类型（ORGANIZATION_TYPE）
 */
public enum OrganizationTypeEnum {

	FACTORY("T001W");	//工厂（SAP 的工厂表 T001W）

	private final String value;

	OrganizationTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
