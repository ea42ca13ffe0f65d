/*
 * Spring component holding the role codes configured in company.contain-role-codes (empty by
 * default) and testing whether a caller's role codes hit any of them.
 */
package com.selbelor.base.company.entity;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 设置 company.contain-role-codes 中的角色编码（逗号分隔）
 */
@Component
public class RoleContainConfig {

	@Value("${company.contain-role-codes:}")
	private List<String> roleCodes;

	/**
	 * roleCodes 中有设置的角色
	 */
	public boolean isContains(List<String> roleCodes) {
		// Gives false for a null argument; otherwise true as soon as one code is in the configured
		// list, e.g. configured A,B and argument [C, B] gives true.
		return roleCodes != null && roleCodes.stream().anyMatch(this.roleCodes::contains);
	}
}
