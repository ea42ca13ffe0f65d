/*
 * Sends a four-digit verification code by email. It looks up the default mail account for the
 * current project's company and draws a random code. It then stores the code and target address in
 * the HTTP session and mails the code through SMTP from that account.
 */
package com.selbelor.base.msg.mail.web.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.mail.utils.SmtpSendUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.security.SecureRandom;
import java.text.MessageFormat;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("消息管理-邮箱-验证码")
@Controller
@RequestMapping("mailVerificationCode")
public class MailVerfiCodeController  {
	
	private static final Logger logger = LoggerFactory.getLogger(MailVerfiCodeController.class);
	
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	
	@Resource
	protected MailAccountService mailAccountService;
	

	@ApiOperation(value = "发送邮箱验证码")
	@RequestMapping(value = "/front/sendCode")
	@ResponseBody
	public ResponseResult<String> sendCode(HttpSession session, String receiveEmailAddress, String receiveName) throws Exception {
		
		Assert.isNotBlank(receiveEmailAddress, "邮箱地址不能为空");
		
		MailAccount mailAccount = mailAccountService.queryDefaultMailAccoutByCompanyId(ProjectUtils.getProject().getCompanyId());
		// Without a default account for the company there is nothing to send from, so the request
		// fails before any code is drawn.
		Assert.isNotNull(mailAccount, "邮箱服务器还没有配置");

		// 四位验证码，范围 [1000, 9999)
		int code = 1000 + SECURE_RANDOM.nextInt(8999);
		// The code and address are stored before sending, so if sendMail throws, the session still
		// holds the new code. Each call replaces the previous pair in that session. For example, a
		// draw of 42 stores "1042".
		session.setAttribute("mailVerifCode", String.valueOf(code));
		session.setAttribute("mailVerifAddress", receiveEmailAddress);
		logger.debug("向{}发送邮箱验证码", receiveEmailAddress);
		String mailContent = MessageFormat.format("您的邮箱验证码是：{0}", String.valueOf(code));
		SmtpSendUtils.sendMail(mailAccount, receiveEmailAddress, receiveName, "邮箱验证码", mailContent);

		return ResponseResult.success();
	}
	
}
