/*
 * Declares the website message service. It inherits generic CRUD from BaseService with String ids
 * and adds counting, selective update by criteria, and a per-user TitleVo query. It also adds
 * createMsg, which stores a message built from a MessageLiby, content already rendered, a message
 * config and a template.
 */
package com.selbelor.base.websitemsg.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.im.entity.ImTemplateLiby;
import com.selbelor.base.msg.im.entity.TitleVo;
import com.selbelor.base.websitemsg.entity.WebsiteMsg;
import com.selbelor.base.websitemsg.entity.WebsiteMsgExample;
import com.selbelor.base.websitemsg.util.MessageLiby;

import java.util.List;

public interface WebsiteMsgService extends BaseService<WebsiteMsg, WebsiteMsgExample, String> {

    /**
     * 统计
     *
     * @param example
     * @return
     */
    int countByExample(WebsiteMsgExample example);

    /**
     * 根据条件更新
     *
     * @param record
     * @param example
     * @return
     */
    int updateByExampleSelective(WebsiteMsg record, WebsiteMsgExample example);

    /**
     * 发送消息
     *
     * @param message
     */
    void createMsg(MessageLiby<?> message, String websiteContent, MsgConfig msgConfig, ImTemplateLiby imTemplate);

	/**
	 * The implementation hands the user id straight to the mapper's querycount and returns its
	 * rows unchanged.
	 */
	List<TitleVo> quertConut(String userId);


}
