/*
 * Reads and writes purchase order lines through PurchaseOrderItemMapper, one mapper call per
 * method. Besides CRUD and paging, it copies an order's lines into history under a history id the
 * caller supplies, and pages over that history. It also finds lines by a list of order ids or by
 * order number plus line number. Paged methods fill the PageView carried by the example and return
 * it, so the example must have one set.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.purchase.dao.PurchaseOrderItemMapper;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 采购订单行
 */
@Service
public class PurchaseOrderItemServiceImpl implements PurchaseOrderItemService {

	@Resource
	private PurchaseOrderItemMapper purchaseOrderItemMapper;

	@Override
	public void addObj(PurchaseOrderItem t) {
		purchaseOrderItemMapper.insertSelective(t);
	}

	@Override
	public void deleteObjById(String id) {
		purchaseOrderItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void modifyObj(PurchaseOrderItem t) {
		// By MyBatis Generator convention only the non-null properties of t are written, so null
		// cannot be used to clear a column.
		purchaseOrderItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	public PurchaseOrderItem queryObjById(String id) {
		return purchaseOrderItemMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<PurchaseOrderItem> queryAllObjByExample(PurchaseOrderItemExample example) {
		return purchaseOrderItemMapper.selectByExample(example);
	}

	@Override
	public PageView<PurchaseOrderItem> queryObjByPage(PurchaseOrderItemExample example) {
		return example.getPageView().setQueryResult(purchaseOrderItemMapper.selectByExampleByPage(example));
	}

	@Override
	public PageView<PurchaseOrderItem> queryHisAllObjByExample(PurchaseOrderItemExample example) {
		// Same paging contract as queryObjByPage, but the rows come from the history copies made
		// by insertHisByOrderId.
		return example.getPageView().setQueryResult(purchaseOrderItemMapper.selectHisByExampleByPage(example));
	}

	@Override
	public void insertHisByOrderId(String orderHisId, String orderId, String cause) {
		// Copies the current lines of orderId into history, tagged with orderHisId and cause. It
		// must run before deleteByOrderId if the old lines are to be kept, because after the
		// delete there is nothing left to copy.
		purchaseOrderItemMapper.insertHisByOrderId(orderHisId, orderId, cause);
	}

	@Override
	public void deleteByOrderId(String id) {
		PurchaseOrderItemExample example = new PurchaseOrderItemExample();
		// One statement removes every line of the order, however many there are.
		example.createCriteria().andOrderIdEqualTo(id);
		purchaseOrderItemMapper.deleteByExample(example);
	}

	@Override
	public void modifyByExample(PurchaseOrderItem purchaseOrderItem, PurchaseOrderItemExample purchaseOrderItemExample) {
		purchaseOrderItemMapper.updateByExampleSelective(purchaseOrderItem, purchaseOrderItemExample);
	}

	@Override
	public List<PurchaseOrderItem> queryByOrderIdList(List<String> orderIdList) {
		PurchaseOrderItemExample example = new PurchaseOrderItemExample();
		example.createCriteria().andOrderIdIn(orderIdList);
		return purchaseOrderItemMapper.selectByExample(example);
	}

	@Override
	public PurchaseOrderItem queryByOrderItemNo(String orderNo, String orderItemNo) {
		PurchaseOrderItemExample example = new PurchaseOrderItemExample();
		example.createCriteria().andOrderNoEqualTo(orderNo).andOrderItemNoEqualTo(orderItemNo);
		List<PurchaseOrderItem> list = purchaseOrderItemMapper.selectByExample(example);
		// Order number plus line number serves as the lookup key. No match gives null. With
		// several matches, which row comes first is up to the database, because no order clause is
		// set.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<Map<String, String>> queryCompanySapCodeByMaterialCode(PurchaseOrderItemExample companyMaterialRelExample) {
		// The caller's example selects the lines. The mapper groups them by supplier company SAP
		// code and returns each row as a Map<String, String>.
		return purchaseOrderItemMapper.selectByExampleGroupBySupCompanySapCode(companyMaterialRelExample);
	}
}
