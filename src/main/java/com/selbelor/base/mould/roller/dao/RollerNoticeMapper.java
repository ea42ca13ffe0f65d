/*
 * Declares the MyBatis mapper for roller notice header rows: single rows are reached by string
 * primary key and sets of rows by RollerNoticeExample criteria, for counting, deleting, selecting
 * and updating, plus batch insert and a paged select.
 */
package com.selbelor.base.mould.roller.dao;

import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RollerNoticeMapper {
    int countByExample(RollerNoticeExample example);

    int deleteByExample(RollerNoticeExample example);

    int deleteByPrimaryKey(String id);

    int insert(RollerNotice record);

    int insertSelective(RollerNotice record);

    List<RollerNotice> selectByExample(RollerNoticeExample example);

    RollerNotice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") RollerNotice record, @Param("example") RollerNoticeExample example);

    int updateByExample(@Param("record") RollerNotice record, @Param("example") RollerNoticeExample example);

    int updateByPrimaryKeySelective(RollerNotice record);

    int updateByPrimaryKey(RollerNotice record);

    void insertBatch(List<RollerNotice> list);

    List<RollerNotice> selectByExampleByPage(RollerNoticeExample example);
}
