/*
 * Fixed supplier standings, each carrying three strings set at declaration. The stored code
 * differs from the constant name; for example, WAIT_ELIMINATE stores "wait_eliminate" and maps to
 * the role "waitEliminateSupplier". The name field holds the display label.
 */
package com.selbelor.base.company.utils;

/**
 * 合作伙伴（供应商）在采购方处的角色；userRoleCode 是该角色的用户应有的角色编码
 */
public enum PartnerRoleEnum {

	STRANGER("stranger", "陌生", "strangerSupplier"),

	POTENIAL("potenial", "潜在", "potenialSupplier"),

	QUALIFIED("qualified", "合格", "qualifiedSupplier"),

	BOUNDED("bounded", "受限", "boundedSupplier"),

	WAIT_ELIMINATE("wait_eliminate", "待淘汰", "waitEliminateSupplier"),

	ELIMINATE("eliminate", "淘汰", "eliminateSupplier");

	private final String code;
	private final String name;
	private final String userRoleCode;

	PartnerRoleEnum(String code, String name, String userRoleCode) {
		this.code = code;
		this.name = name;
		this.userRoleCode = userRoleCode;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getUserRoleCode() {
		return userRoleCode;
	}
}
