/*
 * MyBatis mapper for mail send records, with example-based count, select, update and delete,
 * primary-key operations, and batch and paged variants. The two-argument updates name their
 * arguments record and example through @Param, so the mapping statements can refer to each by
 * name.
 */
package com.selbelor.base.msg.mail.dao;

import com.selbelor.base.msg.mail.entity.MailRecord;
import com.selbelor.base.msg.mail.entity.MailRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MailRecordMapper {
    int countByExample(MailRecordExample example);

    int deleteByExample(MailRecordExample example);

    int deleteByPrimaryKey(String id);

    int insert(MailRecord record);

    int insertSelective(MailRecord record);

    List<MailRecord> selectByExample(MailRecordExample example);

    MailRecord selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MailRecord record, @Param("example") MailRecordExample example);

    int updateByExample(@Param("record") MailRecord record, @Param("example") MailRecordExample example);

    int updateByPrimaryKeySelective(MailRecord record);

    int updateByPrimaryKey(MailRecord record);

    /**
     * Inserts the whole list in one call; the record service assigns ids to records that lack one
     * before calling it.
     */
    int insertBatch(List<MailRecord> list);

    List<MailRecord> selectByExampleByPage(MailRecordExample example);

}
