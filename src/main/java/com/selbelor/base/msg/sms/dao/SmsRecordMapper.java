/*
 * MyBatis mapper for SMS records, where an example object carries the filter criteria.
 * SmsRecordServiceImpl uses the selective insert, batch insert, primary-key and example deletes,
 * selective update, lookups and the paged select.
 */
package com.selbelor.base.msg.sms.dao;

import com.selbelor.base.msg.sms.entity.SmsRecord;
import com.selbelor.base.msg.sms.entity.SmsRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmsRecordMapper {
    int countByExample(SmsRecordExample example);

    int deleteByExample(SmsRecordExample example);

    int deleteByPrimaryKey(String id);

    int insert(SmsRecord record);

    int insertSelective(SmsRecord record);

    List<SmsRecord> selectByExample(SmsRecordExample example);

    SmsRecord selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SmsRecord record, @Param("example") SmsRecordExample example);

    int updateByExample(@Param("record") SmsRecord record, @Param("example") SmsRecordExample example);

    int updateByPrimaryKeySelective(SmsRecord record);

    int updateByPrimaryKey(SmsRecord record);

    int insertBatch(List<SmsRecord> list);

    List<SmsRecord> selectByExampleByPage(SmsRecordExample example);
}
