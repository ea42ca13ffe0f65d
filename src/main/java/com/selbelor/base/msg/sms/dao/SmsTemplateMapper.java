/*
 * MyBatis mapper for SMS templates, where an example object carries the filter criteria.
 * SmsTemplateServiceImpl uses the selective insert, batch insert, primary-key and example deletes,
 * selective update, lookups, paged select, and selectByExample for the business-type search.
 */
package com.selbelor.base.msg.sms.dao;

import com.selbelor.base.msg.sms.entity.SmsTemplate;
import com.selbelor.base.msg.sms.entity.SmsTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmsTemplateMapper {
    int countByExample(SmsTemplateExample example);

    int deleteByExample(SmsTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(SmsTemplate record);

    int insertSelective(SmsTemplate record);

    List<SmsTemplate> selectByExample(SmsTemplateExample example);

    SmsTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SmsTemplate record, @Param("example") SmsTemplateExample example);

    int updateByExample(@Param("record") SmsTemplate record, @Param("example") SmsTemplateExample example);

    int updateByPrimaryKeySelective(SmsTemplate record);

    int updateByPrimaryKey(SmsTemplate record);

    int insertBatch(List<SmsTemplate> list);

    List<SmsTemplate> selectByExampleByPage(SmsTemplateExample example);
}
