/*
 * Declares the MyBatis mapper for MouldNoticeItem rows: count, select, insert, update and delete,
 * either by a String primary key or by a MouldNoticeItemExample criteria object.
 * MouldNoticeItemServiceImpl calls it for its single writes, lookups, bulk deletes and paged
 * queries.
 */
package com.selbelor.base.mould.notice.dao;

import com.selbelor.base.mould.notice.entity.MouldNoticeItem;
import com.selbelor.base.mould.notice.entity.MouldNoticeItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldNoticeItemMapper {
    int countByExample(MouldNoticeItemExample example);

    int deleteByExample(MouldNoticeItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldNoticeItem record);

    int insertSelective(MouldNoticeItem record);

    List<MouldNoticeItem> selectByExample(MouldNoticeItemExample example);

    MouldNoticeItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldNoticeItem record, @Param("example") MouldNoticeItemExample example);

    int updateByExample(@Param("record") MouldNoticeItem record, @Param("example") MouldNoticeItemExample example);

    int updateByPrimaryKeySelective(MouldNoticeItem record);

    int updateByPrimaryKey(MouldNoticeItem record);

    List<MouldNoticeItem> selectByExampleByPage(MouldNoticeItemExample example);
}
