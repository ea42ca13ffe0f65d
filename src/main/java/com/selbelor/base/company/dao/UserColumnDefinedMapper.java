/*
 * MyBatis mapper for UserColumnDefined records, queried by String id or by
 * UserColumnDefinedExample. selectByUserModelCode binds its arguments by the @Param names userId
 * and modelCode, and because it returns one object, MyBatis raises an error when more than one row
 * matches.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.UserColumnDefined;
import com.selbelor.base.company.entity.UserColumnDefinedExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserColumnDefinedMapper {
    int deleteByPrimaryKey(String id);

    int insertSelective(UserColumnDefined record);

    List<UserColumnDefined> selectByExample(UserColumnDefinedExample example);

    List<UserColumnDefined> selectByExampleByPage(UserColumnDefinedExample example);

    UserColumnDefined selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(UserColumnDefined record);

    UserColumnDefined selectByUserModelCode(@Param("userId") String userId, @Param("modelCode") String modelCode);
}
