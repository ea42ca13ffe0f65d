/*
 * MyBatis mapper for mail templates. The ByExample methods filter through MailTemplateExample
 * criteria, and the Selective variants skip null fields. The update-by-example methods name their
 * two arguments record and example for the SQL mapping, and selectByExampleByPage returns a single
 * page of rows.
 */
package com.selbelor.base.msg.mail.dao;

import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.entity.MailTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MailTemplateMapper {
    int countByExample(MailTemplateExample example);

    int deleteByExample(MailTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(MailTemplate record);

    int insertSelective(MailTemplate record);

    List<MailTemplate> selectByExample(MailTemplateExample example);

    MailTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MailTemplate record, @Param("example") MailTemplateExample example);

    int updateByExample(@Param("record") MailTemplate record, @Param("example") MailTemplateExample example);

    int updateByPrimaryKeySelective(MailTemplate record);

    int updateByPrimaryKey(MailTemplate record);

	List<MailTemplate> selectByExampleByPage(MailTemplateExample example);
}
