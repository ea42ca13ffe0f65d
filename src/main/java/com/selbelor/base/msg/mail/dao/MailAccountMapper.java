/*
 * MyBatis mapper for mail accounts. The ByExample methods take criteria built on
 * MailAccountExample, the Selective variants write only non-null fields, and the @Param names
 * record and example bind both arguments for the SQL mapping. selectByExampleByPage backs the
 * paged queries of the service.
 */
package com.selbelor.base.msg.mail.dao;

import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailAccountExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MailAccountMapper {
    int countByExample(MailAccountExample example);

    int deleteByExample(MailAccountExample example);

    int deleteByPrimaryKey(String id);

    int insert(MailAccount record);

    int insertSelective(MailAccount record);

    List<MailAccount> selectByExample(MailAccountExample example);

    MailAccount selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MailAccount record, @Param("example") MailAccountExample example);

    int updateByExample(@Param("record") MailAccount record, @Param("example") MailAccountExample example);

    int updateByPrimaryKeySelective(MailAccount record);

    int updateByPrimaryKey(MailAccount record);

	List<MailAccount> selectByExampleByPage(MailAccountExample example);
}
