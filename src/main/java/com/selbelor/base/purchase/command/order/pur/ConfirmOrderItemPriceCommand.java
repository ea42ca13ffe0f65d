/*
 * Marks purchase order lines whose price the supplier refused as handled, and writes the same
 * status and time to the supplier order line with the same id.
 */
package com.selbelor.base.purchase.command.order.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.IsRefuseStatusEnum;

import java.util.Date;
import java.util.List;

/**
 * 采购方确认供应商拒绝的价格：拒绝价格的订单行记为拒绝已处理（采购与供应商两边的行）
 */
public class ConfirmOrderItemPriceCommand extends AbstractCommand<Void> {

	private static final long serialVersionUID = 1L;

	private final List<String> orderItemIdList;

	public ConfirmOrderItemPriceCommand(List<String> orderItemIdList) {
		this.orderItemIdList = orderItemIdList;
	}

	@Override
	public Void execute(ICommandInvoker context) {
		// One timestamp is shared by every line updated in this run.
		Date now = new Date();
		for (String itemId : orderItemIdList) {
			PurchaseOrderItem item = ContextUtils.getPurchaseOrderItemService().queryObjById(itemId);
			// Only the purchase line's flag is checked, so a line that is already HANDLED or was
			// never refused fails. The check runs inside the loop, so a bad id after others stops
			// it with the earlier lines already passed to modifyObj.
			if (item == null || !IsRefuseStatusEnum.REFUSE.getValue().equals(item.getIsRefusePrice())) {
				throw new CommonException("订单行[" + itemId + "]没有待确认的价格");
			}
			PurchaseOrderItem purUpdate = new PurchaseOrderItem();
			purUpdate.setId(itemId);
			purUpdate.setIsRefusePrice(IsRefuseStatusEnum.HANDLED.getValue());
			purUpdate.setUpdateTime(now);
			ContextUtils.getPurchaseOrderItemService().modifyObj(purUpdate);
			SupplierOrderItem supUpdate = new SupplierOrderItem();
			supUpdate.setId(itemId);
			supUpdate.setIsRefusePrice(IsRefuseStatusEnum.HANDLED.getValue());
			supUpdate.setUpdateTime(now);
			ContextUtils.getSupplierOrderItemService().modifyObj(supUpdate);
		}
		return null;
	}
}
