/*
 * Spring service that answers account-group lookups by passing the example straight to
 * SupGroupRefMapper, with the results cached.
 */
package com.selbelor.base.supGroup.service.impl;

import com.selbelor.base.supGroup.dao.SupGroupRefMapper;
import com.selbelor.base.supGroup.entity.SupGroupRef;
import com.selbelor.base.supGroup.entity.SupGroupRefExample;
import com.selbelor.base.supGroup.service.SupGroupRefService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultSupGroupRefService")
public class SupGroupRefServiceImpl implements SupGroupRefService {

	@Resource
	protected SupGroupRefMapper supGroupRefMapper;

	/**
	 * Results are cached in "supGroupRef" under a key from the redisKeyGenerator bean, so a repeat
	 * call with the same key skips the mapper, and table changes appear only after that entry is
	 * gone.
	 */
	@Override
	@Cacheable(value = "supGroupRef", keyGenerator = "redisKeyGenerator")
	public List<SupGroupRef> queryAllObjByExample(SupGroupRefExample example) {
		return supGroupRefMapper.selectByExample(example);
	}
}
