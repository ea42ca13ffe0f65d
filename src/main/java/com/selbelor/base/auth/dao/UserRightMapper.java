/*
 * Declares the MyBatis operations on UserRight records, keyed by a String id. The example-based
 * methods count, select, update or delete the rows matched by the criteria a UserRightExample
 * carries. insertBatch writes a whole list in one call, and selectByExampleByPage returns one page
 * of matches.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.UserRight;
import com.selbelor.base.auth.entity.UserRightExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserRightMapper {
    int countByExample(UserRightExample example);

    int deleteByExample(UserRightExample example);

    int deleteByPrimaryKey(String id);

    int insert(UserRight record);

    int insertSelective(UserRight record);

    List<UserRight> selectByExample(UserRightExample example);

    UserRight selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") UserRight record, @Param("example") UserRightExample example);

    int updateByExample(@Param("record") UserRight record, @Param("example") UserRightExample example);

    int updateByPrimaryKeySelective(UserRight record);

    int updateByPrimaryKey(UserRight record);

    int insertBatch(List<UserRight> list);

    /**
     * Used with a UserRightExample that has a PageView attached; the service puts the returned
     * list into that page view.
     */
    List<UserRight> selectByExampleByPage(UserRightExample example);
}
