/*
 * MyBatis mapper for notice rows, offering Example-driven count, select, update and delete,
 * primary-key variants, batch insert and a paged select. Per the MyBatis Generator naming,
 * WithBLOBs variants include the large-object columns and Selective variants write only non-null
 * fields.
 */
package com.selbelor.base.notice.dao;

import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NoticeMapper {
    int countByExample(NoticeExample example);

    int deleteByExample(NoticeExample example);

    int deleteByPrimaryKey(String id);

    int insert(Notice record);

    int insertSelective(Notice record);

    List<Notice> selectByExampleWithBLOBs(NoticeExample example);

    List<Notice> selectByExample(NoticeExample example);

    Notice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Notice record, @Param("example") NoticeExample example);

    int updateByExampleWithBLOBs(@Param("record") Notice record, @Param("example") NoticeExample example);

    int updateByExample(@Param("record") Notice record, @Param("example") NoticeExample example);

    int updateByPrimaryKeySelective(Notice record);

    int updateByPrimaryKeyWithBLOBs(Notice record);

    int updateByPrimaryKey(Notice record);

    int insertBatch(List<Notice> list);

    /**
     * NoticeServiceImpl.queryObjByPage calls this with an example that also carries the PageView.
     */
    List<Notice> selectByExampleByPage(NoticeExample example);
}
