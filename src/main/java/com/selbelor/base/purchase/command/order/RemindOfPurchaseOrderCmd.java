/*
 * Finds purchase orders that are still unconfirmed, already published (first time or after a
 * change) and past their reply time. For each one it sends a confirm reminder to the user recorded
 * on the matching supplier order. Nothing is marked as reminded, so every run reminds the same
 * orders again until their status changes.
 */
package com.selbelor.base.purchase.command.order;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.utils.BusinessTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;

import java.util.Arrays;
import java.util.Date;

/**
 * 提醒供应商确认过了回复期限仍未确认的已发布订单（经 SinoLife 平台的微信消息）
 */
public class RemindOfPurchaseOrderCmd extends AbstractCommand<Void> {

	private static final long serialVersionUID = 1L;

	@Override
	public Void execute(ICommandInvoker context) {
		PurchaseOrderExample example = new PurchaseOrderExample();
		example.createCriteria().andOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue())
				.andOrderSendStatusIn(Arrays.asList(PurchaseOrderSendStatusEnum.SENDED.getValue(),
						PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue()))
				.andReplyTimeLessThan(new Date());
		for (PurchaseOrder order : ContextUtils.getPurchaseOrderService().queryAllObjByExample(example)) {
			// The supplier order shares the purchase order's id. An order never copied to the
			// supplier side is skipped silently.
			SupplierOrder supOrder = ContextUtils.getSupplierOrderService().queryObjById(order.getId());
			if (supOrder != null) {
				ContextUtils.getSinoLifeApiService().postWeiXinMessageToUser(supOrder, supOrder.getSupUserId(),
						BusinessTypeEnum.PO_CONFIRM.getCode());
			}
		}
		return null;
	}
}
