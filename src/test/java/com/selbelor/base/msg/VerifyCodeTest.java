/*
 * Calls the verification-code routes without signing in and reads the codes back both from the
 * sessions the routes create and from where they land: the GreenMail inbox or the local SMS
 * server. The mail case checks that /company/front/register compares the submitted code and
 * address against the session's mailVerifCode and mailVerifAddress. The SMS case checks the
 * session's login.phone, the refusal of a repeated request and of an unbound number, and counts
 * captured requests per mobile.
 */
package com.selbelor.base.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;

import com.selbelor.base.core.service.project.ProjectService;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

/**
 * Verification codes: the mail code goes out through the company's default account and is the one
 * kept in the session, so supplier registration refuses another code or another address; an SMS login code reaches the phone through the SMS
 * service, and asking again before the interval is refused, as is a phone bound to no account.
 */
public class VerifyCodeTest extends MsgTestSupport {

	@Autowired
	private ProjectService projectService;

	@Test
	public void mailCodeArrivesAndIsTheOneKeptForTheCheck() throws Exception {
		// The company of the project matched for host localhost and path "/", whose mail accounts
		// the test rearranges.
		String companyId = projectService.queryByRequest("localhost", "/").getCompanyId();
		// Clears the default flag on every account of that company. addMailAccount inserts
		// IS_DEFAULT 1, so the new account becomes the only default.
		jdbcTemplate.update("update T_MAIL_ACCOUNT set IS_DEFAULT = 0 where COMPANY_ID = ?", companyId);
		addMailAccount(companyId, null, "service@srm.test", 0);
		String address = newId().substring(0, 8) + "@supplier.test";

		// No session is passed, so the request creates one. The test keeps that session because it
		// holds the code and the address.
		MockHttpSession session = (MockHttpSession) mockMvc.perform(post("/mailVerificationCode/front/sendCode")
				.param("receiveEmailAddress", address).param("receiveName", "供应商")).andExpect(jsonPath("code").value("200"))
				.andReturn().getRequest().getSession();

		// There is no await here: the mail is expected to be in GreenMail by the time the route
		// returns.
		MimeMessage mail = SMTP.getReceivedMessagesForDomain(address)[0];
		assertEquals("邮箱验证码", mail.getSubject());
		assertEquals("您的邮箱验证码是：" + session.getAttribute("mailVerifCode"), ((String) mail.getContent()).trim());
		assertEquals(address, session.getAttribute("mailVerifAddress"));

		String company = "{\"companyFullName\":\"测试供应商\",\"mobilephone\":\"13900000000\",\"email\":\"" + address + "\"}";
		// The correct address with the wrong code 0000 must be refused with the code error.
		mockMvc.perform(post("/company/front/register").session(session).param("mailVerifCode", "0000")
				.contentType(MediaType.APPLICATION_JSON).content(company)).andExpect(jsonPath("msg").value("邮箱验证码错误！"));
		// The correct code with a different e-mail must be refused with the address-mismatch
		// message, so both checks use the session values.
		mockMvc.perform(post("/company/front/register").session(session).param("mailVerifCode", (String) session.getAttribute("mailVerifCode"))
				.contentType(MediaType.APPLICATION_JSON).content(company.replace(address, "other@supplier.test")))
				.andExpect(jsonPath("msg").value("你输入的邮箱地址与发送验证码的邮箱地址不相符，请重新输入！"));
	}

	@Test
	public void smsLoginCodeArrivesAndCannotBeAskedAgainAtOnce() throws Exception {
		// Replaces any login-code template and clears the smsTemplate cache, because the row is
		// written directly and a cached template would otherwise still be read.
		jdbcTemplate.update("delete from T_SMS_TEMPLATE where BUSINESS_TYPE = 'SEND_LOGIN_VERIFY_CODE'");
		jdbcTemplate.update("insert into T_SMS_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_NO, TEMPLATE_CONTENT) values (?,'SEND_LOGIN_VERIFY_CODE',"
				+ "'SMS_LOGIN',?)", newId(), "{\"code\":\"${message.verifyCode}\",\"minutes\":\"${message.validTime}\"}");
		clearCaches("smsTemplate");
		String mobile = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
		// The mobile must belong to a user; the unbound number 13000000000 below is refused.
		addUser(null, mobile);
		MockHttpSession session = new MockHttpSession();

		mockMvc.perform(post("/smsVerifyCode/front/sendLoginVerifyCode").session(session).param("mobile", mobile))
				.andExpect(jsonPath("code").value("200"));
		List<Map<String, String>> sent = SMS.getMessages().stream().filter(m -> mobile.equals(m.get("PhoneNumbers")))
				.collect(Collectors.toList());
		assertEquals(1, sent.size());
		assertEquals("SMS_LOGIN", sent.get(0).get("TemplateCode"));
		// The code is any run of digits, so only its form is checked; the validity is expected to
		// render as 5 minutes.
		assertTrue(sent.get(0).get("TemplateParam").matches("\\{\"code\":\"\\d+\",\"minutes\":\"5\"\\}"));
		assertEquals(mobile, session.getAttribute("login.phone"));

		// The same session asks again at once and is refused.
		mockMvc.perform(post("/smsVerifyCode/front/sendLoginVerifyCode").session(session).param("mobile", mobile))
				.andExpect(jsonPath("msg").value("请勿频繁获取验证码"));
		mockMvc.perform(post("/smsVerifyCode/front/sendLoginVerifyCode").param("mobile", "13000000000"))
				.andExpect(jsonPath("msg").value("手机号未绑定帐号"));
		// Neither refused request reached the SMS server for this mobile.
		assertEquals(1, SMS.getMessages().stream().filter(m -> mobile.equals(m.get("PhoneNumbers"))).count());
	}
}
