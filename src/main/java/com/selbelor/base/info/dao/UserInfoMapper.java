/*
 * MyBatis mapper contract for UserInfo rows: reads, inserts, updates and deletes by primary key or
 * by a UserInfoExample filter, plus a batch insert and a paged select.
 */
package com.selbelor.base.info.dao;

import com.selbelor.base.info.entity.UserInfo;
import com.selbelor.base.info.entity.UserInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserInfoMapper {
    int countByExample(UserInfoExample example);

    int deleteByExample(UserInfoExample example);

    int deleteByPrimaryKey(String id);

    int insert(UserInfo record);

    int insertSelective(UserInfo record);

    List<UserInfo> selectByExample(UserInfoExample example);

    UserInfo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") UserInfo record, @Param("example") UserInfoExample example);

    int updateByExample(@Param("record") UserInfo record, @Param("example") UserInfoExample example);

    int updateByPrimaryKeySelective(UserInfo record);

    int updateByPrimaryKey(UserInfo record);
    
    int insertBatch(List<UserInfo> list);
    
    public List<UserInfo> selectByExampleByPage(UserInfoExample example);
}
