/*
 * Sends WeChat official-account template messages for an IMessage. sendMsg looks up the IM
 * template for the message's business type and renders its title and content once with Beetl,
 * binding the message as "message". It then finds each receiver's openid and sends one template
 * message per receiver. Receivers without an openid, and sends that fail, are logged and skipped,
 * so the remaining receivers are still tried. The WxMpService is built lazily once and kept in a
 * static field shared by all instances.
 */
package com.selbelor.base.msg.weixin;

import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.im.entity.ImTemplate;
import com.selbelor.base.msg.im.service.ImTemplateService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.template.BeetlTemplateUtils;
import com.selbelor.base.wechat.member.dao.WxMemberMapper;
import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.entity.WxMemberExample;

import java.util.Collections;
import java.util.List;

import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;
import me.chanjar.weixin.mp.bean.WxMpHostConfig;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateData;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateMessage;
import me.chanjar.weixin.mp.config.impl.WxMpDefaultConfigImpl;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

/**
 * 微信消息命令：按消息的业务类型取 IM 消息模板（模板编号即公众号的模板消息 id），
 * 给每个绑定了公众号的接收人发一条模板消息
 */
public class WeixinMessageCommand implements IMessageCommand {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(WeixinMessageCommand.class);

	/**
	 * Shared by every command instance; it is read and written only inside the synchronized
	 * getWxMpService.
	 */
	private static WxMpService wxMpService;

	/**
	 * 公众号接口的地址、appId、secret 取自配置 wechat.mp.*
	 */
	protected static synchronized WxMpService getWxMpService() {
		if (wxMpService == null) {
			Environment env = SpringContextHolder.getApplicationContext().getEnvironment();
			// Without wechat.mp.apiHost, the library's default API host is used.
			WxMpHostConfig hostConfig = WxMpHostConfig.builder()
					.apiHost(env.getProperty("wechat.mp.apiHost", WxMpHostConfig.API_DEFAULT_HOST_URL)).build();
			// The default config is subclassed so that it returns the configured host config.
			WxMpDefaultConfigImpl config = new WxMpDefaultConfigImpl() {
				private static final long serialVersionUID = 1L;

				@Override
				public WxMpHostConfig getHostConfig() {
					return hostConfig;
				}
			};
			config.setAppId(env.getProperty("wechat.mp.appId"));
			config.setSecret(env.getProperty("wechat.mp.secret"));
			WxMpService service = new WxMpServiceImpl();
			service.setWxMpConfigStorage(config);
			wxMpService = service;
		}
		return wxMpService;
	}

	@Override
	public void sendMsg(IMessage<?> message) throws Exception {
		// No template lookup or send happens when the receiver list is null or empty.
		if (CollectionUtils.isEmpty(message.getReceiverIdList())) {
			logger.warn("接收人的信息为空，无法发送微信消息");
			return;
		}
		ImTemplate imTemplate = SpringContextHolder.getOneBean(ImTemplateService.class)
				.queryImTemplateByBusinessType(message.getBusinessTypeCode());
		if (imTemplate == null) {
			logger.warn("未配置业务类型为 {} 的消息模板，无法发送微信消息", message.getBusinessTypeCode());
			return;
		}
		String title = BeetlTemplateUtils.renderFromString(imTemplate.getTemplateTitle(), "message", message);
		String content = BeetlTemplateUtils.renderFromString(imTemplate.getTemplateContent(), "message", message);
		for (String receiverId : message.getReceiverIdList()) {
			String openId = queryOpenId(receiverId);
			if (openId == null) {
				logger.warn("接收人没有绑定微信，无法发送微信消息，接收人ID: {}", receiverId);
				continue;
			}
			WxMpTemplateMessage templateMessage = WxMpTemplateMessage.builder().toUser(openId)
					.templateId(imTemplate.getTemplateNo()).build();
			// The title goes into the "first" field and the content into "remark"; both are the
			// same for every receiver.
			templateMessage.addData(new WxMpTemplateData("first", title));
			templateMessage.addData(new WxMpTemplateData("remark", content));
			// A failed send is only logged, so one bad receiver does not stop the loop and sendMsg
			// does not throw for it.
			try {
				getWxMpService().getTemplateMsgService().sendTemplateMsg(templateMessage);
			} catch (Exception e) {
				logger.error("发送微信消息失败，接收人ID: " + receiverId, e);
			}
		}
	}

	/**
	 * 用户绑定的公众号 openid，没有绑定为空
	 */
	private String queryOpenId(String userId) {
		WxMemberExample example = new WxMemberExample();
		CriteriaUtils.addCriterion(example.createCriteria(),
				Collections.singletonList(new QueryParam("memberId", "eq", userId)));
		List<WxMember> members = SpringContextHolder.getOneBean(WxMemberMapper.class).selectByExample(example);
		// When several members match, the first one's openid is used; when none match, the result
		// is null.
		return CollectionUtils.isEmpty(members) ? null : members.get(0).getOpenId();
	}
}
