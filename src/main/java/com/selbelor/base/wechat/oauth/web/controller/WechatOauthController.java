/*
 * Answers a front-end request with a WeChat web-authorization URL for silent login. The controller
 * owns its WxMpService, which is configured at construction with the app id only and is not shared
 * with other beans.
 */
package com.selbelor.base.wechat.oauth.web.controller;

import com.selbelor.base.core.entity.ResponseResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletRequest;

import me.chanjar.weixin.common.api.WxConsts;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;
import me.chanjar.weixin.mp.config.impl.WxMpDefaultConfigImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 微信网页授权：给出跳转到微信授权页的地址，授权后微信带着 code 回到指定页面
 */
@Api("微信-网页授权")
@Controller
@RequestMapping("wechatOauth")
public class WechatOauthController {

	private final WxMpService wxMpService = new WxMpServiceImpl();

	/**
	 * The property is optional; when it is absent the app id is an empty string and the controller
	 * still starts.
	 */
	public WechatOauthController(@Value("${wechat.mp.appId:}") String appId) {
		WxMpDefaultConfigImpl config = new WxMpDefaultConfigImpl();
		config.setAppId(appId);
		wxMpService.setWxMpConfigStorage(config);
	}

	@ApiOperation(value = "生成取得 openid 的授权地址", httpMethod = "GET")
	@RequestMapping("front/createOauthUrlForOpenid")
	@ResponseBody
	public ResponseResult<String> createOauthUrlForOpenid(@ApiParam("授权后回到的页面") String url,
			@ApiParam("回传的状态参数") String state, HttpServletRequest request) {
		// snsapi_base scope asks only for the openid, without a consent page. WeChat then
		// redirects to url with a code and the given state.
		return ResponseResult.success(wxMpService.oauth2buildAuthorizationUrl(url, WxConsts.OAuth2Scope.SNSAPI_BASE, state));
	}
}
