/*
 * Returns whatever the delivery order service's findById yields for the id given at construction,
 * with no further processing; its contents, and the result for an unknown id, are up to that
 * service.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.delivery.entity.DeliveryOrder;

/**
 * 送货单详情：送货单头、行（可送数量取计划行与订单行中较少的）、附件
 */
public class ViewDeliveryOrderDetailCmd extends AbstractCommand<DeliveryOrder> {

	private static final long serialVersionUID = 1L;

	private String deliveryOrderId;

	public ViewDeliveryOrderDetailCmd(String deliveryOrderId) {
		this.deliveryOrderId = deliveryOrderId;
	}

	@Override
	public DeliveryOrder execute(ICommandInvoker context) {
		return ContextUtils.getDeliveryOrderService().findById(deliveryOrderId);
	}
}
