/*
 * Handles lead-time rows through JITLeadTimeMapper: an id-assigning insert, a selective update,
 * bulk delete, lookups by id or example, and paging. queryObjByExample narrows a full example
 * query down to its first row.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.dao.JITLeadTimeMapper;
import com.selbelor.base.plan.entity.JITLeadTime;
import com.selbelor.base.plan.entity.JITLeadTimeExample;
import com.selbelor.base.plan.service.JITLeadTimeService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class JITLeadTimeServiceImpl implements JITLeadTimeService {

	@Resource
	private JITLeadTimeMapper jitLeadTimeMapper;

	@Override
	public void addObj(JITLeadTime jitLeadTime) {
		if (StringUtils.isBlank(jitLeadTime.getId())) {
			jitLeadTime.setId(UUIDGenerator.generateUUID());
		}
		jitLeadTimeMapper.insertSelective(jitLeadTime);
	}

	@Override
	public void modifyObj(JITLeadTime jitLeadTime) {
		jitLeadTimeMapper.updateByPrimaryKeySelective(jitLeadTime);
	}

	@Override
	public void deleteObjByCodes(List<String> codes) {
		JITLeadTimeExample example = new JITLeadTimeExample();
		// The given codes are matched against the id column through andIdIn, so they must be row
		// ids.
		example.createCriteria().andIdIn(codes);
		jitLeadTimeMapper.deleteByExample(example);
	}

	@Override
	public JITLeadTime queryObjById(String id) {
		return jitLeadTimeMapper.selectByPrimaryKey(id);
	}

	@Override
	public JITLeadTime queryObjByExample(JITLeadTimeExample example) {
		List<JITLeadTime> list = jitLeadTimeMapper.selectByExample(example);
		// Fetches every match and returns the first, so which row comes back depends on the
		// example's ordering; no match gives null rather than an exception.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<JITLeadTime> queryAllObjByExample(JITLeadTimeExample example) {
		return jitLeadTimeMapper.selectByExample(example);
	}

	@Override
	public PageView<JITLeadTime> queryObjByPage(JITLeadTimeExample example) {
		// Requires a PageView on the example; it is filled with the mapper's page and returned.
		PageView<JITLeadTime> pageView = example.getPageView();
		pageView.setQueryResult(jitLeadTimeMapper.selectByExampleByPage(example));
		return pageView;
	}
}
