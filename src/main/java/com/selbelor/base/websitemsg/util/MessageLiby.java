/*
 * Carries one outgoing message: sender, receiver list, business type code, priority level, tenant
 * company code and a typed data payload. The chained setters return this, so fields can be strung
 * onto init. Two validators check different field sets: checkData needs company code, data and
 * receivers, and checkDataWebsite needs data, receivers and business type. Both log any assertion
 * failure and rethrow it wrapped in CommonException. WebsiteMsgUtils.sendMessage runs
 * checkDataWebsite and then reads every field.
 */
package com.selbelor.base.websitemsg.util;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.MessageLevelEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * 消息载体 
 */
public class MessageLiby<T>  implements IMessage<T>, Serializable {

    private static final Logger logger = LoggerFactory.getLogger(MessageLiby.class);

    private static final long serialVersionUID = 1L;

    /**
     * 消息发送人唯一标识，
     */
    private String senderId;

    /**
     * 消息接受人唯一标识
     */
    private List<String> receiverIdList;

    /**
     * 消息所在系统业务唯一编码
     */
    private String businessTypeCode;

    /**
     * 消息数据的优先级
     *
     * @see MessageLevelEnum
     */
    private MessageLevelEnum msgLevel;

    /**
     * 消息读取方所在租户编吗
     */
    private String companyCode;

    /**
     * 消息的数据体
     */
    private T data;

    /**
     * The single receiver is wrapped in a new mutable list, so later add calls append to it. A
     * null receiverId still becomes a one-element list.
     */
    public MessageLiby(String sendCompanyCode, String senderId, String receiverId, String businessTypeCode, MessageLevelEnum msgLevel, T data) {
        this.data = data;
        this.businessTypeCode = businessTypeCode;
        this.senderId = senderId;
        this.msgLevel = msgLevel;
        this.companyCode = sendCompanyCode;
        // 接收者
        List<String> receiverIds = new ArrayList<>();
        receiverIds.add(receiverId);
        this.receiverIdList = receiverIds;
    }

    /**
     * Only data is set; the receiver list stays null until an add method creates it. This
     * constructor is reached through init.
     */
    private MessageLiby(T data) {
        this.data = data;
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    public MessageLiby<T> setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public List<String> getReceiverIdList() {
        return receiverIdList;
    }

    /**
     * Creates the list on first use and appends in order, keeping duplicates; createMsg removes
     * them later. Passing a null list makes ArrayList.addAll throw NullPointerException.
     */
    public MessageLiby<T> addReceiverIdList(List<String> receiverIdList) {
        if (this.receiverIdList == null) {
            this.receiverIdList = new ArrayList<>();
        }
        this.receiverIdList.addAll(receiverIdList);
        return this;
    }

    /**
     * Like addReceiverIdList, the list is created lazily, so this works after init even though no
     * receivers were set.
     */
    public MessageLiby<T> addReceiverId(String receiverId) {
        if (receiverIdList == null) {
            receiverIdList = new ArrayList<>();
        }
        receiverIdList.add(receiverId);
        return this;
    }

    @Override
    public MessageLevelEnum getMsgLevel() {
        return msgLevel;
    }

    public MessageLiby<T> setMsgLevel(MessageLevelEnum msgLevel) {
        this.msgLevel = msgLevel;
        return this;
    }

    @Override
    public String getCompanyCode() {
        return companyCode;
    }

    public MessageLiby<T> setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        return this;
    }

    @Override
    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public MessageLiby<T> setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
        return this;
    }

    /**
     * Any exception from the assertions is logged and rethrown as CommonException, so callers deal
     * with one exception type.
     */
    public void checkData() {
        try {
            Assert.isNotBlank(getCompanyCode(), "companyCode不能为空");
            Assert.isNotNull(data, "消息数据不能为空");
            Assert.isNotEmpty(receiverIdList, "消息接受人不能为空");
        } catch (Exception e) {
            logger.error("消息初始化失败", e);
            throw new CommonException(e);
        }
    }

    /**
     * businessTypeCode is only checked for null, not blankness, and msgLevel is not checked here
     * even though createMsg reads it.
     */
    public void checkDataWebsite() {
        try {
            Assert.isNotNull(data, "消息数据不能为空");
            Assert.isNotEmpty(receiverIdList, "消息接受人不能为空");
            Assert.isNotNull(businessTypeCode, "业务类型不能为空");
        } catch (Exception e) {
            logger.error("消息初始化失败", e);
            throw new CommonException(e);
        }
    }
    /**
     * 消息编码初始化
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> MessageLiby<T> init(T data) {
        // Only data is set; receivers, business type and level must be chained on before
        // checkDataWebsite will pass.
        MessageLiby<T> message = new MessageLiby<>(data);
        return message;
    }
}
