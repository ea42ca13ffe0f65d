/*
 * Service contract for purchase order log records. It adds to BaseService a bulk update, a count,
 * a keyword search, and two queries for delivery exceptions within a start and end time.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrderLog;
import com.selbelor.base.purchase.entity.PurchaseOrderLogExample;

import java.util.Date;
import java.util.List;

public interface PurchaseOrderLogService extends BaseService<PurchaseOrderLog, PurchaseOrderLogExample, String> {
	
	/**
	 * 按条件修改订单日志
	 */
	void  modifyByExample(PurchaseOrderLog record, PurchaseOrderLogExample example);
	
   /**
    * 交货异常信息查询
    * @param orderId
    * @param orderItemNo
    * @param startTime
    * @param endTime
    * @return
    */
	List<PurchaseOrderLog> queryOrderAndPlanItemBeyond(String orderId, String orderItemNo, Date startTime,Date endTime);
	/**
	 * Runs the same time-window query as queryOrderAndPlanItemBeyond, but it is keyed by
	 * purchaseId instead of an order id and item number.
	 */
	List<PurchaseOrderLog> queryOrderAndPlanItemBeyondForPer(String purchaseId,Date startTime,Date endTime);

    /**
     * Returns the number of log rows that match the example.
     */
    int countByExample(PurchaseOrderLogExample purchaseOrderLogExample);

    /**
     * 根据关键字查询
     * @param orderNo
     * @param createName
     * @param vm 记录类型
     * @return
     */
    List<PurchaseOrderLog> queryPurOrderOrPlanItem(String orderNo, String createName, String vm, Date createDateStart, Date createDateEnd);
}
