/*
 * Publishes one purchase order: it marks the order as sent, then copies the header and each line
 * to the supplier side under the same ids, adding rows that don't exist and modifying those that
 * do. The purchase order is read once before any write, so the copied header carries the old send
 * status and time; these are set explicitly on the copy. It checks no send status itself, since
 * BatchSendOrderCommand does that before calling it.
 */
package com.selbelor.base.purchase.command.order.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.BeanUtils;

/**
 * 发布采购订单给供应商：订单头与行复制为供应商订单（同 id，已有则覆盖），未发布的记为已发布、变更未发布的记为变更已发布。
 * 新的供应商订单行的可送货数量（canDeliveryQuantity 与 deliveryAmount）为订单数量减去在途与已收货数量。
 */
public class SendOrderCommand extends AbstractCommand<Void> {

	private static final long serialVersionUID = 1L;

	private final String orderId;

	public SendOrderCommand(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public Void execute(ICommandInvoker context) {
		PurchaseOrder order = ContextUtils.getPurchaseOrderService().queryObjById(orderId);
		if (order == null) {
			throw new CommonException("采购订单[" + orderId + "]不存在");
		}
		Date now = new Date();
		// UPDATE_NOTSEND becomes UPDATE_SENDED. Any other status, including null or one already
		// sent, becomes SENDED.
		Integer sendStatus = PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue().equals(order.getOrderSendStatus())
				? PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue()
				: PurchaseOrderSendStatusEnum.SENDED.getValue();
		PurchaseOrder sent = new PurchaseOrder();
		sent.setId(orderId);
		sent.setOrderSendStatus(sendStatus);
		sent.setSendTime(now);
		ContextUtils.getPurchaseOrderService().modifyObj(sent);

		SupplierOrder supOrder = new SupplierOrder();
		// The items property is skipped because lines are read and copied one by one below.
		BeanUtils.copyProperties(order, supOrder, "items");
		supOrder.setOrderSendStatus(sendStatus);
		supOrder.setSendTime(now);
		supOrder.setCompanySapCode(order.getSupCompanySrmCode());
		// On a repeated publish the existing supplier header is overwritten with the current
		// purchase header.
		if (ContextUtils.getSupplierOrderService().queryObjById(orderId) == null) {
			ContextUtils.getSupplierOrderService().addObj(supOrder);
		} else {
			ContextUtils.getSupplierOrderService().modifyObj(supOrder);
		}

		PurchaseOrderItemExample example = new PurchaseOrderItemExample();
		example.createCriteria().andOrderIdEqualTo(orderId);
		for (PurchaseOrderItem item : ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(example)) {
			SupplierOrderItem supItem = new SupplierOrderItem();
			BeanUtils.copyProperties(item, supItem);
			if (ContextUtils.getSupplierOrderItemService().queryObjById(item.getId()) == null) {
				// Null quantities become zero only on the new supplier line; the purchase line
				// keeps its nulls.
				supItem.setDeliveredQuantity(zero(item.getDeliveredQuantity()));
				supItem.setOnwayQuantity(zero(item.getOnwayQuantity()));
				supItem.setReceivedQuantity(zero(item.getReceivedQuantity()));
				// A deliverable amount already present on the purchase line is kept as copied.
				// Example: quantity 100, on-way 20 and received 30 give 50 for both deliverable
				// columns.
				if (supItem.getCanDeliveryQuantity() == null && item.getQuantity() != null) {
					supItem.setCanDeliveryQuantity(item.getQuantity().subtract(zero(item.getOnwayQuantity()))
							.subtract(zero(item.getReceivedQuantity())));
					supItem.setDeliveryAmount(supItem.getCanDeliveryQuantity());
					// the purchaser's line shows the same quantities as the supplier's
					PurchaseOrderItem purUpdate = new PurchaseOrderItem();
					purUpdate.setId(item.getId());
					purUpdate.setCanDeliveryQuantity(supItem.getCanDeliveryQuantity());
					purUpdate.setDeliveryAmount(supItem.getDeliveryAmount());
					ContextUtils.getPurchaseOrderItemService().modifyObj(purUpdate);
				}
				ContextUtils.getSupplierOrderItemService().addObj(supItem);
			} else {
				// An existing supplier line is modified from the copied purchase line, so its
				// deliverable amount is not recomputed here.
				ContextUtils.getSupplierOrderItemService().modifyObj(supItem);
			}
		}
		return null;
	}

	private static BigDecimal zero(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
}
