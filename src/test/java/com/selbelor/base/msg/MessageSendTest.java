/*
 * Exercises MessageSendUtils.sendMessage once per channel. Each test inserts a T_MSG_CONFIG row
 * that switches on one channel column for a fresh business type, adds that channel's template, and
 * sends a message carrying orderNo PO-42. Sending is asynchronous, so every check after a send
 * polls with await: on T_WEBSITE_MSG, the GreenMail inbox, or the local SMS and WeChat servers'
 * captured requests. Random types, addresses, mobiles and users keep each test's rows and captures
 * apart from those of other tests. The resend test sends nothing itself; it plants a failed
 * T_MAIL_RECORD and waits for the scheduled job.
 */
package com.selbelor.base.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.msg.common.listener.Message2UserListener;

import java.util.Collections;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * A message of each kind goes out through MessageSendUtils as its configuration says, and is read
 * back where it lands: the site message through websiteMsg, the mail from the SMTP server, the SMS
 * and the WeChat message from their stand-ins; each with its template rendered from the message. A
 * mail that failed is sent again by the scheduled check that the program starts with.
 */
public class MessageSendTest extends MsgTestSupport {

	/**
	 * Used only by the authentication test, which calls onAuthPass directly instead of going
	 * through MessageSendUtils.
	 */
	@Autowired
	private Message2UserListener message2UserListener;

	/**
	 * Enables exactly one channel: the channel name is concatenated in as a column name, so it
	 * must be a T_MSG_CONFIG column such as SYS_MSG, MAIL_MSG, SMS_MSG or WEIXIN_MSG. The type is
	 * returned so callers can create and keep it in one step.
	 */
	private String config(String type, String channel) {
		jdbcTemplate.update("insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, " + channel + ", STATUS) values (?,?,1,1)", newId(), type);
		return type;
	}

	/**
	 * The data map holds only orderNo, so every rendered template in these tests is expected to
	 * contain PO-42. The SMS templates use ${message.orderNo} rather than ${message.data.orderNo},
	 * and the SMS test expects that form to render PO-42 as well.
	 */
	private static Message<Map<String, String>> message(String type, String receiverId) {
		return Message.init(Collections.singletonMap("orderNo", "PO-42")).setBusinessTypeCode(type).setCompanyCode("C1")
				.setMsgLevel(MessageLevelEnum.HIGH).addReceiverId(receiverId);
	}

	@Test
	public void siteMessageIsStoredAndReadThroughWebsiteMsg() throws Exception {
		// The signed-in admin is the receiver, so the websiteMsg routes called with this session
		// can list and mark the message.
		MockHttpSession session = signIn();
		// A prefix plus 8 hex characters makes a business type unique to this run, which lets the
		// count below expect exactly 1.
		String type = config("SITE_" + newId().substring(0, 8), "SYS_MSG");
		// Both the content and PAGE_PARAM carry the placeholder; they are expected to render to
		// 订单PO-42已发出 and no=PO-42.
		jdbcTemplate.update("insert into T_IM_TEMPLATE_LIBY (ID, BUSINESS_TYPE, TEMPLATE_TYPE, TEMPLATE_CONTENT, PAGE, PAGE_PARAM)"
				+ " values (?,?,'todo','订单${message.data.orderNo}已发出','orderPage','no=${message.data.orderNo}')", newId(), type);
		MessageSendUtils.sendMessage(message(type, userId(session)));
		// ATTRIBUTE2 holds the business type. A count of exactly 1 also fails if the message was
		// stored twice.
		await(() -> jdbcTemplate.queryForObject("select count(*) from T_WEBSITE_MSG where ATTRIBUTE2 = ?", Integer.class, type) == 1);

		String filter = "{\"attribute2_$_eq\":\"" + type + "\"}";
		mockMvc.perform(post("/websiteMsg/service/findByPage").session(session).contentType(MediaType.APPLICATION_JSON).content(filter))
				.andExpect(jsonPath("data.queryResult[0].content").value("订单PO-42已发出"))
				.andExpect(jsonPath("data.queryResult[0].pageParam").value("no=PO-42"))
				.andExpect(jsonPath("data.queryResult[0].type").value("system"));
		String id = jdbcTemplate.queryForObject("select ID from T_WEBSITE_MSG where ATTRIBUTE2 = ?", String.class, type);
		// Marks the message read. The next listing, with state 1 and the same filter, is then
		// expected to return exactly this one message.
		mockMvc.perform(post("/websiteMsg/service/editRead").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("[{\"id\":\"" + id + "\"}]")).andExpect(jsonPath("code").value("200"));
		mockMvc.perform(post("/websiteMsg/service/findByPage").param("state", "1").session(session)
				.contentType(MediaType.APPLICATION_JSON).content(filter)).andExpect(jsonPath("data.queryResult.length()").value(1));
	}

