/*
 * Sends a random verification code by mail from the default mail account of the current project's
 * company, and keeps the code, with the address it went to, in the HTTP session so a later request
 * can compare against both.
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

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("消息管理-邮箱-验证码")
@Controller
@RequestMapping("mailVerificationCode")
public class MailVerfiCodeController {
	@Resource
	protected MailAccountService mailAccountService;
	
	@ApiOperation("发送邮箱验证码")
	@RequestMapping("/front/sendCode")
	@ResponseBody
	public ResponseResult<String> sendCode(HttpSession session,String receiveEmailAddress,String receiveName) throws Exception {
		Assert.isNotBlank(receiveEmailAddress,"邮箱地址不能为空");
		
		// The sender account is looked up by the company of the current project; with no such
		// account the request fails before any code is made.
		MailAccount mailAccount = mailAccountService.queryDefaultMailAccoutByCompanyId(ProjectUtils.getProject().getCompanyId());
				
		Assert.isNotNull(mailAccount,"示例公司的邮箱服务器还没有配置");

		// four-digit code in [1000, 9999)
		int code = 1000 + new SecureRandom().nextInt(8999);
		// The code is stored as a string together with the address, so a check can tie the code to
		// the mailbox it was sent to.
		session.setAttribute("mailVerifCode", String.valueOf(code));
		session.setAttribute("mailVerifAddress", receiveEmailAddress);
		
		String mailContent = MessageFormat.format("您的邮箱验证码是：{0}", String.valueOf(code));
				
		SmtpSendUtils.sendMail(mailAccount, receiveEmailAddress, receiveName, "邮箱验证码", mailContent);
		
		return ResponseResult.success();
	}
	

}
