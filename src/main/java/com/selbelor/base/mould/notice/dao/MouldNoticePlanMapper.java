/*
 * Declares the MyBatis mapper for MouldNoticePlan rows: the usual by-key and by-example count,
 * select, insert, update and delete, plus three targeted updates that each take a whole plan
 * record.
 */
package com.selbelor.base.mould.notice.dao;

import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.entity.MouldNoticePlanExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldNoticePlanMapper {
    int countByExample(MouldNoticePlanExample example);

    int deleteByExample(MouldNoticePlanExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldNoticePlan record);

    int insertSelective(MouldNoticePlan record);

    List<MouldNoticePlan> selectByExample(MouldNoticePlanExample example);

    MouldNoticePlan selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldNoticePlan record, @Param("example") MouldNoticePlanExample example);

    int updateByExample(@Param("record") MouldNoticePlan record, @Param("example") MouldNoticePlanExample example);

    int updateByPrimaryKeySelective(MouldNoticePlan record);

    int updateByPrimaryKey(MouldNoticePlan record);

    List<MouldNoticePlan> selectByExampleByPage(MouldNoticePlanExample example);

    /**
     * Each of these three takes one full MouldNoticePlan as its only argument, so the mapped
     * statement reads whatever key and values it needs from that single record.
     */
    int modifyActualCompleteTime(MouldNoticePlan record);

    int modifyPlanPicture(MouldNoticePlan record);

    int modifyPlanCompleteTime(MouldNoticePlan record);
}
