/*
 * Spring service over OrganizationMapper. Example queries pass straight through, and the factory
 * lookup fixes the organization type to the value of OrganizationTypeEnum.FACTORY, so callers
 * supply only the user id.
 */
package com.selbelor.liby.organization.service.impl;

import com.selbelor.liby.organization.dao.OrganizationMapper;
import com.selbelor.liby.organization.entity.Organization;
import com.selbelor.liby.organization.entity.OrganizationExample;
import com.selbelor.liby.organization.service.OrganizationService;
import com.selbelor.liby.organization.utils.OrganizationTypeEnum;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrganizationServiceImpl implements OrganizationService {

	@Resource
	private OrganizationMapper organizationMapper;

	@Override
	public List<Organization> queryAllObjByExample(OrganizationExample example) {
		return organizationMapper.selectByExample(example);
	}

	/**
	 * Whatever the mapper returns for this user and the factory type is returned unchanged,
	 * including an empty list.
	 */
	@Override
	public List<String> queryFactoryCodeByUserId(String userId) {
		return organizationMapper.selectCodeByUserId(userId, OrganizationTypeEnum.FACTORY.getValue());
	}
}
