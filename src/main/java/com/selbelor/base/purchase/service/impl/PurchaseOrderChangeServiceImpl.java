/*
 * Stores and reads purchase order change records by handing each call to
 * PurchaseOrderChangeMapper, with no checks or logic of its own. Writes go either by primary key
 * or by a PurchaseOrderChangeExample that the caller builds. The one exception is queryByOrderId,
 * which builds its own example. Paged reads fill the PageView that the example carries and return
 * that same PageView.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.purchase.dao.PurchaseOrderChangeMapper;
import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;
import com.selbelor.base.purchase.service.PurchaseOrderChangeService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 采购订单的变更记录
 */
@Service
public class PurchaseOrderChangeServiceImpl implements PurchaseOrderChangeService {

	@Resource
	private PurchaseOrderChangeMapper purchaseOrderChangeMapper;

	@Override
	public void addObj(PurchaseOrderChange t) {
		purchaseOrderChangeMapper.insertSelective(t);
	}

	@Override
	public void deleteObjById(String id) {
		purchaseOrderChangeMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void modifyObj(PurchaseOrderChange t) {
		// This is a selective update by MyBatis Generator convention: only non-null properties of
		// t overwrite columns, so null cannot be used to clear a column here.
		purchaseOrderChangeMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	public PurchaseOrderChange queryObjById(String id) {
		return purchaseOrderChangeMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<PurchaseOrderChange> queryAllObjByExample(PurchaseOrderChangeExample example) {
		return purchaseOrderChangeMapper.selectByExample(example);
	}

	@Override
	public PageView<PurchaseOrderChange> queryObjByPage(PurchaseOrderChangeExample example) {
		// The page settings come from the example itself. An example with no PageView makes this
		// null, and the next line then throws NullPointerException.
		PageView<PurchaseOrderChange> pageView = example.getPageView();
		return pageView.setQueryResult(purchaseOrderChangeMapper.selectByExampleByPage(example));
	}

	@Override
	public void deleteByExample(PurchaseOrderChangeExample example) {
		purchaseOrderChangeMapper.deleteByExample(example);
	}

	@Override
	public void modifyByExample(PurchaseOrderChange orderChange, PurchaseOrderChangeExample orderChangeExample) {
		purchaseOrderChangeMapper.updateByExampleSelective(orderChange, orderChangeExample);
	}

	@Override
	public List<PurchaseOrderChange> queryByOrderId(String orderId) {
		PurchaseOrderChangeExample example = new PurchaseOrderChangeExample();
		// Returns every change record of the order in no set sequence, since no order clause is
		// given.
		example.createCriteria().andOrderIdEqualTo(orderId);
		return purchaseOrderChangeMapper.selectByExample(example);
	}
}
