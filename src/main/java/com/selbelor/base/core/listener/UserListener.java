package com.selbelor.base.core.listener;

import com.selbelor.base.core.entity.user.User;

/**
 * 用户的监听器
 */
public interface UserListener {

	/**
	 * 用户认证通过时调用
	 *
	 * @param userInfo 认证通过的用户
	 */
	void onAuthPass(User userInfo);
}
