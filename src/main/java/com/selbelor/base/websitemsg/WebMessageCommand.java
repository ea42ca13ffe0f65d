/*
 * Sends an IMessage as a website message. It copies the payload, business type code, company code,
 * level, sender and receiver ids into a MessageLiby and hands that to WebsiteMsgUtils.sendMessage.
 * Any exception from building or sending reaches the caller of sendMsg.
 */
package com.selbelor.base.websitemsg;

import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.websitemsg.util.MessageLiby;
import com.selbelor.base.websitemsg.util.WebsiteMsgUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebMessageCommand implements IMessageCommand {
    private static final long serialVersionUID = 1L;

    private static Logger logger = LoggerFactory.getLogger(WebMessageCommand.class);

    @Override
    public void sendMsg(IMessage<?> message) throws Exception {
        logger.info("WebMessageCommand sendMsg");
        // init takes the payload, and the chained setters fill in the remaining fields before
        // sending.
        MessageLiby<?> messageLiby = MessageLiby.init(message.getData())
                .setBusinessTypeCode(message.getBusinessTypeCode())
                .setCompanyCode(message.getCompanyCode())
                .setMsgLevel(message.getMsgLevel())
                .setSenderId(message.getSenderId())
                .addReceiverIdList(message.getReceiverIdList());
        WebsiteMsgUtils.sendMessage(messageLiby);
    }

}
