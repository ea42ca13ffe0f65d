/*
 * Service contract for PurOrder rows that adds transformToUnPublish, cancelAllPurOrders with a
 * digestExplain text, and deleteAllPurOrders for id lists, plus sendToApprove for one order.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;

import java.util.List;

public interface PurOrderService extends BaseService<PurOrder, PurOrderExample, String> {

    void transformToUnPublish(List<String> ids);

    void cancelAllPurOrders(List<String> ids, String digestExplain);

    void deleteAllPurOrders(List<String> ids);

    void sendToApprove(PurOrder purOrder);

}
