/*
 * Deletes unsent delivery orders. After all are loaded and checked to be UN_SENT, each order
 * releases its items' reserved quantities, its item rows are deleted one by one, and the header is
 * deleted with a history record. Returns null.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.util.List;

/**
 * 删除未发货的送货单：释放其占用的订单行数量，送货单与行留下历史后删去
 */
public class DeleteCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private final List<String> deliveryOrderIdList;

	public DeleteCommand(List<String> deliveryOrderIdList) {
		this.deliveryOrderIdList = deliveryOrderIdList;
	}

	@Override
	public String execute(ICommandInvoker context) {
		List<DeliveryOrder> orders = DeliveryOrderSupport.load(deliveryOrderIdList);
		// All orders are checked before any write, so one sent order stops the whole batch
		// unchanged.
		for (DeliveryOrder order : orders) {
			if (!DeliveryStatusEnum.UN_SENT.getValue().equals(order.getDeliveryStatus())) {
				throw new CommonException(String.format("送货单[%s]已经发货，不能删除", order.getDeliveryOrderNo()));
			}
		}
		for (DeliveryOrder order : orders) {
			// Release reads quantities from the items attached by load, not from the table.
			DeliveryOrderSupport.release(order.getItems(), DeliveryOperateEnum.DELIVERY_ORDER_DELETE, context, this);
			for (DeliveryOrderItem item : order.getItems()) {
				DeliveryOrderSupport.itemService().deleteObjById(item.getId());
			}
			DeliveryOrderSupport.orderService().deleteAndAddHis(order.getId(), "删除送货单");
		}
		return null;
	}
}
