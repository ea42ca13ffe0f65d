/*
 * MyBatis mapper for company roles and their rights. It clears or removes a role's grants, lists
 * the menus, buttons and operators a role holds, adds grants and roles only when absent, and pages
 * roles with company data. RoleRightServiceBaseCompany treats a zero result from
 * authorizeIfNotExist as an existing grant.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.company.entity.Role;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @description 角色管理--Mapper
 */
public interface CompanyRoleMapper {

	public int cancelAllAuthorityWithRole(@Param("roleId") String roleId);

	public List<Map> queryButtonsOfRole(@Param("roleId") String roleId);

	public List<Map> queryMenusOfRole(@Param("roleId") String roleId);

	public List<Map> queryOperatorsOfRole(@Param("roleId") String roleId);

	public int authorizeIfNotExist(RoleRight record);

	/**
	 * pageWithCompany and countWithCompany both take a loose parameter map, so the keys used must
	 * match the names in the mapped SQL.
	 */
	public List<Role> pageWithCompany(Map<String, Object> params);

	public int countWithCompany(Map<String, Object> params);

	public int addIfNotExistRoleCode(Role record);

	public int update(Role role);

	public Role get(String id);

	public List<Role> selectByExample(RoleExample example);

	public int cancelAuthorityById(@Param("roleId") String roleId, @Param("AuthorityId") String AuthorityId);

	public List<Role> selectByUserIds(@Param("userIds") List<String> userIds);

}
