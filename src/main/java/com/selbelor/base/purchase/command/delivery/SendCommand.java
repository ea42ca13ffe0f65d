/*
 * Saves a supplier's delivery order through a create or modify command run on the same invoker,
 * then marks the stored order as sent and returns its id.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;

import org.apache.commons.lang.StringUtils;

/**
 * 供应商保存并发出送货单：新单先建（{@link CreateCommand}），已有的先改（{@link ModifyCommand}），再改为在途；返回送货单 id
 */
public class SendCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private final DeliveryOrder deliveryOrder;

	public SendCommand(DeliveryOrder deliveryOrder) {
		this.deliveryOrder = deliveryOrder;
	}

	@Override
	public String execute(ICommandInvoker context) {
		AbstractCommand<String> save = StringUtils.isBlank(deliveryOrder.getId()) ? new CreateCommand(deliveryOrder)
				: new ModifyCommand(deliveryOrder);
		save.copyProperties(this);
		String id = context.invoke(save);
		// The order is read back by the returned id so that sending works on the stored row. A new
		// order arrived with a blank id, so only the returned id can find it.
		DeliveryOrderSupport.send(DeliveryOrderSupport.orderService().queryObjById(id));
		return id;
	}
}
