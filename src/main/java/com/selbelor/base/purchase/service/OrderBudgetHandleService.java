/*
 * Declares budget operations on purchase requisitions: ordering and cancelOrder, each taking
 * either one head or a list of heads.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;

import java.util.List;

public interface OrderBudgetHandleService {

	void ordering(PurchaseRequisitionHead headParam);

	void ordering(List<PurchaseRequisitionHead> headParamList);

	void cancelOrder(PurchaseRequisitionHead headParam);

	void cancelOrder(List<PurchaseRequisitionHead> headParamList);

}
