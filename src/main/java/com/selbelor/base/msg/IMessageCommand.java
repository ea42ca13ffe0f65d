package com.selbelor.base.msg;

import java.io.Serializable;

/**
 * 消息命令接口
 *
 */
public interface IMessageCommand extends Serializable {

    /**
     * 发送消息
     *
     * @param message 消息对象
     * @throws Exception 异常
     */
    void sendMsg(IMessage<?> message) throws Exception;

}
