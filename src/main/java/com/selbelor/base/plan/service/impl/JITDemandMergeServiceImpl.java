/*
 * Manages JIT demand-merge windows through JITDemandMergeMapper. Windows are inserted one at a
 * time. An update replaces a factory's whole set by deleting and then inserting again. Delete,
 * list and paged queries are also offered.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.dao.JITDemandMergeMapper;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;
import com.selbelor.base.plan.service.JITDemandMergeService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class JITDemandMergeServiceImpl implements JITDemandMergeService {

	@Resource
	private JITDemandMergeMapper jitDemandMergeMapper;

	@Override
	public void addAll(List<JITDemandMerge> list) {
		for (JITDemandMerge merge : list) {
			if (StringUtils.isBlank(merge.getId())) {
				merge.setId(UUIDGenerator.generateUUID());
			}
			jitDemandMergeMapper.insertSelective(merge);
		}
	}

	@Override
	public void modifyObjByList(List<JITDemandMerge> list) {
		// the windows replace the factory's, as create does: every window carries the body's one id
		JITDemandMergeExample example = new JITDemandMergeExample();
		// The first window's factory decides what is deleted, so the list must be non-empty and
		// hold one factory's windows; an empty list throws IndexOutOfBoundsException here.
		example.createCriteria().andFactoryCodeEqualTo(list.get(0).getFactoryCode());
		jitDemandMergeMapper.deleteByExample(example);
		// Clearing ids makes addAll give every window a fresh UUID, so re-inserted rows do not
		// share the id they arrived with.
		list.forEach(merge -> merge.setId(null));
		addAll(list);
	}

	@Override
	public void deleteObjByExample(JITDemandMergeExample example) {
		jitDemandMergeMapper.deleteByExample(example);
	}

	@Override
	public List<JITDemandMerge> queryAllObjByExample(JITDemandMergeExample example) {
		return jitDemandMergeMapper.selectByExample(example);
	}

	@Override
	public PageView<JITDemandMerge> queryObjByPage(JITDemandMergeExample example) {
		PageView<JITDemandMerge> pageView = example.getPageView();
		pageView.setQueryResult(jitDemandMergeMapper.selectByExampleByPage(example));
		return pageView;
	}
}
