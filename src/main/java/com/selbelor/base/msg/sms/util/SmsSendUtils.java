/*
 * Records SMS sends in the same way as the Aliyun sender, but without a delivery channel. sendMsg
 * calls doSendMsg, then stores an SmsRecord with status 1 and no cause, or status 0 with the
 * exception message if an exception is raised. The record service is resolved lazily from the
 * Spring context and cached statically, and record-saving errors are logged, not rethrown.
 */
package com.selbelor.base.msg.sms.util;

import com.selbelor.base.msg.sms.entity.SmsRecord;
import com.selbelor.base.msg.sms.service.SmsRecordService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信发送工具类
 */
public final class SmsSendUtils {
    /**
     * 日志
     */
    private static final Logger logger = LoggerFactory.getLogger(SmsSendUtils.class);
    /**
     * 短信记录Service
     */
    private static SmsRecordService smsRecordService;

    /**
     * 获取短信记录Service
     */
    public static SmsRecordService getSmsRecordService() {
        // The first call fetches the bean from the context; later calls return the cached one.
        if (smsRecordService == null) {
            smsRecordService = SpringContextHolder.getOneBean(SmsRecordService.class);
        }
        return smsRecordService;
    }

    /**
     * The constructor throws, so the class cannot be instantiated even through reflection.
     */
    private SmsSendUtils() {
        throw new AssertionError("No com.selbelor.base.msg.sms.util.SmsSendUtils instances for you!");
    }

    /**
     * 发送短信
     *
     * @param mobile  手机号
     * @param content 短信内容
     */
    public static void sendMsg(String mobile, String content) {
        // Because doSendMsg as shown does nothing, each call logs success and stores a success
        // record holding the given content.
        try {
            logger.debug("======== 开始发送短信 ========");
            doSendMsg(mobile, content);
            logger.debug("======== 发送短信成功 ========");
            addSendRecord(mobile, content, 1, null);
        } catch (Exception e) {
            logger.debug("======== 发送短信失败 ========", e);
            addSendRecord(mobile, content, 0, e.getMessage());
        }
    }

    /**
     * 执行短信发送
     *
     * @param mobile  手机号
     * @param content 短信内容
     */
    private static void doSendMsg(String mobile, String content) {
        // 未接入发送渠道，不做任何操作
    }

    /**
     * 添加短信发送记录
     *
     * @param mobile     手机号
     * @param content    短信内容
     * @param sendStatus 发送状态（1：成功；0：失败）
     * @param cause      失败原因
     */
    private static void addSendRecord(String mobile, String content, int sendStatus, String cause) {
        SmsRecord record = new SmsRecord();
        record.setMobile(mobile);
        record.setContent(content);
        record.setSendTime(new Date());
        record.setSendStatus(sendStatus);
        record.setCause(cause);
        // Without this catch, a storage error on the success path would fall into sendMsg's catch
        // and store a second record marked as failed.
        try {
            getSmsRecordService().addObj(record);
        } catch (Exception e) {
            logger.error("添加短信发送记录失败", e);
        }
    }
}
