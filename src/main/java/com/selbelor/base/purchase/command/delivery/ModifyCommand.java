/*
 * Replaces the items of an unsent delivery order. It reads the stored order, checks ownership and
 * UN_SENT status, then validates the new items with the stored quantities counted as releasable.
 * Only then does it release the stored reservations, delete the old item rows, update the header
 * while keeping stored number, company, project, type and status, and save and reserve the new
 * items. Returns the order id.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 修改未发货的送货单：原有行释放其占用的订单行数量后删去，按新的行重新校验、保存并占用；返回送货单 id
 */
public class ModifyCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private final DeliveryOrder deliveryOrder;

	public ModifyCommand(DeliveryOrder deliveryOrder) {
		this.deliveryOrder = deliveryOrder;
	}

	@Override
	public String execute(ICommandInvoker context) {
		DeliveryOrder stored = DeliveryOrderSupport.orderService().queryDeliveryOrderId(deliveryOrder.getId());
		if (stored == null) {
			throw new CommonException("送货单不存在");
		}
		DeliveryOrderSupport.checkOwner(stored, this);
		if (!DeliveryStatusEnum.UN_SENT.getValue().equals(stored.getDeliveryStatus())) {
			throw new CommonException(String.format("送货单[%s]已发货，不能修改", stored.getDeliveryOrderNo()));
		}
		// Stored quantity per order line: two stored rows of 2 and 3 on line L give L -> 5, which
		// checkQuantity adds to L's remaining amount.
		Map<String, BigDecimal> releasing = stored.getItems().stream().collect(Collectors.groupingBy(
				DeliveryOrderItem::getPurOrderItemId,
				Collectors.reducing(BigDecimal.ZERO, DeliveryOrderItem::getDeliveryQuantity, BigDecimal::add)));
		// Validation runs before any write, so a failing check leaves the stored order untouched.
		DeliveryOrderSupport.checkQuantity(deliveryOrder, releasing);

		// Stored items are released with DELIVERY_ORDER_DELETE before their rows are removed.
		DeliveryOrderSupport.release(stored.getItems(), DeliveryOperateEnum.DELIVERY_ORDER_DELETE, context, this);
		DeliveryOrderItemExample example = new DeliveryOrderItemExample();
		example.createCriteria().andDeliveryOrderIdEqualTo(stored.getId());
		DeliveryOrderSupport.itemService().deleteByExample(example);

		// These fields are taken from the stored row, overwriting whatever the request carried for
		// them.
		deliveryOrder.setDeliveryOrderNo(stored.getDeliveryOrderNo());
		deliveryOrder.setCompanyId(stored.getCompanyId());
		deliveryOrder.setProjectId(stored.getProjectId());
		deliveryOrder.setType(stored.getType());
		deliveryOrder.setDeliveryStatus(stored.getDeliveryStatus());
		deliveryOrder.setLastUpdateTime(new Date());
		DeliveryOrderSupport.orderService().modifyObj(deliveryOrder);
		DeliveryOrderSupport.saveItems(deliveryOrder, context, this);
		return deliveryOrder.getId();
	}
}
