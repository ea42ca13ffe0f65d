package com.selbelor.base.wechat.member.service;

import com.selbelor.base.wechat.member.entity.WxMember;

/**
 * 微信会员：公众号用户（openid）与系统用户的绑定
 */
public interface WxMemberService {

	/**
	 * 按 openid 查找会员，没有时为 null
	 */
	WxMember queryByOpenId(String openId);

	/**
	 * 解除会员与系统用户的绑定
	 */
	void unTieMemberId(String id);
}
