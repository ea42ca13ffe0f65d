/*
 * Keeps plan data-source rows per factory and material. It offers inserts, singly or by looping
 * over a list, and example queries. getOpenList selects the rows whose isOpenAsp flag equals
 * Constant.YES_INT.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.dao.JitPlanDataSourcesMapper;
import com.selbelor.base.plan.entity.JitPlanDataSources;
import com.selbelor.base.plan.entity.JitPlanDataSourcesExample;
import com.selbelor.base.plan.service.JitPlanDataSourcesService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class JitPlanDataSourcesServiceImpl implements JitPlanDataSourcesService {

	@Resource
	private JitPlanDataSourcesMapper jitPlanDataSourcesMapper;

	@Override
	public void addObj(JitPlanDataSources jitPlanDataSources) {
		if (StringUtils.isBlank(jitPlanDataSources.getId())) {
			jitPlanDataSources.setId(UUIDGenerator.generateUUID());
		}
		jitPlanDataSourcesMapper.insertSelective(jitPlanDataSources);
	}

	@Override
	public void addAll(List<JitPlanDataSources> list) {
		// Reuses addObj for each element, so every row gets the same blank-id handling and its own
		// insert call; an empty list inserts nothing.
		list.forEach(this::addObj);
	}

	@Override
	public List<JitPlanDataSources> queryAllObjByExample(JitPlanDataSourcesExample example) {
		return jitPlanDataSourcesMapper.selectByExample(example);
	}

	@Override
	public List<JitPlanDataSources> getOpenList() {
		JitPlanDataSourcesExample example = new JitPlanDataSourcesExample();
		// Only the open flag is filtered and factory and material are not restricted, so every
		// opened pair comes back in one list.
		example.createCriteria().andIsOpenAspEqualTo(Constant.YES_INT);
		return jitPlanDataSourcesMapper.selectByExample(example);
	}
}
