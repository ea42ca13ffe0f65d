/*
 * Sends a message through each sender command configured for it. The public sendMessage validates
 * the message, asks the MsgConfigService bean for the matching IMessageCommand list, and submits
 * each command to the shared ThreadPoolTaskExecutor bean as its own task. The caller returns once
 * the tasks are queued, so delivery runs asynchronously.
 */
package com.selbelor.base.msg;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.msg.common.service.MsgConfigService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 消息发送的工具类
 *
 */
public abstract class MessageSendUtils {

    private static Logger logger = LoggerFactory.getLogger(MessageSendUtils.class);

    public static void sendMessage(Message<?> message) {
        // Validation runs in the caller's thread, before any lookup, so whatever checkData rejects
        // is never queued.
        message.checkData();
        MsgConfigService msgConfigService = SpringContextHolder.getOneBean(MsgConfigService.class);
        //查询需要发送消息的命令
        List<IMessageCommand> senderList = msgConfigService.querySender(message);
        sendMessage(senderList,message);
    }

    private static void sendMessage(List<IMessageCommand> senderList, Message<?> message) {
        logger.info("接收到发送消息");
        // A null or empty list returns before the pool is fetched, so nothing is submitted.
        if (CollectionUtils.isEmpty(senderList)) {
            logger.info("需要发送的列表为空");
            return;
        }
        logger.info("设置线程池");
        ThreadPoolTaskExecutor threadPool = SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
        logger.info("开始发送消息");
        for(int i=0;i<senderList.size();i++){
            // The final local lets the anonymous Runnable capture this iteration's sender.
            final IMessageCommand sender = senderList.get(i);
            logger.info("启动发送消息线程");
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    logger.info("执行消息命令:"+sender.getClass());
                    // Catching here means a failing sender is only logged and does not stop the
                    // other senders' tasks or reach the caller.
                    try{
                        sender.sendMsg(message);
                    }catch (Exception e){
                        logger.error("消息发送失败，发送器["+sender.getClass()+"]",e);
                    }
                }
            });
        }
    }

    public static void main(String[] args) {
        Message<String> message = Message.init("abc").setBusinessTypeCode("JIT_PLAN_SEND")
                .setCompanyCode("5000234").setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(SpringSecurityUtils.getLoginUserId()).addReceiverId("123123")
                .addReceiverIdList(new ArrayList<String>());
        sendMessage(message);
    }

}
