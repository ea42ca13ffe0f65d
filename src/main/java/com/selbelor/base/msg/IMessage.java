package com.selbelor.base.msg;

import java.util.List;

/**
 * 消息接口
 *
 * @param <T>
 */
public interface IMessage<T> {

    /**
     * 获取消息的业务数据
     *
     * @return
     */
    T getData();

    /**
     * 获取发送者的ID
     *
     * @return
     */
    String getSenderId();

    /**
     * 获取接受者的ID列表
     *
     * @return
     */
    List<String> getReceiverIdList();

    /**
     * 获取消息的业务类型代码
     *
     * @return
     */
    String getBusinessTypeCode();

    /**
     * 获取消息的等级
     *
     * @return
     */
    MessageLevelEnum getMsgLevel();

    /**
     * 获取相关的公司代码
     *
     * @return
     */
    String getCompanyCode();
}
