/*
 * Declares the service for apply bill item records: the BaseService CRUD set, plus bulk updates by
 * example and a second paged query.
 */
package com.selbelor.base.applybill.service;

import com.selbelor.base.applybill.entity.ApplyBillItem;
import com.selbelor.base.applybill.entity.ApplyBillItemExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;

public interface ApplyBillItemService extends BaseService<ApplyBillItem, ApplyBillItemExample, String> {
	/**
	 * 批量更新对象列表
	 *
	 * @param applyBillItem
	 * @param applyBillItemExample
	 */
	void updateByExample(ApplyBillItem applyBillItem, ApplyBillItemExample applyBillItemExample);

	/**
	 * 批量更新对象列表 非空
	 *
	 * @param applyBillItem
	 * @param applyBillItemExample
	 */
	void updateByExampleSelective(ApplyBillItem applyBillItem, ApplyBillItemExample applyBillItemExample);

	/**
	 * Works like the inherited queryObjByPage, but the shown implementation fills the example's
	 * PageView from a different mapper query, selectAllByExampleByPage.
	 */
	PageView<ApplyBillItem> queryObjByPage2(ApplyBillItemExample applyBillItemExample);

}
