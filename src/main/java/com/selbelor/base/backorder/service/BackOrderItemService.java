/*
 * Declares the service contract for BackOrderItem records, typed with BackOrderItemExample queries
 * and String keys through BaseService.
 */
package com.selbelor.base.backorder.service;

import com.selbelor.base.backorder.entity.BackOrderItem;
import com.selbelor.base.backorder.entity.BackOrderItemExample;
import com.selbelor.base.core.service.BaseService;

public interface BackOrderItemService extends BaseService<BackOrderItem, BackOrderItemExample, String>{

}
