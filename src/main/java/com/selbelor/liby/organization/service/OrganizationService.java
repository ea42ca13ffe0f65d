/*
 * Service contract for organization queries: rows by example, and the factory codes assigned to a
 * user.
 */
package com.selbelor.liby.organization.service;

import com.selbelor.liby.organization.entity.Organization;
import com.selbelor.liby.organization.entity.OrganizationExample;

import java.util.List;

/**
 * 组织（工厂等）
 */
public interface OrganizationService {

	List<Organization> queryAllObjByExample(OrganizationExample example);

	/**
	 * 分给用户的工厂的编码
	 */
	List<String> queryFactoryCodeByUserId(String userId);
}
