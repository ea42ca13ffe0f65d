/*
 * Service over MsgConfig records with generic BaseService operations. querySender maps a message
 * to the IMessageCommand senders that MessageSendUtils dispatches. The other methods set a status
 * on a list of ids or save a batch of configs.
 */
package com.selbelor.base.msg.common.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.common.entity.MsgConfigExample;

import java.util.List;

public interface MsgConfigService extends BaseService<MsgConfig, MsgConfigExample, String>{

    /**
     * 查找对应类型的消息按照类型
     */
    List<IMessageCommand> querySender(Message<?> message);

    void disableMsgConfig(List<String> ids, int status);

    void modifyObj(List<MsgConfig> msgConfigList);
}
