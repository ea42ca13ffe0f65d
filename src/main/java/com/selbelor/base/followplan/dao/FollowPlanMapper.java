/*
 * Declares the MyBatis data-access operations for FollowPlan rows. They count, delete, insert,
 * select and update, either by String primary key or by a FollowPlanExample filter, and add a
 * batch insert and a paged select. FollowPlanServiceImpl calls them.
 */
package com.selbelor.base.followplan.dao;

import com.selbelor.base.followplan.entity.FollowPlan;
import com.selbelor.base.followplan.entity.FollowPlanExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FollowPlanMapper {
    int countByExample(FollowPlanExample example);

    int deleteByExample(FollowPlanExample example);

    int deleteByPrimaryKey(String id);

    int insert(FollowPlan record);

    int insertSelective(FollowPlan record);

    List<FollowPlan> selectByExample(FollowPlanExample example);

    FollowPlan selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") FollowPlan record, @Param("example") FollowPlanExample example);

    int updateByExample(@Param("record") FollowPlan record, @Param("example") FollowPlanExample example);

    int updateByPrimaryKeySelective(FollowPlan record);

    int updateByPrimaryKey(FollowPlan record);

	int insertBatch(List<FollowPlan> list);

	List<FollowPlan> selectByExampleByPage(FollowPlanExample example);
}
