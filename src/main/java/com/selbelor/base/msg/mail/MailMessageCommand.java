/*
 * Sends a message as email. It first resolves the sender's mail account, then loads one mail
 * template for the message's business type code. For each receiver it resolves a mail address,
 * renders the template's title and content with Beetl, and sends over SMTP. Missing sender,
 * receivers or template log a warning and end the send. A receiver with no address is skipped, and
 * a send error for one receiver is logged so the loop goes on. Services are fetched from the
 * Spring context on every call.
 */
package com.selbelor.base.msg.mail;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.MessageConstant;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.mail.service.MailTemplateService;
import com.selbelor.base.msg.mail.utils.SmtpSendUtils;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailMessageCommand implements IMessageCommand {

	private static final long serialVersionUID = 1L;

	private static Logger logger = LoggerFactory.getLogger(MailMessageCommand.class);
 
	protected static MailAccountService getMailAccountService() {
		return SpringContextHolder.getOneBean(MailAccountService.class);
	}

	protected static MailTemplateService getMailTemplateService() {
		return SpringContextHolder.getOneBean(MailTemplateService.class);
	}
	
	protected static UserService getUserService() {
		return SpringContextHolder.getOneBean(UserService.class);
	}
	
	@Override
	public void sendMsg(IMessage<?> message) throws Exception {
		String typeCode = message.getBusinessTypeCode(); //业务类型编码
		// The send goes on if either the sender id or the company code is present. It stops only
		// when both are blank.
		if (StringUtils.isBlank(message.getSenderId()) && StringUtils.isBlank(message.getCompanyCode())) {
			logger.warn("\u53d1\u9001\u8005\u7684\u4fe1\u606f\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u53d1\u9001\u90ae\u4ef6");
			return;
		}
		MailAccount sendMailAccount = getSenderMailAccountByUserId(message);
		if (sendMailAccount == null) {
			logger.warn("\u53d1\u9001\u8005\u7684\u4fe1\u606f\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u53d1\u9001\u90ae\u4ef6");
			return;
		}
		List<String> receiverIdList = message.getReceiverIdList();
		if (CollectionUtils.isEmpty(receiverIdList)) {
			logger.warn("\u63a5\u6536\u4eba\u7684\u4fe1\u606f\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u53d1\u9001\u90ae\u4ef6");
			return;
		}
		// The template is looked up once and reused for every receiver.
		MailTemplate mailTemplate = getMailTemplateService().queryMailTemplateByBusinessType(typeCode);
		if (mailTemplate == null) {
			logger.warn("\u90ae\u7bb1\u6a21\u677f\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u53d1\u51fa\u90ae\u4ef6");
			return;
		}
		for (String receiveId : receiverIdList) {
			// Blank ids, and users with neither a mail account nor an email, come back null and
			// are skipped.
			MailAccount receiverMailAccount = getReceiverMailAccountByUserId(receiveId);
			if (receiverMailAccount == null) {
				logger.warn("\u63a5\u6536\u4eba\u7684\u90ae\u7bb1\u4fe1\u606f\u4e3a\u7a7a\u65e0\u6cd5\u53d1\u9001\u90ae\u4ef6");
				continue;
			}			
			try {
				sendMsg(receiverMailAccount, sendMailAccount, message, mailTemplate);
			} catch (Exception e) {
				logger.error("\u53d1\u9001\u90ae\u4ef6\u5931\u8d25", e);
			}
		}
	}

	/**
	 * 根据发送者id获得发送者的邮件账号，如果没有发送者则用系统默认的
	 * @param message
	 * @return
	 */
	private MailAccount getSenderMailAccountByUserId(IMessage<?> message) {
		MailAccount sendMailAccount = null;
		// The system sender id is never looked up as a user id. It goes straight to the default
		// account.
		if (MessageConstant.SYSTEM_DEFAULT_SENDER.equals(message.getSenderId())) {
			return getMailAccountService().querySystemDefaultMailAccout();
		} 
		if(StringUtils.isNotBlank(message.getSenderId())) {
			sendMailAccount = getMailAccountService().queryByUserId(message.getSenderId());
		} 
		// A sender with no own account falls back to the system default. For example, senderId
		// "u1" with no account gets the default account, and the result is still null if no
		// default exists.
		if (sendMailAccount != null) {
			return sendMailAccount;
		}
		sendMailAccount = getMailAccountService().querySystemDefaultMailAccout();
		return sendMailAccount;
	}
	
	private MailAccount getReceiverMailAccountByUserId(String receiveId) {
		if (StringUtils.isBlank(receiveId)) {
			return null;
		}
		MailAccount receiverMailAccount = getMailAccountService().queryByUserId(receiveId);
		if (receiverMailAccount != null) {
			return receiverMailAccount;
		}
		// Fallback: a MailAccount is built in memory from the user's email and nick name. It is
		// not stored by this code.
		User user = getUserService().queryObjById(receiveId);
		if (user != null && StringUtils.isNotBlank(user.getEmail())) {
			MailAccount mailAccount = new MailAccount();
			mailAccount.setUserId(receiveId);
			mailAccount.setMailAddress(user.getEmail());
			mailAccount.setUserName(user.getNickName());
			return mailAccount;
		}
		return null;
	}
 
	/**
	 * 使用模板渲染邮件标题和内容，并发送给接收人
	 * @param receiverMailAccount
	 * @param sendMailAccount
	 * @param data
	 * @param mailTemplate
	 * @throws Exception
	 */
	protected void sendMsg(MailAccount receiverMailAccount, MailAccount sendMailAccount, Object data, MailTemplate mailTemplate)
			throws Exception {
		Map<String, Object> mailData = new HashMap<String, Object>();
		mailData.put("data", data);
		mailData.put("sender", sendMailAccount);
		mailData.put("receiver", receiverMailAccount);

		String mailContentHtml = mailTemplate.getTemplateContent();
		try {
			// The message is bound as "message" in the template. If rendering fails, the raw
			// template text is sent as the content.
			mailContentHtml = BeetlTemplateUtils.renderFromString(mailContentHtml, "message", data);
		} catch (Exception e) {
			logger.error("\u4f7f\u7528\u6a21\u677f\u751f\u6210\u90ae\u4ef6\u5185\u5bb9\u5931\u8d25", e);
		}

		String subject = mailTemplate.getTemplateTitle();
		try {
			// The title is handled the same way, so a render error leaves the unrendered title as
			// the subject.
			subject = BeetlTemplateUtils.renderFromString(subject, "message", data);
		} catch (Exception e) {
			logger.error("\u4f7f\u7528\u6a21\u677f\u751f\u6210\u90ae\u4ef6\u6807\u9898\u5931\u8d25", e);
		}
		logger.debug("--------\u5f00\u59cb\u53d1\u9001\u90ae\u4ef6------");
		// 发送邮件
		SmtpSendUtils.sendMail(sendMailAccount, receiverMailAccount.getMailAddress(), receiverMailAccount.getUserName(), subject, mailContentHtml);
		logger.debug("--------\u7ed3\u675f\u53d1\u9001\u90ae\u4ef6------");
	}
}
