/*
 * UserRole access that mirrors RoleRightMapper: insert, read, update and delete by id, plus
 * delete, select and paged select driven by a UserRoleExample.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;

import java.util.List;

public interface UserRoleMapper {

    int deleteByExample(UserRoleExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(UserRole record);

    List<UserRole> selectByExample(UserRoleExample example);

    UserRole selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(UserRole record);

    List<UserRole> selectByExampleByPage(UserRoleExample example);
}
