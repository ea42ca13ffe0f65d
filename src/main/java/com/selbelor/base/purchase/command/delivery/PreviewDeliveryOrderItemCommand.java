/*
 * Builds unsaved delivery order lines from supplier order line ids, one per id in list order. Each
 * id is checked in turn: its line, its order, the order's owner, the confirm status, then the
 * line's remaining deliverable amount. The first failure throws, so the caller gets every line or
 * none. Converting a line is left to the delivery order service.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 由供应商订单行生成送货单行（未保存）：订单须是本供应商的、已确认的，行须还有可送货数量；发货数量默认为可送货数量
 */
public class PreviewDeliveryOrderItemCommand extends AbstractCommand<List<DeliveryOrderItem>> {

	private static final long serialVersionUID = 1L;

	private final List<String> orderItemIdList;

	public PreviewDeliveryOrderItemCommand(List<String> orderItemIdList) {
		this.orderItemIdList = orderItemIdList;
	}

	@Override
	public List<DeliveryOrderItem> execute(ICommandInvoker context) {
		DeliveryOrderService deliveryOrderService = SpringContextHolder.getOneBean(DeliveryOrderService.class);
		List<DeliveryOrderItem> items = new ArrayList<>();
		// The list must not be null. A duplicate id is converted again into a second line.
		for (String orderItemId : orderItemIdList) {
			SupplierOrderItem orderItem = ContextUtils.getSupplierOrderItemService().queryObjById(orderItemId);
			if (orderItem == null) {
				throw new CommonException("订单行[" + orderItemId + "]不存在");
			}
			SupplierOrder order = ContextUtils.getSupplierOrderService().queryObjById(orderItem.getOrderId());
			// With no supplier company in the command's context the ownership test is skipped, and
			// only a missing order fails here.
			if (order == null || getSupCompany() != null && !getSupCompany().getId().equals(order.getSupCompanyId())) {
				throw new CommonException("订单[" + orderItem.getOrderNo() + "]不是本供应商的订单");
			}
			if (!PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(order.getOrderStatus())) {
				throw new CommonException("订单[" + order.getOrderNo() + "]未确认，不能送货");
			}
			// Null and zero both count as nothing left to deliver; for example 0 is rejected while
			// 0.5 passes.
			if (orderItem.getDeliveryAmount() == null || orderItem.getDeliveryAmount().compareTo(BigDecimal.ZERO) <= 0) {
				throw new CommonException(String.format("订单[%s]行[%s]已无可送货数量", order.getOrderNo(), orderItem.getOrderItemNo()));
			}
			DeliveryOrderItem item = deliveryOrderService.convertDeliveryOrderItem(orderItem, order);
			// The default shipped quantity is the converted item's canDeliveryQuantity as filled
			// by convertDeliveryOrderItem, not the deliveryAmount checked above.
			item.setDeliveryQuantity(item.getCanDeliveryQuantity());
			item.setQuantity(orderItem.getQuantity());
			items.add(item);
		}
		return items;
	}
}
