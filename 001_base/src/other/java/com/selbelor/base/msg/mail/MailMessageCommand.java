/*
 * Sends one templated mail per receiver of a message. sendMsg first resolves the sender account,
 * from the sender's user account or else the company's default account. It then loads the template
 * for the business type, resolves each receiver's address through a chain of fallbacks, and passes
 * each address to the protected sendMsg overload for rendering and SMTP delivery. Services are
 * looked up from the Spring context on every call, so this serializable command holds no service
 * references.
 */
package com.selbelor.base.msg.mail;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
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

/**
 * 邮件消息的命令
 *
 */
public class MailMessageCommand implements IMessageCommand {

    private static final long serialVersionUID = 1L;

    private static Logger logger = LoggerFactory.getLogger(MailMessageCommand.class);

    protected static MailAccountService getMailAccountService() {
        return SpringContextHolder.getOneBean(MailAccountService.class);
    }

    protected static MailTemplateService getMailTemplateService() {
        return SpringContextHolder.getOneBean(MailTemplateService.class);
    }

    protected static CompanyService getCompanyService() {
        return SpringContextHolder.getOneBean(CompanyService.class);
    }

    protected static CompanyUserRefService getCompanyUserRefService() {
        return SpringContextHolder.getOneBean(CompanyUserRefService.class);
    }

    protected static UserService getUserService() {
        return SpringContextHolder.getOneBean(UserService.class);
    }

    @Override
    public void sendMsg(IMessage<?> message) throws Exception {
        String typeCode = message.getBusinessTypeCode();

        // The message is rejected only when both sender id and company code are blank, because the
        // sender lookup can fall back from the user to the company.
        if (StringUtils.isBlank(message.getSenderId()) && StringUtils.isBlank(message.getCompanyCode())) {
            logger.warn("发送者的信息为空，无法发送邮件");
            return;
        }
        //获取发送方的邮箱
        MailAccount sendMailAccount = getSenderMailAccountByUserId(message);
        if (sendMailAccount == null) {
            logger.warn("发送者的信息为空，无法发送邮件");
            return;
        }
        // If no sender account is found, the method returns before receivers or the template are
        // looked up.
        List<String> receiverIdList = message.getReceiverIdList();
        if (CollectionUtils.isEmpty(receiverIdList)) {
            logger.warn("接收人的信息为空，无法发送邮件");
            return;
        }
        // The template is chosen by business type code and fetched once, so every receiver gets
        // the same template.
        MailTemplate mailTemplate = getMailTemplateService().queryMailTemplateByBusinessType(typeCode);
        if (mailTemplate == null) {
            logger.warn("邮箱模板为空，无法发出邮件");
            return;
        }
        // Receivers are handled one by one. For receivers a, b, c where b has no address, a and c
        // are mailed and b is logged and skipped. An exception while mailing one receiver is
        // caught, so the loop goes on.
        for (String receiveId : receiverIdList) {
            MailAccount receiverMailAccount = getReceiverMailAccountByUserId(receiveId);
            if (receiverMailAccount == null) {
                logger.warn("接收人的邮箱信息为空无法发送邮件");
                continue;
            }
            try {
                sendMsg(receiverMailAccount, sendMailAccount, message, mailTemplate);
            } catch (Exception e) {
                logger.error("发送邮件失败", e);
            }
        }
    }

    /**
     * 根据发送者或公司信息查询邮箱
     */
    private MailAccount getSenderMailAccountByUserId(IMessage<?> message) {
        // The user's own account wins. The company's default account is tried only when senderId
        // is blank or the user has no account.
        MailAccount sendMailAccount = null;
        if (StringUtils.isNotBlank(message.getSenderId())) {
            sendMailAccount = getMailAccountService().queryByUserId(message.getSenderId());
        }
        if (sendMailAccount != null) {
            return sendMailAccount;
        }
        Company company = getCompanyService().queryCompanyByCode(message.getCompanyCode());
        if (company != null) {
            sendMailAccount = getMailAccountService().queryDefaultMailAccoutByCompanyId(company.getId());
        }
        return sendMailAccount;
    }

    /**
     * Resolves the address in this order: the user's mail account, then the email on the user
     * record, then the default account of the user's company, then the company's email. It returns
     * null for a blank id or when every step fails.
     */
    private MailAccount getReceiverMailAccountByUserId(String receiveId) {
        if (StringUtils.isBlank(receiveId)) {
            return null;
        }
        //先查询用户的邮箱信息
        MailAccount receiverMailAccount = getMailAccountService().queryByUserId(receiveId);
        if (receiverMailAccount != null) {
            return receiverMailAccount;
        }
        //再查询用户的邮箱
        User user = (User) getUserService().queryObjById(receiveId);
        // The user-record fallback builds a MailAccount that is never saved, holding the user id,
        // email and nickname.
        if (user != null && StringUtils.isNotBlank(user.getEmail())) {
            MailAccount mailAccount = new MailAccount();
            mailAccount.setUserId(receiveId);
            mailAccount.setMailAddress(user.getEmail());
            mailAccount.setUserName(user.getNickName());
            return mailAccount;
        }
        //查询用户的公司关联信息
        String companyId = getCompanyUserRefService().queryCompanyIdOfUser(receiveId);
        Company company = (Company) getCompanyService().queryObjById(companyId);
        // A null company skips the default-account query, so receiverMailAccount stays null and
        // the company check below returns null.
        if (company != null) {
            receiverMailAccount = getMailAccountService().queryDefaultMailAccoutByCompanyId(company.getId());
        }
        if (receiverMailAccount != null) {
            return receiverMailAccount;
        }
        if (company == null || StringUtils.isBlank(company.getEmail())) {
            return null;
        }
        // Unlike the user-email fallback, this account carries no userId, only the company email
        // and full name.
        MailAccount mailAccount = new MailAccount();
        mailAccount.setMailAddress(company.getEmail());
        mailAccount.setUserName(company.getCompanyFullName());
        return mailAccount;
    }

    /**
     * The template sees the message object under the variable name "message", for both the subject
     * and the body.
     */
    protected void sendMsg(MailAccount receiverMailAccount, MailAccount sendMailAccount, Object data, MailTemplate mailTemplate) throws Exception {
        Map<String, Object> mailData = new HashMap<String, Object>();
        mailData.put("data", data);
        mailData.put("sender", sendMailAccount);
        mailData.put("receiver", receiverMailAccount);
        String mailContentHtml = mailTemplate.getTemplateContent();
        // If rendering the body throws, the raw template content is sent unrendered. The subject
        // below behaves the same way.
        try {
            mailContentHtml = BeetlTemplateUtils.renderFromString(mailContentHtml, "message", data);
        } catch (Exception e) {
            logger.error("使用模板生成邮件内容失败", e);
        }
        String subject = mailTemplate.getTemplateTitle();
        try {
            subject = BeetlTemplateUtils.renderFromString(subject, "message", data);
        } catch (Exception e) {
            logger.error("使用模板生成邮件标题失败", e);
        }
        logger.debug("--------开始发送邮件------");
        // The receiver account supplies only the address and display name. The sender account is
        // passed whole for SMTP delivery.
        SmtpSendUtils.sendMail(sendMailAccount, receiverMailAccount.getMailAddress(), receiverMailAccount.getUserName(), subject, mailContentHtml);
        logger.debug("--------结束发送邮件------");
    }


}
