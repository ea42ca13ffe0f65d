/*
 * Sends a message over the website and through optional mail and Weixin commands. sendMessage
 * validates the MessageLiby, loads configs with system messages enabled for its business type, and
 * stops if there are none. It then collects at most one mail and one Weixin command from the
 * configs' flags and runs each on a Spring thread pool, logging failures instead of propagating
 * them. Finally it renders the first template for the business type with Beetl and passes the
 * result to WebsiteMsgService.createMsg, which stores one row per receiver. Services are looked up
 * from the Spring context on every call.
 */
package com.selbelor.base.websitemsg.util;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.common.entity.MsgConfigExample;
import com.selbelor.base.msg.common.service.MsgConfigService;
import com.selbelor.base.msg.im.entity.ImTemplateLiby;
import com.selbelor.base.msg.im.entity.ImTemplateLibyExample;
import com.selbelor.base.msg.im.service.ImTemplateLibyService;
import com.selbelor.base.msg.mail.MailMessageCommand;
import com.selbelor.base.msg.weixin.WeixinMessageCommand;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.template.BeetlTemplateUtils;
import com.selbelor.base.websitemsg.service.WebsiteMsgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class WebsiteMsgUtils {

    private static final Logger logger = LoggerFactory.getLogger(WebsiteMsgUtils.class);

    /**
     * Each getter asks SpringContextHolder for the bean by type on every call instead of holding a
     * reference.
     */
    private static ImTemplateLibyService geImTemplateService(){
        return SpringContextHolder.getOneBean(ImTemplateLibyService.class);
    }

    private static WebsiteMsgService getWebsiteMsgService(){
        return SpringContextHolder.getOneBean(WebsiteMsgService.class);
    }

    private static MsgConfigService getMsgConfigService(){
        return SpringContextHolder.getOneBean(MsgConfigService.class);
    }

    public static void sendMessage(MessageLiby<?> data) {
        data.checkDataWebsite();

        MsgConfigExample msgConfigExample = new MsgConfigExample();
        // Only configs for this business type with the system-message flag set to YES count; an
        // empty result ends the send with a warning.
        msgConfigExample.createCriteria().andBusinessTypeEqualTo(data.getBusinessTypeCode()).andSysMsgEqualTo(Constant.YES_INT);
        List<MsgConfig>  msgConfigs = getMsgConfigService().queryAllObjByExample(msgConfigExample);
        if (CollectionUtils.isEmpty(msgConfigs)) {
            logger.warn("没有开启系统消息功能");
            return;
        }

        // One instance of each command is created, and the contains checks stop a second config
        // row from adding the same instance again. With three configs all flagging mail, mail
        // still runs once.
        MailMessageCommand mailCommand = new MailMessageCommand();
        WeixinMessageCommand weixinCommand = new WeixinMessageCommand();
        List<IMessageCommand> commandList = new ArrayList<>();
        for(MsgConfig config:msgConfigs){
            if (Constant.YES_INT.equals(config.getMailMsg()) && !commandList.contains(mailCommand)) {
                commandList.add(mailCommand);
            }
            if (Constant.YES_INT.equals(config.getWeixinMsg()) && !commandList.contains(weixinCommand)) {
                commandList.add(weixinCommand);
            }
        }

        // Copies every field into a Message, the payload the mail and Weixin commands receive.
        Message<?> messages =  Message.init(data.getData())
                .setBusinessTypeCode(data.getBusinessTypeCode())
                .setCompanyCode(data.getCompanyCode())
                .setMsgLevel(data.getMsgLevel())
                .setSenderId(data.getSenderId())
                .addReceiverIdList(data.getReceiverIdList());
        // The async commands are queued first; the website row is then rendered and written on the
        // caller's thread, so a slow or failing command does not block it.
        sendMessage(commandList,messages);
        sendMsg(msgConfigs,data);
    }

    /**
     * 异步发送消息的执行方法
     *
     * @param senderList 消息发送执行器
     * @param message 消息
     */
    private static void sendMessage(List<IMessageCommand> senderList, final Message<?> message) {
        // An empty list means no config flagged mail or Weixin, so no pool task is submitted.
        if (CollectionUtils.isEmpty(senderList)) {
            return;
        }
        ThreadPoolTaskExecutor threadPool = SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
        for (int i = 0; i < senderList.size(); i++) {
            final IMessageCommand sender = senderList.get(i);
            // Each command runs in its own pool task and all tasks share the same final message
            // object.
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    logger.info("执行消息命令:" + sender.getClass());
                    // Catching here keeps one command's failure from reaching the pool thread; it
                    // is only logged with the command's class.
                    try {
                        sender.sendMsg(message);
                    } catch (Exception e) {
                        logger.error("消息发送失败，发送器[" + sender.getClass() + "]", e);
                    }
                }
            });
        }
    }
    private static void sendMsg(List<MsgConfig> msgConfigs, MessageLiby<?> data) {
    	
    	String businessTypeCode = data.getBusinessTypeCode();
        ImTemplateLibyExample example = new ImTemplateLibyExample();
        // Templates are matched on business type alone; the configs found earlier play no part in
        // choosing one.
        example.createCriteria().andBusinessTypeEqualTo(businessTypeCode);
        List<ImTemplateLiby> imTemplateList = geImTemplateService().queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(imTemplateList)) {
            logger.warn("系统消息模板为空，无法发送消息");
            return;
        }

        // When several templates match, only the first returned is used.
        ImTemplateLiby imTemplate = imTemplateList.get(0);
        String websiteContent = imTemplate.getTemplateContent();
        try {
            // The template text is rendered with the MessageLiby bound as message. If rendering
            // fails, websiteContent keeps the raw template text and the send still goes ahead.
            websiteContent = BeetlTemplateUtils.renderFromString(websiteContent, "message", data);
            // The rendered text and page parameter are set on the template object itself, because
            // createMsg reads page, pageParam and type from that object.
            imTemplate.setTemplateContent(websiteContent);

            // If content renders but pageParam then fails, the rendered content is kept and
            // pageParam stays raw.
            if (StringUtils.isNotBlank(imTemplate.getPageParam())){
                String pageParam = BeetlTemplateUtils.renderFromString(imTemplate.getPageParam(), "message", data);
                imTemplate.setPageParam(pageParam);
            }
            
        } catch (Exception e) {
            logger.error("使用模板生成消息内容失败", e);
        }
        // The first config supplies the fallback title through its business type.
        getWebsiteMsgService().createMsg(data,websiteContent,msgConfigs.get(0),imTemplate);
    }
    /**
     * Builds a sample message with one orderNo entry, business type TEST, HIGH level, and the
     * login user as both sender and receiver, then sends it; the trailing empty list adds no
     * receivers.
     */
    public static void main(String[] args) {

        Map<String, String> data = new HashMap<>();

        data.put("orderNo" , "10086");

        MessageLiby<Map<String, String>>  message = MessageLiby.init(data)
                .setBusinessTypeCode("TEST")
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(SpringSecurityUtils.getLoginUserId())
                .addReceiverId(SpringSecurityUtils.getLoginUserId())
                .addReceiverIdList(new ArrayList<>());
        WebsiteMsgUtils.sendMessage(message);
    }
}
