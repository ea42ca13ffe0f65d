/*
 * Spring service that forwards every call to the injected PurOrderItemExtMapper. The calls are
 * inserts and updates of an extension row, example-based queries and updates, a single-row lookup
 * by order line id, and five add methods that pass an id and an amount to the mapper method of the
 * same name. It holds no state of its own and does no checks, so null ids or amounts reach the
 * mapper unchanged.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.purchase.dao.PurOrderItemExtMapper;
import com.selbelor.base.purchase.entity.PurOrderItemExt;
import com.selbelor.base.purchase.entity.PurOrderItemExtExample;
import com.selbelor.base.purchase.service.PurOrderItemExtService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 采购订单行的数量扩展：已发货、在途、已收货、退货与计划数量，按行累加
 */
@Service
public class PurOrderItemExtServiceImpl implements PurOrderItemExtService {

	@Resource
	private PurOrderItemExtMapper purOrderItemExtMapper;

	@Override
	public void addObj(PurOrderItemExt orderItemExt) {
		purOrderItemExtMapper.insertSelective(orderItemExt);
	}

	@Override
	public void modifyObj(PurOrderItemExt orderItemExt) {
		purOrderItemExtMapper.updateByPrimaryKeySelective(orderItemExt);
	}

	@Override
	public PurOrderItemExt queryByItemId(String orderItemId) {
		PurOrderItemExtExample example = new PurOrderItemExtExample();
		example.createCriteria().andOrderItemIdEqualTo(orderItemId);
		List<PurOrderItemExt> list = purOrderItemExtMapper.selectByExample(example);
		// Returns null when no row matches. If several rows share the id, the first in the
		// mapper's result order is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void addDeliveredQuantity(String orderItemId, BigDecimal num) {
		// num goes to the mapper as given, so a negative amount is passed on unchanged. The same
		// holds for the other add methods.
		purOrderItemExtMapper.addDeliveredQuantity(orderItemId, num);
	}

	@Override
	public void addOnwayQuantity(String orderItemId, BigDecimal num) {
		purOrderItemExtMapper.addOnwayQuantity(orderItemId, num);
	}

	@Override
	public void addReceivedQuantity(String orderItemId, BigDecimal num) {
		purOrderItemExtMapper.addReceivedQuantity(orderItemId, num);
	}

	@Override
	public void addReturnQuantity(String orderItemId, BigDecimal num) {
		purOrderItemExtMapper.addReturnQuantity(orderItemId, num);
	}

	@Override
	public void addPlanQuantity(String orderItemId, BigDecimal num) {
		purOrderItemExtMapper.addPlanQuantity(orderItemId, num);
	}

	@Override
	public List<PurOrderItemExt> queryAllObjByExample(PurOrderItemExtExample itemExtExample) {
		return purOrderItemExtMapper.selectByExample(itemExtExample);
	}

	@Override
	public int updateByExampleSelective(PurOrderItemExt orderItemExt, PurOrderItemExtExample itemExtExample) {
		return purOrderItemExtMapper.updateByExampleSelective(orderItemExt, itemExtExample);
	}
}
