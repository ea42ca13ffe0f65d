/*
 * Gives the supplier's view of order lines, each method being a single call into
 * SupplierOrderItemMapper. Besides CRUD and paged reads of current and history lines, it exports
 * lines for Excel using order-header conditions and lists lines by order ids. It also fetches
 * EkPOItem rows by order number and line number. The history copy takes the id returned by
 * SupplierOrderServiceImpl.insertHis, so the header history is written first and its id is reused
 * for the lines.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.purchase.dao.SupplierOrderItemMapper;
import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.SupplierOrderItemService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 供应商订单行
 */
@Service
public class SupplierOrderItemServiceImpl implements SupplierOrderItemService {

	@Resource
	private SupplierOrderItemMapper supplierOrderItemMapper;

	@Override
	public void addObj(SupplierOrderItem t) {
		supplierOrderItemMapper.insertSelective(t);
	}

	@Override
	public void deleteObjById(String id) {
		supplierOrderItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void modifyObj(SupplierOrderItem t) {
		supplierOrderItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	public SupplierOrderItem queryObjById(String id) {
		return supplierOrderItemMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<SupplierOrderItem> queryAllObjByExample(SupplierOrderItemExample example) {
		return supplierOrderItemMapper.selectByExample(example);
	}

	@Override
	public PageView<SupplierOrderItem> queryObjByPage(SupplierOrderItemExample example) {
		return example.getPageView().setQueryResult(supplierOrderItemMapper.selectByExampleByPage(example));
	}

	@Override
	public PageView<SupplierOrderItem> queryAllHisOrderItemByExample(SupplierOrderItemExample example) {
		// Paged like queryObjByPage but over history lines. The example must carry a PageView, or
		// this throws NullPointerException.
		return example.getPageView().setQueryResult(supplierOrderItemMapper.selectHisByExampleByPage(example));
	}

	@Override
	public int insertHisByOrderId(String orderHisId, String orderId, String cause) {
		// Passes back the count MyBatis reports for the insert, so 0 means the order had no lines
		// to copy.
		return supplierOrderItemMapper.insertHisByOrderId(orderHisId, orderId, cause);
	}

	@Override
	public PageView<SupplierOrderItem> querySupplierOrderItemByPage(SupplierOrderItemExample supplierOrderItemExample) {
		return supplierOrderItemExample.getPageView()
				.setQueryResult(supplierOrderItemMapper.selectSupplierOrderItemByPage(supplierOrderItemExample));
	}

	@Override
	public void modifyByExample(SupplierOrderItem supplierOrderItem, SupplierOrderItemExample supplierOrderItemExample) {
		supplierOrderItemMapper.updateByExampleSelective(supplierOrderItem, supplierOrderItemExample);
	}

	@Override
	public List<SupplierOrderItem> selectForExcel(SupplierOrderExample example) {
		// The filter is a SupplierOrderExample over order headers, yet line rows come back. The
		// mapper statement applies the header conditions to the lines.
		return supplierOrderItemMapper.selectForExcel(example);
	}

	@Override
	public List<SupplierOrderItem> selectForExcelByOutstandingOrder(SupplierOrderExample example) {
		// Takes the same header-level filter as selectForExcel but sends it to a separate mapper
		// query for outstanding orders.
		return supplierOrderItemMapper.selectForExcelByOutstandingOrder(example);
	}

	@Override
	public List<SupplierOrderItem> queryByOrderIdList(List<String> orderIdList) {
		SupplierOrderItemExample example = new SupplierOrderItemExample();
		example.createCriteria().andOrderIdIn(orderIdList);
		return supplierOrderItemMapper.selectByExample(example);
	}

	/** 按物料找可送货的订单行（其采购订单与供应商订单头的条件在 example 里） */
	@Override
	public List<SupplierOrderItem> queryAllSupplierOrderItemByMaterial(SupplierOrderItemExample example) {
		// No conditions are added here. All filtering, including the purchase order and supplier
		// order header conditions, comes from the example the caller built.
		return supplierOrderItemMapper.selectByExample(example);
	}

	@Override
	public List<EkPOItem> queryEkPOItem(String orderNo, String orderItemNo) {
		// Both keys go to the mapper as given, and the result is a list rather than a single row.
		return supplierOrderItemMapper.selectEkPOItem(orderNo, orderItemNo);
	}
}
