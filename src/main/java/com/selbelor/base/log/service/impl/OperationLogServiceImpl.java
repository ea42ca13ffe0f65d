/*
 * Stores, changes, deletes and queries operation logs through OperationLogMapper. Reads are cached
 * in the operationLog cache under keys built by redisKeyGenerator. Every write clears all entries
 * of that cache, so cached single rows, lists and pages are dropped after any change. Events
 * published by the aspect reach onOperateOver and are saved through addObj.
 */
package com.selbelor.base.log.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.log.dao.OperationLogMapper;
import com.selbelor.base.log.entity.OperationLog;
import com.selbelor.base.log.entity.OperationLogExample;
import com.selbelor.base.log.event.OperateOverEvent;
import com.selbelor.base.log.service.OperationLogService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("operationLogService")
public class OperationLogServiceImpl implements OperationLogService {
	@Resource
	protected OperationLogMapper operationLogMapper;

	@Override
	@CacheEvict(value = "operationLog", allEntries = true)
	public void addObj(OperationLog t) {
		// Stamps the creation time here, overwriting any value the caller set.
		t.setCreateTime(new Date());
		operationLogMapper.insertSelective(t);
	}

	/**
	 * 操作日志切面发布的事件：把日志存下
	 */
	@EventListener
	@CacheEvict(value = "operationLog", allEntries = true)
	public void onOperateOver(OperateOverEvent event) {
		// Calls addObj on this instance rather than through the Spring proxy, so addObj's own
		// @CacheEvict does not run; the annotation on this method does the eviction instead.
		addObj((OperationLog) event.getSource());
	}

	@Override
	@CacheEvict(value = "operationLog", allEntries = true)
	public void deleteObjById(String id) {
		operationLogMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "operationLog", allEntries = true)
	public void modifyObj(OperationLog t) {
		// A null, empty or whitespace-only id is rejected before any update is sent.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		operationLogMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "operationLog", keyGenerator = "redisKeyGenerator")
	public OperationLog queryObjById(String id) {
		return operationLogMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "operationLog", keyGenerator = "redisKeyGenerator")
	public List<OperationLog> queryAllObjByExample(OperationLogExample example) {
		return operationLogMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "operationLog", keyGenerator = "redisKeyGenerator")
	public PageView<OperationLog> queryObjByPage(OperationLogExample example) {
		// The result list is set onto the example's own PageView, and that same object is
		// returned.
		PageView<OperationLog> pageView = example.getPageView();
		pageView.setQueryResult(operationLogMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "operationLog", allEntries = true)
	public void deleteByExample(OperationLogExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria is refused, so this call cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		operationLogMapper.deleteByExample(example);
	}

	@CacheEvict(value = "operationLog", allEntries = true)
	@Transactional
	public void addAll(List<OperationLog> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> operationLogMapper.insertSelective(record));
	}
}