	@Test
	public void mailGoesThroughTheSystemAccountAndIsRecorded() throws Exception {
		// Removes every system-default account, so the one added next is the only one. The record
		// checked at the end must carry its id.
		jdbcTemplate.update("delete from T_MAIL_ACCOUNT where IS_SYSTEM_DEFAULT = 1");
		// addMailAccount also registers the address and password with GreenMail. Company C1
		// matches the company code set in message().
		String accountId = addMailAccount("C1", null, "noreply@srm.test", 1);
		String type = config("MAIL_" + newId().substring(0, 8), "MAIL_MSG");
		// TEMPLATE_NUM is set to the type as well; the title is expected to render to the subject
		// 订单PO-42.
		jdbcTemplate.update("insert into T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_NUM, TEMPLATE_NAME, TEMPLATE_TITLE, TEMPLATE_CONTENT)"
				+ " values (?,?,?,'订单','订单${message.data.orderNo}','<p>请确认订单${message.data.orderNo}</p>')", newId(), type, type);
		// A random local part means the per-address lookup in GreenMail finds only this test's
		// mail.
		String address = newId().substring(0, 8) + "@buyer.test";
		// The receiver has an e-mail address but no mobile.
		MessageSendUtils.sendMessage(message(type, addUser(address, null)));

		await(() -> SMTP.getReceivedMessagesForDomain(address).length == 1);
		MimeMessage mail = SMTP.getReceivedMessagesForDomain(address)[0];
		assertEquals("订单PO-42", mail.getSubject());
		// The cast assumes the mail body comes back as a single text part holding the rendered
		// HTML.
		assertTrue(((String) mail.getContent()).contains("请确认订单PO-42"));
		// SEND_STATUS 1 marks a successful send, recorded under the system account's id.
		await(() -> jdbcTemplate.queryForObject("select count(*) from T_MAIL_RECORD where MAIL_ACCOUNT_ID = ? and RECEIVE_ADDRESS = ?"
				+ " and SEND_STATUS = 1", Integer.class, accountId, address) == 1);
	}

	@Test
	public void failedMailIsSentAgainByTheScheduledCheck() throws Exception {
		// Not system-default and in company C2; the account serves only as the sender of the
		// planted record.
		String accountId = addMailAccount("C2", null, "retry@srm.test", 0);
		String address = newId().substring(0, 8) + "@late.test";
		String recordId = newId();
		// SEND_STATUS 0 with a cause marks the record as failed. No message is sent through
		// MessageSendUtils here, so any mail that reaches the address comes from the resend job.
		jdbcTemplate.update("insert into T_MAIL_RECORD (ID, MAIL_ACCOUNT_ID, RECEIVE_ADDRESS, SUBJECT, CONTENT, SEND_STATUS, CAUSE)"
				+ " values (?,?,?,'重发','<p>重发</p>',0,'timeout')", recordId, accountId, address);
		// the check stored in T_SCHEDULE_JOB (MAIL_RESEND) runs at the start of each minute
		await(() -> SMTP.getReceivedMessagesForDomain(address).length > 0, 70);

		// The 70-second wait above covers a full minute plus time to send. The resent mail keeps
		// the record's stored subject.
		assertEquals("重发", SMTP.getReceivedMessagesForDomain(address)[0].getSubject());
		// After a successful resend the status becomes 1 and CAUSE is expected to be the empty
		// string rather than the old 'timeout'.
		await(() -> jdbcTemplate.queryForObject("select SEND_STATUS from T_MAIL_RECORD where ID = ?", Integer.class, recordId) == 1);
		assertEquals("", jdbcTemplate.queryForObject("select CAUSE from T_MAIL_RECORD where ID = ?", String.class, recordId));
	}

