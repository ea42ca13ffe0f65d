/*
 * Builds an unsaved delivery order for display. It runs PreviewDeliveryOrderItemCommand for the
 * given order line IDs through the same invoker, then has DeliveryOrderService.initDeliveryOrder
 * build the order around those items with a newly drawn delivery number. The order itself is not
 * stored here.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

/**
 * 由供应商订单行生成送货单（未保存，已取送货单号）：行见 {@link PreviewDeliveryOrderItemCommand}，头取自第一行
 */
public class PreviewDeliveryOrderCommand extends AbstractCommand<DeliveryOrder> {

	private static final long serialVersionUID = 1L;

	private final List<String> orderItemIdList;

	public PreviewDeliveryOrderCommand(List<String> orderItemIdList) {
		this.orderItemIdList = orderItemIdList;
	}

	@Override
	public DeliveryOrder execute(ICommandInvoker context) {
		PreviewDeliveryOrderItemCommand command = new PreviewDeliveryOrderItemCommand(orderItemIdList);
		// Passes this command's properties to the item preview before it runs.
		command.copyProperties(this);
		List<DeliveryOrderItem> items = context.invoke(command);
		// Each preview draws a number from DELIVERY_NO_GENERATOR; CreateCommand replaces any
		// number on the order it saves with a newly drawn one.
		return SpringContextHolder.getOneBean(DeliveryOrderService.class).initDeliveryOrder(
				ContextUtils.getGenerateCodeService().getNextCode("DELIVERY_NO_GENERATOR"), items, null);
	}
}
