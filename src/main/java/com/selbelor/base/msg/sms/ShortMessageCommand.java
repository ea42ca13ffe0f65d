/*
 * Sends an SMS to each receiver of a message. The business type code picks one template, and each
 * receiver id is resolved to a user. The template content is rendered with the message data bound
 * as "message" and goes to the Aliyun sender with the template number. Unknown receivers and those
 * without a mobile number are skipped with a warning.
 */
package com.selbelor.base.msg.sms;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.sms.entity.SmsTemplate;
import com.selbelor.base.msg.sms.service.SmsTemplateService;
import com.selbelor.base.msg.sms.util.AliyunSmsSendUtils;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShortMessageCommand implements IMessageCommand {

    private static final long serialVersionUID = 1L;
    private static Logger logger = LoggerFactory.getLogger(ShortMessageCommand.class);

    /**
     * Static and null until the getters below fetch them from the Spring context, so read them
     * only through those getters.
     */
    private static UserService userService;
    private static SmsTemplateService smsTemplateService;


    protected static UserService getUserService() {
        if (userService == null) {
            userService = SpringContextHolder.getOneBean(UserService.class);
        }
        return userService;
    }

    protected static SmsTemplateService getSmsTemplateService() {
        if (smsTemplateService == null) {
            smsTemplateService = SpringContextHolder.getOneBean(SmsTemplateService.class);
        }
        return smsTemplateService;
    }


    @Override
    public void sendMsg(IMessage<?> message) throws Exception {
        String typeCode = message.getBusinessTypeCode();
        List<String> receiverIdList = message.getReceiverIdList();
        // An empty or null receiver list returns before the template lookup, so no missing
        // template is reported in that case.
        if (CollectionUtils.isEmpty(receiverIdList)) {
            logger.warn("接收人的信息为空，无法发送消息");
            return;
        }
        // 查询出短信模板
        SmsTemplate smsTemplate = getSmsTemplateService().querySmsTemplateByBusinessType(typeCode);
        // When no template matches the business type, the lookup returns null and that null
        // reaches this check.
        Assert.isNotNull(smsTemplate, "未配置编码为 " + typeCode + " 的SMS消息模板，无法发送消息");
        // 开始发送了
        for (String receiveId : receiverIdList) {
            User receiver = getUserService().queryObjById(receiveId);
            if (receiver == null) {
                logger.warn("接收人不存在,无法发送消息,接收人ID: {}", receiveId);
                continue;
            }
            if (StringUtils.isBlank(receiver.getMobilePhone())) {
                logger.warn("接收人未绑定手机号码,无法发送消息");
                continue;
            }
            // 发送短信
            sendMsg(receiver.getMobilePhone(), smsTemplate, message.getData());
        }
    }


    protected void sendMsg(String moblie, SmsTemplate smsTemplate, Object msgData) {
        String msgContent = null;
        // A rendering failure is only logged; msgContent then stays null and is still passed to
        // the sender.
        try {
            msgContent = BeetlTemplateUtils.renderFromString(smsTemplate.getTemplateContent(), "message", msgData);
        } catch (Exception e) {
            logger.error("使用模板生成短信内容失败", e);
        }
        AliyunSmsSendUtils.sendMsg(moblie, smsTemplate.getTemplateNo(), msgContent);
    }

}
