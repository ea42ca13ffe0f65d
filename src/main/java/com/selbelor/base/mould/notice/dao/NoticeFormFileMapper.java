/*
 * MyBatis mapper interface for NoticeFormFile rows. It offers deletes, a selective insert, lookups
 * by example or key with a paged variant, and selective updates by example or key. The int results
 * are the affected row counts.
 */
package com.selbelor.base.mould.notice.dao;

import com.selbelor.base.mould.notice.entity.NoticeFormFile;
import com.selbelor.base.mould.notice.entity.NoticeFormFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for NoticeFormFile rows (mapper/com/selbelor/base/mould/notice/dao/NoticeFormFileMapper.xml).
 */
public interface NoticeFormFileMapper {
    int deleteByExample(NoticeFormFileExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(NoticeFormFile record);

    List<NoticeFormFile> selectByExample(NoticeFormFileExample example);

    List<NoticeFormFile> selectByExampleByPage(NoticeFormFileExample example);

    NoticeFormFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") NoticeFormFile record, @Param("example") NoticeFormFileExample example);

    int updateByPrimaryKeySelective(NoticeFormFile record);
}
