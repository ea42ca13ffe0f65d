/*
 * Purchaser delivery-plan rows, with each method delegating to PurDeliveryPlanItemMapper. Inserts
 * give UUIDs to rows without ids, either singly or in one batch call. Quantity methods pass values
 * to dedicated mapper updates, and confirmAllPlan stamps the current time.
 * addBySupDeliveryPlanItem inserts rows derived from supplier rows within a single mapper
 * statement.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.dao.PurDeliveryPlanItemMapper;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.service.PurDeliveryPlanItemService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class PurDeliveryPlanItemServiceImpl implements PurDeliveryPlanItemService {

	@Resource
	private PurDeliveryPlanItemMapper purDeliveryPlanItemMapper;

	@Override
	public void addObj(PurDeliveryPlanItem item) {
		if (StringUtils.isBlank(item.getId())) {
			item.setId(UUIDGenerator.generateUUID());
		}
		purDeliveryPlanItemMapper.insertSelective(item);
	}

	@Override
	public void addAll(List<PurDeliveryPlanItem> list) {
		// A null or empty list returns early, so insertBatch never receives an empty list.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Ids are filled in a first pass so the whole list reaches the mapper in one batch call;
		// ids set by the caller are kept.
		for (PurDeliveryPlanItem item : list) {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		}
		purDeliveryPlanItemMapper.insertBatch(list);
	}

	@Override
	public void modifyObj(PurDeliveryPlanItem item) {
		purDeliveryPlanItemMapper.updateByPrimaryKeySelective(item);
	}

	@Override
	public void modifyByExample(PurDeliveryPlanItem item, PurDeliveryPlanItemExample example) {
		purDeliveryPlanItemMapper.updateByExampleSelective(item, example);
	}

	@Override
	public void deleteByExample(PurDeliveryPlanItemExample example) {
		purDeliveryPlanItemMapper.deleteByExample(example);
	}

	@Override
	public PurDeliveryPlanItem queryObjById(String id) {
		return purDeliveryPlanItemMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<PurDeliveryPlanItem> queryAllObjByExample(PurDeliveryPlanItemExample example) {
		return purDeliveryPlanItemMapper.selectByExample(example);
	}

	@Override
	public PageView<PurDeliveryPlanItem> queryObjByPage(PurDeliveryPlanItemExample example) {
		PageView<PurDeliveryPlanItem> pageView = example.getPageView();
		pageView.setQueryResult(purDeliveryPlanItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	public void updateConsumeMunber(String planId, BigDecimal quantity) {
		purDeliveryPlanItemMapper.updateConsumeMunber(planId, quantity);
	}

	@Override
	public void addOnwayQuantity(String id, BigDecimal quantity) {
		// quantity is a delta, and a negative value lowers the on-way amount: 10 on the way plus
		// -4 leaves 6.
		purDeliveryPlanItemMapper.addOnwayQuantity(id, quantity);
	}

	@Override
	public void addReceiveQuantity(String id, BigDecimal quantity) {
		purDeliveryPlanItemMapper.addReceiveQuantity(id, quantity);
	}

	@Override
	public void confirmAllPlan(String orderId) {
		// The current time is read once here and passed to the mapper together with the order id.
		purDeliveryPlanItemMapper.updateConfirmStatusAndDeliveryDate(orderId, new Date());
	}

	@Override
	public void addBySupDeliveryPlanItem(String orderItemId) {
		// The rows are produced inside the mapper statement from the order line id, so no entities
		// pass through Java and no UUIDs are assigned here.
		purDeliveryPlanItemMapper.insertBatchBySupDeliveryPlanItem(orderItemId);
	}

	@Override
	public List<PurDeliveryPlanItem> queryByOrderItemId(String orderItemId) {
		PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
		// No order-by clause is set, so the rows come back in whatever order the database returns
		// them.
		example.createCriteria().andPurOrderItemIdEqualTo(orderItemId);
		return purDeliveryPlanItemMapper.selectByExample(example);
	}

	@Override
	public PageView<PurDeliveryPlanItem> queryClosePlanByPage(PurDeliveryPlanItemExample example) {
		PageView<PurDeliveryPlanItem> pageView = example.getPageView();
		// Uses selectByCloseByPage, a separate query from queryObjByPage, and fills the example's
		// PageView with it.
		pageView.setQueryResult(purDeliveryPlanItemMapper.selectByCloseByPage(example));
		return pageView;
	}
}
