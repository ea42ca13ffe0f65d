/*
 * MyBatis mapper for organizations: an example-based select, and a lookup of a user's organization
 * codes filtered by type. The @Param names bind the statement's parameters.
 */
package com.selbelor.liby.organization.dao;

import com.selbelor.liby.organization.entity.Organization;
import com.selbelor.liby.organization.entity.OrganizationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrganizationMapper {

	List<Organization> selectByExample(OrganizationExample example);

	/**
	 * 用户所属组织（T_USER_ORGANIZATION）中类型为 type 的组织编码
	 */
	List<String> selectCodeByUserId(@Param("userId") String userId, @Param("type") String type);
}
