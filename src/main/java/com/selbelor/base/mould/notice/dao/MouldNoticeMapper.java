/*
 * Declares the MyBatis mapper for MouldNotice rows, with the same by-key and by-example count,
 * select, insert, update and delete methods as the item mapper, plus one extra query.
 */
package com.selbelor.base.mould.notice.dao;

import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.MouldNoticeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldNoticeMapper {
    int countByExample(MouldNoticeExample example);

    int deleteByExample(MouldNoticeExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldNotice record);

    int insertSelective(MouldNotice record);

    List<MouldNotice> selectByExample(MouldNoticeExample example);

    MouldNotice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldNotice record, @Param("example") MouldNoticeExample example);

    int updateByExample(@Param("record") MouldNotice record, @Param("example") MouldNoticeExample example);

    int updateByPrimaryKeySelective(MouldNotice record);

    int updateByPrimaryKey(MouldNotice record);

    List<MouldNotice> selectByExampleByPage(MouldNoticeExample example);

    /**
     * Takes no argument, so which notices come back is decided entirely inside its mapped
     * statement rather than by a caller-built example.
     */
    List<MouldNotice> findExpiredConfirmInfo();
}
