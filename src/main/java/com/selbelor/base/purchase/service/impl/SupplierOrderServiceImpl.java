/*
 * Keeps supplier orders, the copies of purchase orders sent to suppliers, in SupplierOrderMapper.
 * PurchaseOrderMapper is read only to check whether the buyer changed an order after sending it.
 * Most methods are single mapper calls. insertHis snapshots an order header under a fresh UUID.
 * isHaveNewOrder throws to block work on an outdated version. isSameType compares order types
 * across a set of orders. Paged reads fill the PageView on the example and return it.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.dao.PurchaseOrderMapper;
import com.selbelor.base.purchase.dao.SupplierOrderMapper;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 供应商订单：采购订单发布给供应商的一份，与采购订单同 id
 */
@Service
public class SupplierOrderServiceImpl implements SupplierOrderService {

	@Resource
	private SupplierOrderMapper supplierOrderMapper;

	@Resource
	private PurchaseOrderMapper purchaseOrderMapper;

	@Override
	public void addObj(SupplierOrder t) {
		supplierOrderMapper.insertSelective(t);
	}

	@Override
	public void deleteObjById(String id) {
		supplierOrderMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void modifyObj(SupplierOrder t) {
		supplierOrderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	public SupplierOrder queryObjById(String id) {
		return supplierOrderMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<SupplierOrder> queryAllObjByExample(SupplierOrderExample example) {
		return supplierOrderMapper.selectByExample(example);
	}

	@Override
	public PageView<SupplierOrder> queryObjByPage(SupplierOrderExample example) {
		return example.getPageView().setQueryResult(supplierOrderMapper.selectByExampleByPage(example));
	}

	/** 订单头存一份历史（行的历史由调用方以同一 id 另存），返回历史的 id */
	@Override
	public String insertHis(String orderId, String cause) {
		String hisId = UUIDGenerator.generateUUID();
		// The history row is stamped with the current server time, and the generated id is
		// returned so the line history can reuse it.
		supplierOrderMapper.insertHis(hisId, orderId, cause, new Date());
		return hisId;
	}

	@Override
	public void updateBySupplierOrder(SupplierOrder supplierOrder, SupplierOrderExample supplierOrderExample) {
		supplierOrderMapper.updateByExampleSelective(supplierOrder, supplierOrderExample);
	}

	/** 采购方已变更而未重新发布的订单，供应商不能再处理旧版本 */
	@Override
	public void isHaveNewOrder(String orderId) {
		// The supplier order id is looked up as a purchase order id because the two share one id.
		// If no purchase order matches, the method returns without an exception.
		PurchaseOrder purchaseOrder = purchaseOrderMapper.selectByPrimaryKey(orderId);
		if (purchaseOrder != null
				&& PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue().equals(purchaseOrder.getOrderSendStatus())) {
			throw new CommonException("采购订单[" + purchaseOrder.getOrderNo() + "]已被采购方变更，请等待新版本订单");
		}
	}

	@Override
	public PageView<SupplierOrder> findByPageForAvaliableOrder(SupplierOrderExample example) {
		return example.getPageView().setQueryResult(supplierOrderMapper.selectVisableOrderByExampleByPage(example));
	}

	/** 这些订单是否同一订单类型 */
	@Override
	public boolean isSameType(Set<String> orderId) {
		SupplierOrderExample example = new SupplierOrderExample();
		example.createCriteria().andIdIn(new ArrayList<>(orderId));
		// Counts the distinct order types among the orders found, with null counting as a type;
		// ids that have no row are ignored. Types A, A, B give 2, so the result is false. A, A
		// give 1, so true. No rows found give 0, also true.
		return supplierOrderMapper.selectByExample(example).stream().map(SupplierOrder::getOrderType).distinct().count() <= 1;
	}

	@Override
	public PageView<SupplierOrder> queryAllHisOrderByExample(SupplierOrderExample example) {
		if (example.getPageView() == null) {
			// If no PageView is set, one is created from 0 and Integer.MAX_VALUE and stored on the
			// caller's example. The call then does not fail, and the example keeps that PageView
			// afterwards.
			example.setPageView(new PageView<>(0, Integer.MAX_VALUE));
		}
		return example.getPageView().setQueryResult(supplierOrderMapper.selectHisByExampleByPage(example));
	}

	@Override
	public void test() {
	}
}
