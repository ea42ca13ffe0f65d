/*
 * Declares the MyBatis mapper for website message rows. Most operations take a WebsiteMsgExample
 * as the filter; the rest are a batch insert, a paged select and a per-receiver query that returns
 * TitleVo rows.
 */
package com.selbelor.base.websitemsg.dao;

import com.selbelor.base.msg.im.entity.TitleVo;
import com.selbelor.base.websitemsg.entity.WebsiteMsg;
import com.selbelor.base.websitemsg.entity.WebsiteMsgExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WebsiteMsgMapper {
    int countByExample(WebsiteMsgExample example);

    int deleteByExample(WebsiteMsgExample example);

    int insert(WebsiteMsg record);

    int insertSelective(WebsiteMsg record);

    List<WebsiteMsg> selectByExample(WebsiteMsgExample example);

    int updateByExampleSelective(@Param("record") WebsiteMsg record, @Param("example") WebsiteMsgExample example);

    int updateByExample(@Param("record") WebsiteMsg record, @Param("example") WebsiteMsgExample example);

    int insertBatch(List<WebsiteMsg> list);

    List<WebsiteMsg> selectByExampleByPage(WebsiteMsgExample example);

	List<TitleVo> querycount(String receiverid);
}
