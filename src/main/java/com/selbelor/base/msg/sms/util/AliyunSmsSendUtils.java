/*
 * Sends an SMS through Alibaba Cloud's SendSms API and stores an SmsRecord for each attempt.
 * Credentials, endpoint, API version, region and signature name are read once from the Spring
 * Environment when the class loads, so the Spring context must be ready before first use. sendMsg
 * calls doSendMsg and then addSendRecord, with status 1 on success or status 0 plus the exception
 * message on failure. Neither sending nor recording errors reach the caller. The record service is
 * looked up from the context on first need and cached in a static field.
 */
package com.selbelor.base.msg.sms.util;

import com.alibaba.druid.filter.config.ConfigTools;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.exceptions.ServerException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.selbelor.base.msg.sms.entity.SmsRecord;
import com.selbelor.base.msg.sms.service.SmsRecordService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

/**
 * 阿里云短信发送工具类
 */
public class AliyunSmsSendUtils {
    /**
     * 日志
     */
    private static final Logger logger = LoggerFactory.getLogger(SmsSendUtils.class);
    /**
     * 阿里云产品ID
     */
    private static final String ACCESS_KEY_ID;
    /**
     * 阿里云产品Secret
     */
    private static final String ACCESS_KEY_SECRET;
    /**
     * 域名
     */
    private static final String DOMAIN;
    /**
     * API版本号
     */
    private static final String VERSION;
    /**
     * API方法名
     */
    private static final String ACTION = "SendSms";
    /**
     * 区域id
     */
    private static final String REGION_ID;
    /**
     * 签名名称
     */
    private static final String SIGN_NAME;
    /**
     * 短信记录Service
     */
    private static SmsRecordService smsRecordService;

    static {
        // Runs once when the class loads, so an exception thrown here makes the class fail to
        // initialize instead of being caught inside sendMsg.
        Environment environment = SpringContextHolder.getApplicationContext().getEnvironment();
        ACCESS_KEY_ID = environment.getProperty("aliyun.accessKeyId");
        // The secret is kept encrypted in configuration and passed through Druid's
        // ConfigTools.decrypt; if that fails, decrypt logs the error and yields null, and sending
        // then runs with a null secret.
        ACCESS_KEY_SECRET = decrypt(environment.getProperty("aliyun.accessKeySecret"));
        DOMAIN = environment.getProperty("aliyun.domain");
        VERSION = environment.getProperty("aliyun.version");
        REGION_ID = environment.getProperty("aliyun.regionId");
        SIGN_NAME = environment.getProperty("aliyun.signName");
    }

    /**
     * 获取短信记录Service
     */
    public static SmsRecordService getSmsRecordService() {
        // The lazy lookup keeps the static initializer independent of the record service bean;
        // after the first call the cached instance is reused.
        if (smsRecordService == null) {
            smsRecordService = SpringContextHolder.getOneBean(SmsRecordService.class);
        }
        return smsRecordService;
    }


    private AliyunSmsSendUtils() {
        throw new AssertionError("No com.selbelor.base.msg.sms.util.AliyunSmsSendUtils instances for you!");
    }

    /**
     * 发送短信
     *
     * @param mobile        手机号
     * @param templateCode  模板ID
     * @param templateParam 模板参数
     */
    public static void sendMsg(String mobile, String templateCode, String templateParam) {
        // Any exception from the send, including a non-OK response, is caught here, so callers
        // never see failures; they show only in the log and in the stored record.
        try {
            logger.debug("======== 开始发送短信 ========");
            doSendMsg(mobile, templateCode, templateParam);
            logger.debug("======== 发送短信成功 ========");
            // The stored content is templateParam, the parameter string, not the rendered message
            // text.
            addSendRecord(mobile, templateParam, 1, null);
        } catch (Exception e) {
            logger.debug("======== 发送短信失败 ========", e);
            addSendRecord(mobile, templateParam, 0, e.getMessage());
        }
    }

    /**
     * 执行短信发送
     */
    private static void doSendMsg(String mobile, String templateCode, String templateParam)
            throws ServerException, ClientException {
        // A new profile and client are built on every call; the profile region is fixed to
        // cn-hangzhou, while the RegionId query parameter comes from configuration.
        DefaultProfile profile = DefaultProfile.getProfile("cn-hangzhou", ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        IAcsClient client = new DefaultAcsClient(profile);

        CommonRequest request = new CommonRequest();
        request.setMethod(MethodType.POST);
        request.setDomain(DOMAIN);
        request.setVersion(VERSION);
        request.setAction(ACTION);
        request.putQueryParameter("RegionId", REGION_ID);
        request.putQueryParameter("PhoneNumbers", mobile);
        request.putQueryParameter("SignName", SIGN_NAME);
        request.putQueryParameter("TemplateCode", templateCode);
        request.putQueryParameter("TemplateParam", templateParam);
        // A response whose Code is not OK is turned into an exception so it is recorded as a failure.
        CommonResponse response = client.getCommonResponse(request);
        String data = response.getData();
        logger.debug("response: {}", data);
        // Spaces are removed before matching, so a body such as {"Code" : "OK"} still counts as
        // success. A null body or any other Code value throws ClientException built from ACTION
        // and the raw body, whose message sendMsg then stores as the cause.
        if (data == null || !data.replace(" ", "").contains("\"Code\":\"OK\"")) {
            throw new ClientException(ACTION, data);
        }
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
        // Recording failures are logged and swallowed, so a storage error never turns a completed
        // send into an exception for the caller.
        try {
            getSmsRecordService().addObj(record);
        } catch (Exception e) {
            logger.error("添加短信发送记录失败", e);
        }
    }

    /**
     * 解密
     */
    private static String decrypt(String cipherSecret) {
        try {
            return ConfigTools.decrypt(cipherSecret);
        } catch (Exception e) {
            logger.error("阿里云accessKeySecret解码失败", e);
        }
        // Reached only when decryption threw.
        return null;
    }
}
