/*
 * Lists the three portal template types with the string codes that templates store in their type
 * field.
 */
package com.selbelor.base.cms.module.utils;

/**
 * 门户模板的类型：首页、栏目页、文章页
 */
public enum TemplateTypeEnum {

	HOME("home"), MODULE("module"), ARTICLE("article");

	private String code;

	TemplateTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * 按编码找类型，找不到为空
	 */
	public static TemplateTypeEnum getEnum(String code) {
		for (TemplateTypeEnum type : values()) {
			// Matching is case-sensitive, so "Home" gives null; a null code also gives null
			// instead of throwing.
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}
}
