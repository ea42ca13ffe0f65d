/*
 * Inserts JIT material demands one by one. It also exposes the mapper's two APS consumption calls:
 * reading rows as column-name maps, and updating them for one factory and material.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.plan.dao.JITMaterialDemandMapper;
import com.selbelor.base.plan.entity.JITMaterialDemand;
import com.selbelor.base.plan.service.JITMaterialDemandService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class JITMaterialDemandServiceImpl implements JITMaterialDemandService {

	@Resource
	private JITMaterialDemandMapper jitMaterialDemandMapper;

	@Override
	public void addAll(List<JITMaterialDemand> list) {
		for (JITMaterialDemand demand : list) {
			// Blank ids get a UUID; rows are inserted one call at a time, in list order.
			if (StringUtils.isBlank(demand.getId())) {
				demand.setId(UUIDGenerator.generateUUID());
			}
			jitMaterialDemandMapper.insertSelective(demand);
		}
	}

	@Override
	public List<Map<String, Object>> getApsMaterial() {
		return jitMaterialDemandMapper.selectApsMaterial();
	}

	@Override
	public void updateAps(String factoryCode, String materialCode) {
		// Both codes go to updateApsMaterial unchanged; nothing is returned, so callers cannot see
		// how many rows changed.
		jitMaterialDemandMapper.updateApsMaterial(factoryCode, materialCode);
	}
}
