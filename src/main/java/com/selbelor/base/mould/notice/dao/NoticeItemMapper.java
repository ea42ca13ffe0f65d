/*
 * MyBatis mapper interface for NoticeItem rows: count, delete, insert, select and update by
 * example or key, plus a batch insert of a list.
 */
package com.selbelor.base.mould.notice.dao;

import com.selbelor.base.mould.notice.entity.NoticeItem;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for NoticeItem rows (mapper/com/selbelor/base/mould/notice/dao/NoticeItemMapper.xml).
 */
public interface NoticeItemMapper {
    int countByExample(NoticeItemExample example);

    int deleteByExample(NoticeItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(NoticeItem record);

    /**
     * Takes the whole list in one call; the int result is the affected row count.
     */
    int insertBatch(List<NoticeItem> list);

    List<NoticeItem> selectByExample(NoticeItemExample example);

    List<NoticeItem> selectByExampleByPage(NoticeItemExample example);

    NoticeItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") NoticeItem record, @Param("example") NoticeItemExample example);

    int updateByPrimaryKeySelective(NoticeItem record);
}
