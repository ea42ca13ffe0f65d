/*
 * Derives a company's completion flag from five profile fields.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Constant;

import org.apache.commons.lang.StringUtils;

/**
 * 企业基本信息是否已填写完整
 */
public final class FinishFlagUtils {

	private FinishFlagUtils() {
	}

	/**
	 * 名称、联系人、手机、邮箱、地址都已填写时为 1，否则为 0
	 */
	public static Integer getFinishFlag(Company company) {
		// Whitespace-only values count as missing under isNotBlank; a null company throws on the
		// first getter.
		boolean finished = StringUtils.isNotBlank(company.getCompanyName())
				&& StringUtils.isNotBlank(company.getContacts())
				&& StringUtils.isNotBlank(company.getMobilephone())
				&& StringUtils.isNotBlank(company.getEmail())
				&& StringUtils.isNotBlank(company.getAddress());
		return finished ? Constant.YES_INT : Constant.NO_INT;
	}
}
