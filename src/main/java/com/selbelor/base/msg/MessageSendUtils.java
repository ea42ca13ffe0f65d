/*
 * Sends one message through every sender configured for it, in parallel. The message is checked
 * first, then MsgConfigService picks the IMessageCommand senders, and each one is queued on the
 * Spring ThreadPoolTaskExecutor as its own task. The call returns once the tasks are queued, not
 * when sending is done. A failure inside a sender is logged and never reaches the caller.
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

public abstract class MessageSendUtils {

	private static Logger logger = LoggerFactory.getLogger(MessageSendUtils.class);

	/**
	 * 通过线程池并行地使用配置的各个发送器发送消息
	 * @param message
	 */
	public static void sendMessage(final Message<?> message) {
		// Runs on the caller's thread, before any sender is looked up or any task is queued.
		message.checkData();
		MsgConfigService msgConfigService = SpringContextHolder.getOneBean(MsgConfigService.class);
		List<IMessageCommand> senderList = msgConfigService.querySender(message);
		sendMessage(senderList,message);
	}

	private static void sendMessage(final List<IMessageCommand> senderList,final Message<?> message) {
		// A null or empty sender list queues nothing and returns at once.
		if(CollectionUtils.isEmpty(senderList)){
			return;
		}
		ThreadPoolTaskExecutor threadPool = SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
		for (int i = 0; i < senderList.size(); i++) {
			// A final local copy per loop pass, so each queued task holds its own sender.
			final IMessageCommand sender = senderList.get(i);
			// 将消息发送添加到线程池
			threadPool.execute(new Runnable() {
				@Override
				public void run() {
					logger.info("\u6267\u884c\u6d88\u606f\u547d\u4ee4:" + sender.getClass());
					try {
						sender.sendMsg(message);
					} catch (Exception e) {
						logger.error("\u6d88\u606f\u53d1\u9001\u5931\u8d25\uff0c\u53d1\u9001\u5668[" + sender.getClass() + "]", e);
					}
				}
			});
		}
	}
	
	/**
	 * Builds a sample message with fixed codes and one receiver and sends it. Beans come from
	 * SpringContextHolder, so a Spring context must be running.
	 */
	public static void main(String[] args) {
		Message<String> message = Message.init("abc")
				.setBusinessTypeCode("JIT_PLAN_SEND")
				 .setCompanyCode("5000234")
				 .setMsgLevel(MessageLevelEnum.HIGH)
				 .setSenderId(SpringSecurityUtils.getLoginUserId())
				 .addReceiverId("123123")
				 .addReceiverIdList(new ArrayList<String>());
		sendMessage(message);
	}
}
