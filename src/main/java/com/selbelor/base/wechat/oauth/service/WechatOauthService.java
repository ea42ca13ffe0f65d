package com.selbelor.base.wechat.oauth.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.chanjar.weixin.mp.bean.result.WxMpUser;

/**
 * 微信网页授权得到用户身份之后的处理
 */
public interface WechatOauthService {

	/**
	 * 只取得 openid 时（静默授权）
	 */
	void handleForOpenId(String openId, Map<String, String> paramsMap, HttpServletRequest request,
			HttpServletResponse response);

	/**
	 * 取得微信用户信息时
	 */
	void handleForWxUser(WxMpUser wxMpUser, Map<String, String> paramsMap, HttpServletRequest request,
			HttpServletResponse response);
}
