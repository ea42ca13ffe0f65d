/*
 * Adds, updates, deletes and pages lead-time detail rows by passing each call to
 * JITLeadTimeDetailMapper, with no checks beyond filling in a missing id.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.dao.JITLeadTimeDetailMapper;
import com.selbelor.base.plan.entity.JITLeadTimeDetail;
import com.selbelor.base.plan.entity.JITLeadTimeDetailExample;
import com.selbelor.base.plan.service.JITLeadTimeDetailService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class JITLeadTimeDetailServiceImpl implements JITLeadTimeDetailService {

	@Resource
	private JITLeadTimeDetailMapper jitLeadTimeDetailMapper;

	@Override
	public void addObj(JITLeadTimeDetail jitLeadTimeDetail) {
		// A caller-supplied id is kept; only a blank one is replaced by a UUID.
		if (StringUtils.isBlank(jitLeadTimeDetail.getId())) {
			jitLeadTimeDetail.setId(UUIDGenerator.generateUUID());
		}
		jitLeadTimeDetailMapper.insertSelective(jitLeadTimeDetail);
	}

	@Override
	public void modifyObj(JITLeadTimeDetail jitLeadTimeDetail) {
		// A selective update keyed by the argument's id; fields left null are not written.
		jitLeadTimeDetailMapper.updateByPrimaryKeySelective(jitLeadTimeDetail);
	}

	@Override
	public void deleteObjById(String id) {
		jitLeadTimeDetailMapper.deleteByPrimaryKey(id);
	}

	@Override
	public PageView<JITLeadTimeDetail> queryObjByPage(JITLeadTimeDetailExample example) {
		// The example must carry its PageView; the mapper's page of rows is stored in it and that
		// same object is returned.
		PageView<JITLeadTimeDetail> pageView = example.getPageView();
		pageView.setQueryResult(jitLeadTimeDetailMapper.selectByExampleByPage(example));
		return pageView;
	}
}
