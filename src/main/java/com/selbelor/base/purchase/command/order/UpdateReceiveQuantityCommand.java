/*
 * Copies each given line's cumulative received quantity from its extension record onto the
 * purchase and supplier order lines with the same id. It then recomputes the delivery status of
 * every order those lines belong to. Both passes use only the ids and order ids of the passed
 * lines; their other fields are ignored.
 */
package com.selbelor.base.purchase.command.order;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.purchase.entity.PurOrderItemExt;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.PurchaseOrderDeliveryStatusEnum;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * 收货后更新订单行的收货数量（取订单行扩展里累计的收货数量），再按订单各行是否收足更新订单的收货状态
 */
public class UpdateReceiveQuantityCommand extends AbstractCommand<Void> {

	private static final long serialVersionUID = 1L;

	private final List<PurchaseOrderItem> purItemList;

	public UpdateReceiveQuantityCommand(List<PurchaseOrderItem> purItemList) {
		this.purItemList = purItemList;
	}

	@Override
	public Void execute(ICommandInvoker context) {
		if (CollectionUtils.isEmpty(purItemList)) {
			return null;
		}
		for (PurchaseOrderItem item : purItemList) {
			PurOrderItemExt ext = ContextUtils.getPurOrderItemExtService().queryByItemId(item.getId());
			// A line without an extension or without a received quantity is left as it is, but its
			// order is still re-evaluated in the second loop.
			if (ext == null || ext.getReceivedQuantity() == null) {
				continue;
			}
			PurchaseOrderItem purUpdate = new PurchaseOrderItem();
			purUpdate.setId(item.getId());
			purUpdate.setReceivedQuantity(ext.getReceivedQuantity());
			ContextUtils.getPurchaseOrderItemService().modifyObj(purUpdate);
			SupplierOrderItem supUpdate = new SupplierOrderItem();
			supUpdate.setId(item.getId());
			supUpdate.setReceivedQuantity(ext.getReceivedQuantity());
			ContextUtils.getSupplierOrderItemService().modifyObj(supUpdate);
		}
		// distinct makes sure each order's status is computed and written once, even when several
		// of its lines were passed.
		for (String orderId : purItemList.stream().map(PurchaseOrderItem::getOrderId).distinct().collect(Collectors.toList())) {
			PurchaseOrderItemExample example = new PurchaseOrderItemExample();
			example.createCriteria().andOrderIdEqualTo(orderId);
			// A line with a null quantity counts as received. An order with no lines at all counts
			// as all received, since allMatch on an empty stream is true. Example: quantity 10
			// with received 10 or 12 passes; with 8 or null it fails, and the order goes to
			// ON_WAY.
			boolean allReceived = ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(example).stream()
					.allMatch(it -> it.getQuantity() == null || it.getReceivedQuantity() != null
							&& it.getReceivedQuantity().compareTo(it.getQuantity()) >= 0);
			Integer status = allReceived ? PurchaseOrderDeliveryStatusEnum.RECEIVED_ALL.getValue()
					: PurchaseOrderDeliveryStatusEnum.ON_WAY.getValue();
			PurchaseOrder order = new PurchaseOrder();
			order.setId(orderId);
			order.setDeliveryStatus(status);
			ContextUtils.getPurchaseOrderService().modifyObj(order);
			SupplierOrder supOrder = new SupplierOrder();
			supOrder.setId(orderId);
			supOrder.setDeliveryStatus(status);
			ContextUtils.getSupplierOrderService().modifyObj(supOrder);
		}
		return null;
	}
}
