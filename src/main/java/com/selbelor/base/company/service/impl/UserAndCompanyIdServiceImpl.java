/*
 * Passes both lookups straight to UserAndCompanyIdMapper, with no checks or changes. One lookup
 * finds user–company DTOs for a company id string, the other finds users for a list of user ids.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.UserAndCompanyIdMapper;
import com.selbelor.base.company.entity.dto.UserAndCompanyIdDTO;
import com.selbelor.base.company.service.UserAndCompanyIdService;
import com.selbelor.base.core.entity.user.User;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * UserAndCompanyIdService接口实现类
 */
@Service("defaultUserAndCompanyIdService")
public class UserAndCompanyIdServiceImpl implements UserAndCompanyIdService{

	
	@Resource
	private UserAndCompanyIdMapper userAndCompanyIdMapper;
	
	@Override
	public List<UserAndCompanyIdDTO> listsByCompanyIds(String userCompanyId) {
		return userAndCompanyIdMapper.selectAllByCompanyIds(userCompanyId);
	}

	@Override
	public List<User> listsByUserIds(List<String> userIds){
		// The given id list goes to the mapper exactly as received.
		return userAndCompanyIdMapper.selectAllByUserIds(userIds);
	}
}
