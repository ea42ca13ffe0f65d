/*
 * RoleRight data access keyed by a String id, with RoleRightExample used for deleting, listing and
 * paged listing. Unlike RoleMapper, it has no count or update by example.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;

import java.util.List;

public interface RoleRightMapper {

    int deleteByExample(RoleRightExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(RoleRight record);

    List<RoleRight> selectByExample(RoleRightExample example);

    RoleRight selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(RoleRight record);

    List<RoleRight> selectByExampleByPage(RoleRightExample example);
}
