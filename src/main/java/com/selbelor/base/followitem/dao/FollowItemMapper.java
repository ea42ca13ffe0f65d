/*
 * MyBatis mapper for follow item rows, looked up either by their String primary key or by a
 * FollowItemExample condition object. Counts, deletes, updates and selects go through the example,
 * and inserts and updates come in full and selective forms. It also has a list-based batch insert
 * and a paged select, which the follow item service calls.
 */
package com.selbelor.base.followitem.dao;

import com.selbelor.base.followitem.entity.FollowItem;
import com.selbelor.base.followitem.entity.FollowItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FollowItemMapper {
    int countByExample(FollowItemExample example);

    int deleteByExample(FollowItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(FollowItem record);

    int insertSelective(FollowItem record);

    List<FollowItem> selectByExample(FollowItemExample example);

    FollowItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") FollowItem record, @Param("example") FollowItemExample example);

    int updateByExample(@Param("record") FollowItem record, @Param("example") FollowItemExample example);

    int updateByPrimaryKeySelective(FollowItem record);

    int updateByPrimaryKey(FollowItem record);

    int insertBatch(List<FollowItem> list);
    
    /**
     * The service reads the page size and offset from the PageView that the caller sets on the
     * example.
     */
    List<FollowItem> selectByExampleByPage(FollowItemExample example);
}
