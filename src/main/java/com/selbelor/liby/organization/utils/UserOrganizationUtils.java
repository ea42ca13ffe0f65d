/*
 * Static helper that looks up OrganizationService in the Spring context on each call, so code
 * without injection can fetch a user's factory codes.
 */
package com.selbelor.liby.organization.utils;

import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.liby.organization.service.OrganizationService;

import java.util.List;

/**
 * 用户的组织权限
 */
public final class UserOrganizationUtils {

	/**
	 * The private constructor blocks instances; the class holds only static members.
	 */
	private UserOrganizationUtils() {
	}

	/**
	 * 用户有权限的工厂编码
	 */
	public static List<String> getUserFactoryCode(String userId) {
		return SpringContextHolder.getOneBean(OrganizationService.class).queryFactoryCodeByUserId(userId);
	}
}