	@Test
	public void smsGoesToTheServiceAndIsRecorded() throws Exception {
		String type = config("SMS_" + newId().substring(0, 8), "SMS_MSG");
		// TEMPLATE_CONTENT is a JSON object with a placeholder. After rendering it reaches the
		// service unchanged as TemplateParam, as asserted below.
		jdbcTemplate.update("insert into T_SMS_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_NO, TEMPLATE_CONTENT) values (?,?,'SMS_0042',?)",
				newId(), type, "{\"orderNo\":\"${message.orderNo}\"}");
		// 139 plus the first 8 digits of nanoTime gives an 11-digit number that is unlikely to
		// clash between tests.
		String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		MessageSendUtils.sendMessage(message(type, addUser(null, mobile)));

		// The local SMS server keeps each request's parameters as a map, keyed by the SendSms
		// names PhoneNumbers, TemplateCode and TemplateParam.
		await(() -> SMS.getMessages().stream().anyMatch(m -> mobile.equals(m.get("PhoneNumbers"))));
		Map<String, String> sms = SMS.getMessages().stream().filter(m -> mobile.equals(m.get("PhoneNumbers"))).findFirst().get();
		assertEquals("SMS_0042", sms.get("TemplateCode"));
		assertEquals("{\"orderNo\":\"PO-42\"}", sms.get("TemplateParam"));
		await(() -> jdbcTemplate.queryForObject("select count(*) from T_SMS_RECORD where MOBILE = ? and SEND_STATUS = 1",
				Integer.class, mobile) == 1);
	}

	@Test
	public void smsRefusedByTheServiceIsRecordedAsFailed() throws Exception {
		String type = config("SMS_" + newId().substring(0, 8), "SMS_MSG");
		jdbcTemplate.update("insert into T_SMS_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_NO, TEMPLATE_CONTENT) values (?,?,'SMS_0042',?)",
				newId(), type, "{\"orderNo\":\"${message.orderNo}\"}");
		// ten digits: the service answers isv.MOBILE_NUMBER_ILLEGAL
		String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 7);
		MessageSendUtils.sendMessage(message(type, addUser(null, mobile)));

		// A refused send is still recorded exactly once, and the assertion below expects its
		// SEND_STATUS to be 0.
		await(() -> jdbcTemplate.queryForObject("select count(*) from T_SMS_RECORD where MOBILE = ?", Integer.class, mobile) == 1);
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select SEND_STATUS from T_SMS_RECORD where MOBILE = ?",
				Integer.class, mobile));
	}

	@Test
	public void wechatTemplateMessageGoesToTheBoundOpenId() throws Exception {
		String type = config("WX_" + newId().substring(0, 8), "WEIXIN_MSG");
		jdbcTemplate.update("insert into T_IM_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_NO, TEMPLATE_TITLE, TEMPLATE_CONTENT)"
				+ " values (?,?,'wx-tpl-1','订单提醒','订单${message.data.orderNo}待确认')", newId(), type);
		// A user with neither e-mail nor mobile, so the only route to them is the WeChat binding
		// inserted next.
		String userId = addUser(null, null);
		String openId = "o" + newId();
		// Binds the openId to the user; the sent message's touser must equal it.
		jdbcTemplate.update("insert into T_WX_MEMBER (ID, OPEN_ID, MEMBER_ID) values (?,?,?)", newId(), openId, userId);
		MessageSendUtils.sendMessage(message(type, userId));

		// Each captured WeChat request is a map with touser, template_id and body. template_id
		// comes from TEMPLATE_NO.
		await(() -> WECHAT.getMessages().stream().anyMatch(m -> openId.equals(m.get("touser"))));
		Map<String, String> sent = WECHAT.getMessages().stream().filter(m -> openId.equals(m.get("touser"))).findFirst().get();
		assertEquals("wx-tpl-1", sent.get("template_id"));
		assertTrue(sent.get("body").contains("订单PO-42待确认"));
	}

	@Test
	public void passedAuthenticationIsToldToTheUser() throws Exception {
		// The listener's message is expected under the fixed type AUTHENTICATION_PASSED, so this
		// type is enabled instead of a random one.
		config("AUTHENTICATION_PASSED", "SYS_MSG");
		// Removes any existing templates of that type so the only one left to render is the
		// template inserted here.
		jdbcTemplate.update("delete from T_IM_TEMPLATE_LIBY where BUSINESS_TYPE = 'AUTHENTICATION_PASSED'");
		jdbcTemplate.update("insert into T_IM_TEMPLATE_LIBY (ID, BUSINESS_TYPE, TEMPLATE_TYPE, TEMPLATE_CONTENT, PAGE)"
				+ " values (?,'AUTHENTICATION_PASSED','notice','您的认证已通过','home')", newId());
		User user = new User();
		// Only the id is set on the user passed to onAuthPass. The stored message is then found by
		// that id as RECEIVERID.
		user.setId(addUser(null, null));
		message2UserListener.onAuthPass(user);
		await(() -> jdbcTemplate.queryForObject("select count(*) from T_WEBSITE_MSG where RECEIVERID = ? and CONTENT = '您的认证已通过'",
				Integer.class, user.getId()) == 1);
	}
}
