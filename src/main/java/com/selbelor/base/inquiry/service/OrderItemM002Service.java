/*
 * Service contract for order items of type OrderItemM002, keyed by String ids, through the generic
 * order-item service.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.IOrderItemService;
import com.selbelor.base.inquiry.entity.OrderItemM002;
import com.selbelor.base.inquiry.entity.OrderItemM002Example;

public interface OrderItemM002Service extends IOrderItemService<OrderItemM002, OrderItemM002Example, String> {

}
