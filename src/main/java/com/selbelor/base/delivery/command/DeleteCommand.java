/*
 * Deletes a batch of unsent delivery orders and releases what their rows reserved. execute loads
 * the orders for the given ids and rejects the whole batch if any one is not unsent. It then
 * deletes each header with a history entry and hands the rows to deleteDeliveryItem. That helper
 * returns each row's quantity to its plan item and purchase order item through sub-commands,
 * records row history, refreshes the can-deliver flag of the affected plan items and finally
 * bulk-deletes the rows.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.plan.command.BatchModifyPlanIsCanDeliveryCmd;
import com.selbelor.base.plan.command.ModifyPlanOnWayQuantityCmd;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * <pre>
 * 删除送货单 Command
 * </pre>
 *
 */
public class DeleteCommand extends AbstractCommand<java.lang.String>{

	/** 序列化版本号 */
	private static final long serialVersionUID = 1L;
	/**
	 * Requested ids, which also filter the row query and the final row delete, so rows are
	 * selected by these ids rather than by the orders actually found.
	 */
	private List<String> deliveryOrderIdList;

	public DeleteCommand(List<String> deliveryOrderIdList) {
		Assert.isNotEmpty(deliveryOrderIdList, "送货id不能为空");
		this.deliveryOrderIdList = deliveryOrderIdList;
	}

	@Override
	public java.lang.String execute(ICommandInvoker context) {
		DeliveryOrderExample example = new DeliveryOrderExample();
		example.createCriteria().andIdIn(deliveryOrderIdList);
		List<DeliveryOrder> deliveryOrderList = ContextUtils.getDeliveryOrderService().queryAllObjByExample(example);
		// None of the ids matched, so nothing changes; null is returned, the same result as a
		// successful delete.
		if (CollectionUtils.isEmpty(deliveryOrderList)) {
			return null;
		}

		// Validation covers the whole list before the first delete, so one sent order stops the
		// batch with no order removed.
		this.validOrder(deliveryOrderList);

		for (DeliveryOrder deliveryOrder : deliveryOrderList) {
			ContextUtils.getDeliveryOrderService().deleteAndAddHis(deliveryOrder.getId(), "删除送货单");
		}

		DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
		itemExample.createCriteria().andDeliveryOrderIdIn(deliveryOrderIdList);
		List<DeliveryOrderItem> deliveryOrderItemList = ContextUtils.getDeliveryOrderItemService()
				.queryAllObjByExample(itemExample);
		this.deleteDeliveryItem(deliveryOrderItemList, "删除发货单_删除发货单行");
		return null;
	}

	private void validOrder(List<DeliveryOrder> deliveryOrderList) {
		for (DeliveryOrder deliveryOrder : deliveryOrderList) {
			if (!DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
				throw new CommonException(String.format("订单 [%s]已经发货，不能删除", deliveryOrder.getDeliveryOrderNo()));
			}
		}
	}

	private void deleteDeliveryItem(List<DeliveryOrderItem> itemList, String remark) {
		for (DeliveryOrderItem deliveryOrderItem : itemList) {
			// Each row gives back its delivered quantity twice, once on the plan item and once on
			// the purchase order item, both tagged as a delivery-order delete.
			context.invoke(new ModifyPlanOnWayQuantityCmd(deliveryOrderItem.getDeliveryPlanItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_DELETE, deliveryOrderItem.getDeliveryQuantity()));
			
			context.invoke(new ModifyOrderItemOnWayQuantityCmd(deliveryOrderItem.getPurOrderItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_DELETE, deliveryOrderItem.getDeliveryQuantity()));
			
			String hisItemId = UUIDGenerator.generateUUID();
			ContextUtils.getDeliveryOrderItemService().insertHis(hisItemId, deliveryOrderItem.getId(),
					"删除发货单头_删除发货单行", new Date());
		}
		
		// Collects distinct, non-blank plan item ids; for example, rows with plan ids A, A and
		// blank give [A], so each plan item is refreshed once after all its quantities are
		// returned.
		List<String> planItemIdList = itemList.stream()
				.map(DeliveryOrderItem::getDeliveryPlanItemId)
				.filter(StringUtils::isNotBlank)
				.distinct()
				.collect(Collectors.toList());
		context.invoke(new BatchModifyPlanIsCanDeliveryCmd(planItemIdList));

		// Rows are removed only after the quantity rollback and the history writes above.
		DeliveryOrderItemExample exampleItem = new DeliveryOrderItemExample();
		DeliveryOrderItemExample.Criteria criteriaItem = exampleItem.createCriteria();
		criteriaItem.andDeliveryOrderIdIn(deliveryOrderIdList);
		ContextUtils.getDeliveryOrderItemService().deleteByExample(exampleItem);
	}
}
