/*
 * Supplier delivery-plan rows, with persistence passed to SupDeliveryPlanItemMapper. Alongside
 * inserts, example-based edits and order-scoped helpers, it sums JIT quantity for one supplier,
 * material and factory. getdistributedNum covers all open rows and can leave one plan out.
 * getCoverNum covers open rows on given delivery dates. Both use openJitItems for the filter and
 * sum for the total.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.dao.SupDeliveryPlanItemMapper;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.service.SupDeliveryPlanItemService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class SupDeliveryPlanItemServiceImpl implements SupDeliveryPlanItemService {

	@Resource
	private SupDeliveryPlanItemMapper supDeliveryPlanItemMapper;

	@Override
	public void addObj(SupDeliveryPlanItem item) {
		if (StringUtils.isBlank(item.getId())) {
			item.setId(UUIDGenerator.generateUUID());
		}
		supDeliveryPlanItemMapper.insertSelective(item);
	}

	@Override
	public void addAll(List<SupDeliveryPlanItem> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		for (SupDeliveryPlanItem item : list) {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		}
		supDeliveryPlanItemMapper.insertBatch(list);
	}

	@Override
	public void modifyObj(SupDeliveryPlanItem item) {
		supDeliveryPlanItemMapper.updateByPrimaryKeySelective(item);
	}

	@Override
	public void modifyByExample(SupDeliveryPlanItem item, SupDeliveryPlanItemExample example) {
		supDeliveryPlanItemMapper.updateByExampleSelective(item, example);
	}

	@Override
	public void deleteByExample(SupDeliveryPlanItemExample example) {
		supDeliveryPlanItemMapper.deleteByExample(example);
	}

	@Override
	public SupDeliveryPlanItem queryObjById(String id) {
		return supDeliveryPlanItemMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<SupDeliveryPlanItem> queryAllObjByExample(SupDeliveryPlanItemExample example) {
		return supDeliveryPlanItemMapper.selectByExample(example);
	}

	@Override
	public PageView<SupDeliveryPlanItem> queryObjByPage(SupDeliveryPlanItemExample example) {
		PageView<SupDeliveryPlanItem> pageView = example.getPageView();
		pageView.setQueryResult(supDeliveryPlanItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	public void updateConsumeMunber(String planId, BigDecimal quantity) {
		supDeliveryPlanItemMapper.updateConsumeMunber(planId, quantity);
	}

	@Override
	public void addOnwayQuantity(String id, BigDecimal quantity) {
		supDeliveryPlanItemMapper.addOnwayQuantity(id, quantity);
	}

	@Override
	public void addReceiveQuantity(String id, BigDecimal quantity) {
		supDeliveryPlanItemMapper.addReceiveQuantity(id, quantity);
	}

	@Override
	public void confirmAllPlan(String orderId) {
		// The order id and the current time, read once here, go to the mapper's confirmation
		// update.
		supDeliveryPlanItemMapper.updateConfirmStatusAndDeliveryDate(orderId, new Date());
	}

	@Override
	public void addByPurDeliveryPlanItem(String orderId) {
		// Rows are derived from the order's purchaser rows inside one mapper statement; no ids are
		// assigned in Java.
		supDeliveryPlanItemMapper.insertBatchByPurDeliveryPlanItem(orderId);
	}

	@Override
	public void deleteByOrderId(String orderId) {
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		// Filters by purchase order id only, so JIT flag, status and enabled state play no part in
		// what is removed.
		example.createCriteria().andPurOrderIdEqualTo(orderId);
		supDeliveryPlanItemMapper.deleteByExample(example);
	}

	@Override
	public List<SupDeliveryPlanItem> queryByOrderId(String orderId) {
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		// The clause is passed to SQL as written and must name real columns; it keeps each item's
		// rows together in date order.
		example.setOrderByClause("PUR_ORDER_ITEM_NO ASC, DELIVERY_DATE ASC");
		example.createCriteria().andPurOrderIdEqualTo(orderId);
		return supDeliveryPlanItemMapper.selectByExample(example);
	}

	@Override
	public List<SupDeliveryPlanItem> queryAllHisOrderItemByExample(SupDeliveryPlanItemExample example) {
		return supDeliveryPlanItemMapper.selectHisByExample(example);
	}

	@Override
	public void insertHisByOrderId(String orderHisId, String orderId, String cause) {
		// The snapshot time is new Date() at call time, passed to the mapper with the history id
		// and cause.
		supDeliveryPlanItemMapper.insertHisByOrderId(orderHisId, orderId, cause, new Date());
	}

	@Override
	public BigDecimal getdistributedNum(String supCompanySapCode, String materialCode, String factoryCode, String planId) {
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		SupDeliveryPlanItemExample.Criteria criteria = openJitItems(example, supCompanySapCode, materialCode, factoryCode);
		// With a planId, that plan's rows are left out. For example, open rows of 30 under plan P
		// and 20 under other plans give 20 for planId P and 50 for a blank planId.
		if (StringUtils.isNotBlank(planId)) {
			criteria.andPlanIdNotEqualTo(planId);
		}
		return sum(example);
	}

	@Override
	public BigDecimal getCoverNum(String supCompanySapCode, String materialCode, String factoryCode, List<Date> deliveryDates) {
		// A null or empty date list returns zero before any query is built.
		if (CollectionUtils.isEmpty(deliveryDates)) {
			return BigDecimal.ZERO;
		}
		SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
		openJitItems(example, supCompanySapCode, materialCode, factoryCode).andDeliveryDateIn(deliveryDates);
		return sum(example);
	}

	/**
	 * 未关闭、还没送完的 JIT 计划行（它们未送的数量仍占着订单行的可交货数量）
	 */
	private SupDeliveryPlanItemExample.Criteria openJitItems(SupDeliveryPlanItemExample example, String supCompanySapCode,
			String materialCode, String factoryCode) {
		// Open means the JIT and enabled flags both equal Constant.YES_INT and the used status is
		// UN_USED or PART_USED, so ALL_USED and both close statuses are excluded. The criteria is
		// returned so callers can add conditions ANDed with these.
		return example.createCriteria().andSupCompanySapCodeEqualTo(supCompanySapCode).andMaterialNoEqualTo(materialCode)
				.andFactoryCodeEqualTo(factoryCode).andIsJitEqualTo(Constant.YES_INT).andIsEnableEqualTo(Constant.YES_INT)
				.andUsedStatusIn(Arrays.asList(DeliveryPlanUesdStatusEnum.UN_USED.getValue(), DeliveryPlanUesdStatusEnum.PART_USED.getValue()));
	}

	private BigDecimal sum(SupDeliveryPlanItemExample example) {
		// The mapper sums the delivery quantity of matching rows; a null result, as SQL SUM gives
		// when nothing matches, becomes BigDecimal.ZERO so callers never get null.
		BigDecimal sum = supDeliveryPlanItemMapper.sumDeliveryQuantityByExample(example);
		return sum == null ? BigDecimal.ZERO : sum;
	}
}
