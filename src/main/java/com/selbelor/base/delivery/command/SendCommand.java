/*
 * Marks a delivery order as sent: creates it first through CreateCommand when its id is blank,
 * reloads it, refuses any order whose stored status is not UN_SENT, then writes ONWAY with one
 * timestamp to the header and ONWAY to all items of that order. Returns the order id, new or
 * existing.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 供应商发货：还没保存的送货单先新建（{@link CreateCommand}），然后送货单头与行由未发货变为发货在途，记下发货时间。
 */
public class SendCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private DeliveryOrder deliveryOrder;

	public SendCommand(DeliveryOrder deliveryOrder) {
		this.deliveryOrder = deliveryOrder;
	}

	@Override
	public String execute(ICommandInvoker context) {
		Assert.isNotNull(deliveryOrder, "发货单数据不能为空");
		String deliveryOrderId = deliveryOrder.getId();
		// StringUtils.isBlank treats null, empty and whitespace-only ids alike, so each leads to
		// creation.
		if (StringUtils.isBlank(deliveryOrderId)) {
			CreateCommand createCommand = new CreateCommand(deliveryOrder);
			createCommand.copyProperties(this);
			deliveryOrderId = context.invoke(createCommand);
		}
		DeliveryOrder stored = ContextUtils.getDeliveryOrderService().queryObjById(deliveryOrderId);
		Assert.isNotNull(stored, "送货单不存在");
		// Compared as UN_SENT value equals stored status, so a stored null status also fails and
		// is reported as already sent.
		if (!DeliveryStatusEnum.UN_SENT.getValue().equals(stored.getDeliveryStatus())) {
			throw new CommonException(String.format("送货单[%s]已经发货，不能重复发货", stored.getDeliveryOrderNo()));
		}
		Date now = new Date();
		// Fresh object with only id, status, sendTime and lastUpdateTime set, both times the same
		// instant, so no other field of the caller's order is passed to modifyObj.
		DeliveryOrder sent = new DeliveryOrder();
		sent.setId(deliveryOrderId);
		sent.setDeliveryStatus(DeliveryStatusEnum.ONWAY.getValue());
		sent.setSendTime(now);
		sent.setLastUpdateTime(now);
		ContextUtils.getDeliveryOrderService().modifyObj(sent);

		DeliveryOrderItem sentItem = new DeliveryOrderItem();
		sentItem.setDeliveryStatus(DeliveryStatusEnum.ONWAY.getValue());
		// Items are selected by delivery order id alone and all receive ONWAY; their own earlier
		// status is not checked.
		DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
		itemExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrderId);
		ContextUtils.getDeliveryOrderItemService().updateDeliveryOrderItem(sentItem, itemExample);
		return deliveryOrderId;
	}
}
