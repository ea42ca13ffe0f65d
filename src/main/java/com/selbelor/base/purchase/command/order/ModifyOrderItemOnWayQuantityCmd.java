/*
 * Turns one delivery operation into two signed deltas and applies them to the supplier order
 * line's stored quantities. It then copies the resulting totals onto the purchase order line with
 * the same id and passes the on-way delta to the line extension. Nothing is written when the
 * supplier line is missing, because that check comes before every update.
 */
package com.selbelor.base.purchase.command.order;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * 送货单的增删、作废与收货改变订单行的在途与可送货数量（可送货数量记在 canDeliveryQuantity 与 deliveryAmount 两列，
 * 送货管理读前者、采购一方的送货单读后者）：新建送货单时在途加、可送货减，删除或作废时反之，收货时在途减。
 * 供应商订单行与采购订单行同 id，两边一起改，订单行的扩展数量同步在途。
 */
public class ModifyOrderItemOnWayQuantityCmd extends AbstractCommand<Void> {

	private static final long serialVersionUID = 1L;

	private final String purOrderItemId;

	private final DeliveryOperateEnum operate;

	private final BigDecimal quantity;

	public ModifyOrderItemOnWayQuantityCmd(String purOrderItemId, DeliveryOperateEnum operate, BigDecimal quantity) {
		this.purOrderItemId = purOrderItemId;
		this.operate = operate;
		this.quantity = quantity;
	}

	@Override
	public Void execute(ICommandInvoker context) {
		// a line made without an order line (or with nothing to move) changes no order
		if (StringUtils.isBlank(purOrderItemId) || quantity == null) {
			return null;
		}
		BigDecimal onway;
		BigDecimal canDelivery;
		// A null operate throws NullPointerException here. The default branch covers
		// DELIVERY_ORDER_RECEIVE and any other constant, which move only the on-way quantity.
		// Example with quantity 3, on-way 10 and deliverable 20: ADD gives 13 and 17, CANCEL or
		// DELETE gives 7 and 23, RECEIVE gives 7 and 20.
		switch (operate) {
			case DELIVERY_ORDER_ADD:
				onway = quantity;
				canDelivery = quantity.negate();
				break;
			case DELIVERY_ORDER_CANCEL:
			case DELIVERY_ORDER_DELETE:
				onway = quantity.negate();
				canDelivery = quantity;
				break;
			default:
				onway = quantity.negate();
				canDelivery = BigDecimal.ZERO;
				break;
		}
		SupplierOrderItem supItem = ContextUtils.getSupplierOrderItemService().queryObjById(purOrderItemId);
		if (supItem == null) {
			throw new CommonException("订单行[" + purOrderItemId + "]不存在");
		}
		SupplierOrderItem supUpdate = new SupplierOrderItem();
		supUpdate.setId(purOrderItemId);
		// New totals are stored as absolute values. A null stored value counts as zero, so even
		// RECEIVE writes 0 into a null deliverable column.
		supUpdate.setOnwayQuantity(add(supItem.getOnwayQuantity(), onway));
		supUpdate.setCanDeliveryQuantity(add(supItem.getCanDeliveryQuantity(), canDelivery));
		supUpdate.setDeliveryAmount(add(supItem.getDeliveryAmount(), canDelivery));
		ContextUtils.getSupplierOrderItemService().modifyObj(supUpdate);

		PurchaseOrderItem purUpdate = new PurchaseOrderItem();
		purUpdate.setId(purOrderItemId);
		// The purchase line takes the supplier line's totals instead of applying the delta to its
		// own values, which keeps both sides equal.
		purUpdate.setOnwayQuantity(supUpdate.getOnwayQuantity());
		purUpdate.setCanDeliveryQuantity(supUpdate.getCanDeliveryQuantity());
		purUpdate.setDeliveryAmount(supUpdate.getDeliveryAmount());
		ContextUtils.getPurchaseOrderItemService().modifyObj(purUpdate);

		// The extension gets the delta, not a total.
		ContextUtils.getPurOrderItemExtService().addOnwayQuantity(purOrderItemId, onway);
		return null;
	}

	/**
	 * Null-safe addition on the stored side only; the delta is never null here.
	 */
	private static BigDecimal add(BigDecimal value, BigDecimal delta) {
		return (value == null ? BigDecimal.ZERO : value).add(delta);
	}
}
