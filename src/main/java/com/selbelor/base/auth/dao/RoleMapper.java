/*
 * Role data access by id or by RoleExample, including count, delete, update and a paged select;
 * the int results are row counts.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RoleMapper {

    int countByExample(RoleExample example);

    int deleteByExample(RoleExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Role record);

    List<Role> selectByExample(RoleExample example);

    Role selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Role record, @Param("example") RoleExample example);

    int updateByPrimaryKeySelective(Role record);

    List<Role> selectByExampleByPage(RoleExample example);
}
