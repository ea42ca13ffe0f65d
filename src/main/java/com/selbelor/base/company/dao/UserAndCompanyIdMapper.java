/*
 * MyBatis mapper that reads user-and-company records for one user id and loads users for a list of
 * user ids.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.dto.UserAndCompanyIdDTO;
import com.selbelor.base.core.entity.user.User;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserAndCompanyIdMapper {
	List<UserAndCompanyIdDTO> selectAllByCompanyIds(@Param("userId") String userId);
	List<User> selectAllByUserIds(@Param("userIds") List<String> userIds);
}
