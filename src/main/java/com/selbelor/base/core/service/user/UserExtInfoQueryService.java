package com.selbelor.base.core.service.user;

import java.io.Serializable;

/**
 * 查询用户的一项扩展信息，放入 {@link com.selbelor.base.core.entity.user.User#getExtInfo()} 的 getExtKey() 键下
 *
 * @param <T> 扩展信息的类型
 */
public interface UserExtInfoQueryService<T extends Serializable> {

	/**
	 * @return 扩展信息的键
	 */
	String getExtKey();

	/**
	 * @param userId 用户ID
	 * @return 该用户的扩展信息
	 */
	T getData(String userId);
}
