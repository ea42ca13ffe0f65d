/*
 * Data-access contract for User rows, keyed by a String id. Filtered reads, counts and deletes
 * take a UserExample. A separate by-page query takes the same example type.
 */
package com.selbelor.base.core.dao.user;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;

import java.util.List;

public interface UserMapper {

	int countByExample(UserExample example);

	int deleteByExample(UserExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(User record);

	List<User> selectByExample(UserExample example);

	List<User> selectByExampleByPage(UserExample example);

	User selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(User record);
}
