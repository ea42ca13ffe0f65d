/*
 * Declares the MyBatis mapper for roller notice item rows, reached by string primary key or by
 * RollerNoticeItemExample criteria, for counting, deleting, selecting and updating, plus batch
 * insert and a paged select.
 */
package com.selbelor.base.mould.roller.dao;

import com.selbelor.base.mould.roller.entity.RollerNoticeItem;
import com.selbelor.base.mould.roller.entity.RollerNoticeItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RollerNoticeItemMapper {
    int countByExample(RollerNoticeItemExample example);

    int deleteByExample(RollerNoticeItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(RollerNoticeItem record);

    int insertSelective(RollerNoticeItem record);

    List<RollerNoticeItem> selectByExample(RollerNoticeItemExample example);

    RollerNoticeItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") RollerNoticeItem record, @Param("example") RollerNoticeItemExample example);

    int updateByExample(@Param("record") RollerNoticeItem record, @Param("example") RollerNoticeItemExample example);

    int updateByPrimaryKeySelective(RollerNoticeItem record);

    int updateByPrimaryKey(RollerNoticeItem record);

    /**
     * Inserts the whole list in one call and returns no row count, unlike the single-row insert
     * methods.
     */
    void insertBatch(List<RollerNoticeItem> list);

    List<RollerNoticeItem> selectByExampleByPage(RollerNoticeItemExample example);
}
