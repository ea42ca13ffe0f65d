package com.selbelor.base.msg.weixin;

/**
 * 微信消息
 */
public abstract class WeixinMsgConstant {

    /**
     * 开发者微信号
     * */
    public static final String ORIGIN_ID = "YOUR_ORIGIN_ID";

    /**
     * 绑定用户的二维码前缀
     * */
    public static final String QRCODE_PREFIX_BIND_USER = "BIND_USER_";
}
