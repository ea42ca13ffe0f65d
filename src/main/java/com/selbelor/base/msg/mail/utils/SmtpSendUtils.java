/*
 * Sends HTML mail through a mail account's SMTP server and stores a record of every attempt. The
 * five-argument sendMail wraps its arguments in a new record and passes it to the record-based
 * sendMail. That method builds a fresh sender from the account, sends the message, and sets the
 * status and cause. In a finally block it stamps the send time and saves the record. A failed send
 * is logged, written to the record and rethrown, so the caller sees the error and the record is
 * still stored.
 */
package com.selbelor.base.msg.mail.utils;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailRecord;
import com.selbelor.base.msg.mail.enums.MailRecoredSendStatusEnum;
import com.selbelor.base.msg.mail.service.MailRecordService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.encryption.DESUtils;

import java.util.Date;
import java.util.Properties;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * 用邮箱帐号的 SMTP 服务器发送邮件；每次发送都记一条邮件发送记录
 */
public final class SmtpSendUtils {

	private static final Logger logger = LoggerFactory.getLogger(SmtpSendUtils.class);

	private SmtpSendUtils() {
	}

	/**
	 * 发送一封 HTML 邮件，收件地址可用逗号分隔多个；失败时记下原因后抛出
	 */
	public static void sendMail(MailAccount mailAccount, String receiveAddress, String receiveName, String subject,
			String content) throws Exception {
		// The record has no id yet, so saveRecord inserts it instead of updating.
		MailRecord record = new MailRecord();
		record.setMailAccountId(mailAccount.getId());
		record.setReceiveAddress(receiveAddress);
		record.setReceiveName(receiveName);
		record.setSubject(subject);
		record.setContent(content);
		sendMail(mailAccount, record);
	}

	/**
	 * 按记录发送（新记录或发送失败待重发的记录），发送后写回记录的状态
	 */
	public static void sendMail(MailAccount mailAccount, MailRecord record) throws Exception {
		try {
			JavaMailSenderImpl sender = createSender(mailAccount);
			MimeMessage mimeMessage = sender.createMimeMessage();
			MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, "UTF-8");
			helper.setFrom(new InternetAddress(mailAccount.getMailAddress(), mailAccount.getUserName(), "UTF-8"));
			InternetAddress[] to = InternetAddress.parse(record.getReceiveAddress());
			if (to.length == 1 && StringUtils.isNotBlank(record.getReceiveName())) {
				to[0].setPersonal(record.getReceiveName(), "UTF-8");
			}
			helper.setTo(to);
			helper.setSubject(record.getSubject());
			// A null content becomes an empty body, and true marks the text as HTML.
			helper.setText(StringUtils.defaultString(record.getContent()), true);
			sender.send(mimeMessage);
			record.setSendStatus(MailRecoredSendStatusEnum.SEND_SUCCESS.getCode());
			// 重发的记录经选择性更新保存，null 不会写回，故以空串清掉上次失败的原因
			record.setCause("");
		} catch (Exception e) {
			logger.error("发送邮件失败", e);
			record.setSendStatus(MailRecoredSendStatusEnum.SEND_ERROR.getCode());
			record.setCause(e.getMessage());
			// Status and cause are set before rethrowing, so the finally block saves the failure.
			throw e;
		} finally {
			// Runs on success and on failure alike, so each attempt gets a send time and a save.
			record.setSendTime(new Date());
			saveRecord(record);
		}
	}

	/**
	 * 连接并登录帐号的 SMTP 服务器，不通时抛出
	 */
	public static void testConnection(MailAccount mailAccount) throws Exception {
		createSender(mailAccount).testConnection();
	}

	/**
	 * A new sender is built on each call, so sends share no connection state.
	 */
	private static JavaMailSenderImpl createSender(MailAccount mailAccount) throws Exception {
		JavaMailSenderImpl sender = new JavaMailSenderImpl();
		sender.setHost(mailAccount.getStmpServerHost());
		sender.setPort(mailAccount.getStmpServerPort());
		sender.setDefaultEncoding("UTF-8");
		Properties props = new Properties();
		// SMTP login is switched on only when the account has a password; otherwise the server is
		// used without authentication.
		if (StringUtils.isNotBlank(mailAccount.getPassword())) {
			// 帐号的密码加密保存（见 MailAccountServiceImpl），登录时解密
			sender.setUsername(mailAccount.getMailAddress());
			sender.setPassword(DESUtils.decrypt(mailAccount.getPassword(), "CHANGEME"));
			props.put("mail.smtp.auth", "true");
		}
		if (Constant.YES_INT.equals(mailAccount.getStmpServerIsSsl())) {
			props.put("mail.smtp.ssl.enable", "true");
		}
		// Timeouts are in milliseconds: 10 s to connect and 30 s for reads.
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "30000");
		sender.setJavaMailProperties(props);
		return sender;
	}

	/**
	 * A blank id means a new record to insert, and an id means a resent record to update. Save
	 * errors are only logged, so an exception here cannot replace the send exception that sendMail
	 * is rethrowing.
	 */
	private static void saveRecord(MailRecord record) {
		try {
			MailRecordService mailRecordService = SpringContextHolder.getOneBean(MailRecordService.class);
			if (StringUtils.isBlank(record.getId())) {
				mailRecordService.addObj(record);
			} else {
				mailRecordService.modifyObj(record);
			}
		} catch (RuntimeException e) {
			logger.error("保存邮件发送记录失败", e);
		}
	}
}
