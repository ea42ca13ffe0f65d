/*
 * Service over delivery plan headers. Inserts, updates, deletes and queries go straight to
 * DeliveryPlanMapper, and getDeliveryPlan runs an Aps2SrmJitPlanCommand through the shared
 * OrderCommandInvoker. Two checks read plan state: isCanDistribute is false only for an existing
 * plan that is both allocated and in YES status. isHasLockPlan reports whether a factory has any
 * enabled plan flagged with LOCK.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.command.jit.plan.Aps2SrmJitPlanCommand;
import com.selbelor.base.plan.dao.DeliveryPlanMapper;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import com.selbelor.base.plan.service.DeliveryPlanService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DeliveryPlanServiceImpl implements DeliveryPlanService {

	/** 锁定的计划 */
	private static final String LOCK = "F";

	@Resource
	private DeliveryPlanMapper deliveryPlanMapper;

	/**
	 * Runs plan commands; only getDeliveryPlan uses it here.
	 */
	@Resource
	private OrderCommandInvoker invoker;

	@Override
	public void addObj(DeliveryPlan deliveryPlan) {
		if (StringUtils.isBlank(deliveryPlan.getId())) {
			deliveryPlan.setId(UUIDGenerator.generateUUID());
		}
		deliveryPlanMapper.insertSelective(deliveryPlan);
	}

	@Override
	public void modifyObj(DeliveryPlan deliveryPlan) {
		deliveryPlanMapper.updateByPrimaryKeySelective(deliveryPlan);
	}

	@Override
	public void modifyByExample(DeliveryPlan deliveryPlan, DeliveryPlanExample example) {
		deliveryPlanMapper.updateByExampleSelective(deliveryPlan, example);
	}

	@Override
	public void deleteByExample(DeliveryPlanExample example) {
		deliveryPlanMapper.deleteByExample(example);
	}

	@Override
	public DeliveryPlan queryObjById(String id) {
		return deliveryPlanMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<DeliveryPlan> queryAllObjByExample(DeliveryPlanExample example) {
		return deliveryPlanMapper.selectByExample(example);
	}

	@Override
	public PageView<DeliveryPlan> queryPlanAndItemByPage(DeliveryPlanExample example) {
		PageView<DeliveryPlan> pageView = example.getPageView();
		pageView.setQueryResult(deliveryPlanMapper.selectPlanAndItemByExampleByPage(example));
		return pageView;
	}

	@Override
	public PageView<DeliveryPlan> queryAllPlanAndItem(DeliveryPlanExample example) {
		// Builds a new PageView instead of reading the example's, so the caller sets no paging;
		// the result list is whatever selectAllPlanAndItemByExample returns.
		PageView<DeliveryPlan> pageView = new PageView<>();
		pageView.setQueryResult(deliveryPlanMapper.selectAllPlanAndItemByExample(example));
		return pageView;
	}

	@Override
	public void getDeliveryPlan() {
		// Creates a new command on each call and hands it to the invoker; this method reads and
		// keeps no state of its own.
		invoker.invoke(new Aps2SrmJitPlanCommand());
	}

	@Override
	public boolean isCanDistribute(String planId) {
		DeliveryPlan plan = deliveryPlanMapper.selectByPrimaryKey(planId);
		// A missing plan counts as distributable. Otherwise the result is false only when
		// isAllocated and status both equal Constant.YES_INT; for example, isAllocated YES with
		// any other status still gives true.
		return plan == null || !(Constant.YES_INT.equals(plan.getIsAllocated()) && Constant.YES_INT.equals(plan.getStatus()));
	}

	@Override
	public boolean isHasLockPlan(String factoryCode) {
		DeliveryPlanExample example = new DeliveryPlanExample();
		// Counts the factory's enabled plans whose isLock equals "F"; any count above zero means a
		// locked plan exists.
		example.createCriteria().andFactoryCodeEqualTo(factoryCode).andIsLockEqualTo(LOCK).andIsEnableEqualTo(Constant.YES_INT);
		return deliveryPlanMapper.countByExample(example) > 0;
	}
}
