/*
 * Service contract for UserInfo that adds three things to the generic BaseService operations:
 * creating and editing a record stamped with the acting User, and deleting many ids at once.
 */
package com.selbelor.base.info.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.info.entity.UserInfo;
import com.selbelor.base.info.entity.UserInfoExample;

import java.util.List;

public interface UserInfoService extends BaseService<UserInfo, UserInfoExample, String>{

	void insert(UserInfo userInfo, User user);

	void modify(UserInfo userInfo, User user);

	void delete(List<String> ids);

}
