/*
 * Creates an unsent delivery order: validates item quantities against each order line's remaining
 * deliverable amount, fills in the header and a new number, inserts the header, then saves the
 * items and reserves their quantities. Returns the new id.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;

import java.util.Collections;

/**
 * 供应商新建送货单（未发货）：校验发货数量不超订单行的可送货数量，生成单号，保存头与行，占用订单行数量；返回送货单 id
 */
public class CreateCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private final DeliveryOrder deliveryOrder;

	public CreateCommand(DeliveryOrder deliveryOrder) {
		this.deliveryOrder = deliveryOrder;
	}

	@Override
	public String execute(ICommandInvoker context) {
		// Empty map, because a new order holds no earlier reservation to add back.
		DeliveryOrderSupport.checkQuantity(deliveryOrder, Collections.emptyMap());
		DeliveryOrderSupport.initHeader(deliveryOrder, this);
		DeliveryOrderSupport.orderService().addObj(deliveryOrder);
		// Runs after the header insert because it needs the id that initHeader assigned.
		DeliveryOrderSupport.saveItems(deliveryOrder, context, this);
		return deliveryOrder.getId();
	}
}
