/*
 * Declares the MyBatis data-access operations for FollowPlanTemplate rows, in the same shape as
 * the FollowPlan mapper. They count, delete, insert, select and update by primary key or by a
 * FollowPlanTemplateExample, and add a batch insert and a paged select.
 * FollowPlanTemplateServiceImpl uses them.
 */
package com.selbelor.base.followplan.dao;

import com.selbelor.base.followplan.entity.FollowPlanTemplate;
import com.selbelor.base.followplan.entity.FollowPlanTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FollowPlanTemplateMapper {
    int countByExample(FollowPlanTemplateExample example);

    int deleteByExample(FollowPlanTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(FollowPlanTemplate record);

    int insertSelective(FollowPlanTemplate record);

    List<FollowPlanTemplate> selectByExample(FollowPlanTemplateExample example);

    FollowPlanTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") FollowPlanTemplate record, @Param("example") FollowPlanTemplateExample example);

    int updateByExample(@Param("record") FollowPlanTemplate record, @Param("example") FollowPlanTemplateExample example);

    int updateByPrimaryKeySelective(FollowPlanTemplate record);

    int updateByPrimaryKey(FollowPlanTemplate record);

	int insertBatch(List<FollowPlanTemplate> list);

	List<FollowPlanTemplate> selectByExampleByPage(FollowPlanTemplateExample example);
}
