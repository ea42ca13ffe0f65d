/*
 * Lookups that join users and companies: user/company id pairs for a company, and core User
 * records for given ids.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.dto.UserAndCompanyIdDTO;
import com.selbelor.base.core.entity.user.User;

import java.util.List;

/**
 * 用户与其所属公司的查询
 */
public interface UserAndCompanyIdService {

	List<UserAndCompanyIdDTO> listsByCompanyIds(String userCompanyId);

	List<User> listsByUserIds(List<String> userIds);
}
