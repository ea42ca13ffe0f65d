/*
 * Spring service named defaultSupGroupService: a call first looks in the "supGroup" cache under a
 * key from the redisKeyGenerator bean, and only on a miss runs the injected mapper's query, whose
 * list Spring then caches.
 */
package com.selbelor.base.accountGroup.service.impl;

import com.selbelor.base.accountGroup.dao.SupGroupMapper;
import com.selbelor.base.accountGroup.entity.SupGroup;
import com.selbelor.base.accountGroup.entity.SupGroupExample;
import com.selbelor.base.accountGroup.service.SupGroupService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultSupGroupService")
public class SupGroupServiceImpl implements SupGroupService {

	@Resource
	protected SupGroupMapper supGroupMapper;

	@Override
	@Cacheable(value = "supGroup", keyGenerator = "redisKeyGenerator")
	public List<SupGroup> queryAllObjByExample(SupGroupExample example) {
		return supGroupMapper.selectByExample(example);
	}
}
