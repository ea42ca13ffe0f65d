/*
 * Loads a purchase order by id and attaches its lines to the returned object. The lines are
 * fetched with a one-element order id list. An unknown id throws instead of returning null.
 */
package com.selbelor.base.purchase.command.order.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.PurchaseOrder;

import java.util.Arrays;

/** 采购方视角查看订单详情：订单头与其行 */
public class ViewPurOrderDetailCommand extends AbstractCommand<PurchaseOrder> {

	private static final long serialVersionUID = 1L;

	private final String orderId;

	public ViewPurOrderDetailCommand(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public PurchaseOrder execute(ICommandInvoker context) {
		PurchaseOrder order = ContextUtils.getPurchaseOrderService().queryObjById(orderId);
		if (order == null) {
			throw new CommonException("采购订单[" + orderId + "]不存在");
		}
		// The fetched lines replace whatever items the loaded order already carried.
		order.setItems(ContextUtils.getPurchaseOrderItemService().queryByOrderIdList(Arrays.asList(orderId)));
		return order;
	}
}
