/*
 * Implements CRUD and counting for material applies over MaterialApplyMapper, with reads cached in
 * materialApply and every write evicting that whole cache. It also serves as a workflow task
 * listener. When an approval flow finishes, listen loads the apply named by the event's business
 * id and writes back a pass or refuse status with the current update time. Unfinished events
 * change nothing, although eviction still runs after listen returns.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialApplyMapper;
import com.selbelor.base.material.entity.MaterialApply;
import com.selbelor.base.material.entity.MaterialApplyExample;
import com.selbelor.base.material.service.MaterialApplyService;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;

import java.util.Date;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物料申请（审批流监听） 基础服务实现
 */
@Service("defaultMaterialApplyService")
public class MaterialApplyServiceImpl implements MaterialApplyService, ITaskListener {

	@Resource
	protected MaterialApplyMapper materialApplyMapper;

	@Override
	@CacheEvict(value = "materialApply", allEntries = true)
	public void addObj(MaterialApply t) {
		materialApplyMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "materialApply", allEntries = true)
	public void addAll(List<MaterialApply> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> materialApplyMapper.insertSelective(record));
	}

	@Override
	@CacheEvict(value = "materialApply", allEntries = true)
	public void deleteObjById(String id) {
		materialApplyMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialApply", allEntries = true)
	public void deleteByExample(MaterialApplyExample example) {
		// Checks that the example exists and has at least one OR group, which keeps the mapper
		// from deleting every row.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialApplyMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "materialApply", allEntries = true)
	public void modifyObj(MaterialApply t) {
		// The update is addressed by id, so a blank id is rejected before the mapper is called.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialApplyMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialApply", keyGenerator = "redisKeyGenerator")
	public MaterialApply queryObjById(String id) {
		return materialApplyMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialApply", keyGenerator = "redisKeyGenerator")
	public List<MaterialApply> queryAllObjByExample(MaterialApplyExample example) {
		return materialApplyMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialApply", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialApply> queryObjByPage(MaterialApplyExample example) {
		// The caller must set a PageView on the example. That object receives the mapper's rows
		// and is both returned and cached.
		PageView<MaterialApply> pageView = example.getPageView();
		pageView.setQueryResult(materialApplyMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "materialApply", keyGenerator = "redisKeyGenerator")
	public int countByExample(MaterialApplyExample example) {
		return materialApplyMapper.countByExample(example);
	}

	/**
	 * 审批流结束时回写审批状态
	 */
	@Override
	@CacheEvict(value = "materialApply", allEntries = true)
	public void listen(TaskOperateEvent event) {
		// Null events and events whose flow is still running are ignored, so only a finished flow
		// writes a status.
		if (event == null || !event.isFinished()) {
			return;
		}
		// Reads through the mapper rather than the cached queryObjById, so the status is written
		// onto the row as stored. A business id with no row is ignored.
		MaterialApply materialApply = materialApplyMapper.selectByPrimaryKey(event.getBusinessId());
		if (materialApply == null) {
			return;
		}
		// A passing event maps to APPROVE_PASS, and any other finished event maps to
		// APPROVE_REFUSE.
		materialApply.setApproveStatus(event.isPass() ? ApproveStatusEnum.APPROVE_PASS.getValue() : ApproveStatusEnum.APPROVE_REFUSE.getValue());
		materialApply.setUpdateTime(new Date());
		materialApplyMapper.updateByPrimaryKeySelective(materialApply);
	}
}
