/*
 * Saves one site message per receiver account through WebsiteMsgService. Every message shares the
 * same title, content, level, redirect page and page-parameter JSON, and sender and type are
 * derived from whether senderId is blank.
 */
package com.selbelor.base.msg.im.util;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.MessageConstant;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.base.websitemsg.entity.WebsiteMsg;
import com.selbelor.base.websitemsg.service.WebsiteMsgService;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 系统消息推送：给每个接收帐号存一条站内信，点开时跳到指定页面
 */
public final class MessageUtils {

	private MessageUtils() {
	}

	/**
	 * @param accounts 接收人的用户id
	 * @param senderId 发送人id，为空时是系统消息
	 * @param extras 跳转页面需要的参数，以 JSON 存为页面参数
	 */
	public static void pushSystemMessage(String title, String content, Set<String> accounts, String companyCode,
			MessageLevelEnum level, MessagePageRedirectEnum page, String senderId, Map<String, String> extras)
			throws Exception {
		// The service bean is fetched once before the loop. A null accounts set throws
		// NullPointerException at the loop, and an empty set saves nothing.
		WebsiteMsgService websiteMsgService = SpringContextHolder.getOneBean(WebsiteMsgService.class);
		// extras is serialized once and the same JSON string goes on every message; null extras
		// leaves pageParam null.
		String pageParam = extras == null ? null : JsonUtils.writeValueAsString(extras);
		for (String account : accounts) {
			WebsiteMsg msg = new WebsiteMsg();
			// A blank senderId falls back to MessageConstant.SYSTEM_DEFAULT_SENDER and marks the
			// type "system"; a non-blank id is used as given and gives type "personal".
			msg.setSender(StringUtils.defaultIfBlank(senderId, MessageConstant.SYSTEM_DEFAULT_SENDER));
			msg.setType(StringUtils.isBlank(senderId) ? "system" : "personal");
			msg.setReceiverid(account);
			msg.setTitle(title);
			msg.setContent(content);
			msg.setMsgLevel(level.getLevel());
			msg.setPage(page.getPage());
			msg.setPageParam(pageParam);
			msg.setReader(Constant.NO_INT);
			msg.setDeleted(Constant.YES_INT);
			msg.setCreateTime(new Date());
			msg.setUpdateTime(new Date());
			// Each message goes through its own addObj call, so an exception part way leaves the
			// earlier accounts' messages already passed to the service.
			websiteMsgService.addObj(msg);
		}
	}
}
