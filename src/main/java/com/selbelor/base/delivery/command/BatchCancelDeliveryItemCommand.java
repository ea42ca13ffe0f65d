/*
 * Voids selected lines of delivery orders instead of whole orders. execute loads the enabled lines
 * by distinct id, and valid requires every line to be on the way and every parent order to be
 * all-received. Lines are then grouped by parent order. For each group, the on-way quantities on
 * plan and purchase order items are reversed, the plan items are re-evaluated for deliverability,
 * and the lines are disabled. The parent order is then loaded again and handed to
 * WriteBackToErpCommand with only the voided lines attached.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.plan.command.BatchModifyPlanIsCanDeliveryCmd;
import com.selbelor.base.plan.command.ModifyPlanOnWayQuantityCmd;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * @Description 批量作废送货单行
 */
public class BatchCancelDeliveryItemCommand extends AbstractCommand<String> {
	private static final long serialVersionUID = 1L;

	/**
	 * 送货单行id列表
	 */
	private List<String> deliveryOrderItemIdList;

	public BatchCancelDeliveryItemCommand(List<String> deliveryOrderItemIdList) {
		this.deliveryOrderItemIdList = deliveryOrderItemIdList;
	}

	@Override
	public String execute(ICommandInvoker context) {
		// The id list must hold at least one entry.
		Assert.isNotEmpty(this.deliveryOrderItemIdList, "数据不能为空");
		// 查询所有送货单行
		List<DeliveryOrderItem> deliveryOrderItemList = queryDeliveryOrderItems(this.deliveryOrderItemIdList);
		// 判断作废的送货单行是否都是在途状态
		valid(deliveryOrderItemList);
		// 根据送货单id分组
		Map<String, List<DeliveryOrderItem>> group = deliveryOrderItemList.stream().collect(Collectors.groupingBy(DeliveryOrderItem::getDeliveryOrderId));
		// 循环各送货单批量作废所选中的送货单行
		group.keySet().forEach(deliveryOrderId -> {
			// 设置作废标识
			group.get(deliveryOrderId).forEach(item -> item.setIsEnable(Constant.NO_INT));
			// 作废送货单行
			cancelDeliveryOrderItems(group.get(deliveryOrderId));
			// 查询送货单
			DeliveryOrder deliveryOrder = ContextUtils.getDeliveryOrderService().queryObjById(deliveryOrderId);
			// 设置送货单行数据
			deliveryOrder.setItems(group.get(deliveryOrderId));
			// 批量写回【这边只写回 异常时候 已选择的作废数据】
			WriteBackToErpCommand backToErpCommand = new WriteBackToErpCommand(deliveryOrder);
			// One write-back runs per parent order, through the invoker held by this command.
			this.context.invoke(backToErpCommand);
		});
		return null;
	}

	/**
	 * 判断作废的送货单行是否都是在途状态，否则抛出异常
	 *
	 * @param deliveryOrderItemList 送货单行
	 */
	private void valid(List<DeliveryOrderItem> deliveryOrderItemList) {
		// First pass: collect lines whose own status is not on-way.
		List<DeliveryOrderItem> inValidData = deliveryOrderItemList.stream()
				.filter(item -> !DeliveryStatusEnum.ONWAY.getValue().equals(item.getDeliveryStatus()))
				.collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(inValidData)) {
			Map<String, List<DeliveryOrderItem>> group = inValidData.stream().collect(Collectors.groupingBy(DeliveryOrderItem::getDeliveryOrderNo));
			String inValidDataStr = group.keySet().stream().map(deliveryOrderNo -> {
				String itemNoListStr = group.get(deliveryOrderNo).stream().map(DeliveryOrderItem::getMaterialNo).distinct().collect(Collectors.joining(","));
				// Material numbers are deduplicated per order; for order D1 with lines of
				// materials M1, M1 and M2 the part reads D1[M1,M2], and the parts for several
				// orders are joined by commas.
				return String.format("%s[%s]", deliveryOrderNo, itemNoListStr);
			}).collect(Collectors.joining(","));
			throw new CommonException(String.format("送货单行 %s 不是在途，不能作废", inValidDataStr));
		}
		// Second pass: each distinct parent order is loaded by id, and every order whose status is
		// not all-received is listed; a non-blank result means at least one such order exists.
		Map<String, List<DeliveryOrderItem>> group = deliveryOrderItemList.stream().collect(Collectors.groupingBy(DeliveryOrderItem::getDeliveryOrderId));
		String inVaildDeliveryOrderNoList = group.keySet().stream()
				.map(deliveryOrderId -> ContextUtils.getDeliveryOrderService().queryObjById(deliveryOrderId))
				.filter(deliveryOrder -> !DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryOrder.getDeliveryStatus()))
				.map(DeliveryOrder::getDeliveryOrderNo)
				.collect(Collectors.joining(","));
		if (StringUtils.isNotBlank(inVaildDeliveryOrderNoList)) {
			throw new CommonException(String.format("送货单 [%s] 还没有收货，不能对行作废，请到送货单管理界面进行整单作废。", inVaildDeliveryOrderNoList));
		}
	}

	/**
	 * 查询所有送货单行
	 *
	 * @param deliveryOrderItemIdList 送货单行id列表
	 * @return
	 */
	private List<DeliveryOrderItem> queryDeliveryOrderItems(List<String> deliveryOrderItemIdList) {
		// 去重
		deliveryOrderItemIdList = deliveryOrderItemIdList.stream().distinct().collect(Collectors.toList());
		// 查询所有送货单行
		DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
		// Disabled lines are excluded from the query, so an id that was already voided produces
		// the size mismatch below; ids are deduplicated first so repeats do not.
		deliveryOrderItemExample.createCriteria().andIdIn(deliveryOrderItemIdList).andIsEnableNotEqualTo(Constant.NO_INT);
		List<DeliveryOrderItem> deliveryOrderItemList = ContextUtils.getDeliveryOrderItemService().queryAllObjByExample(deliveryOrderItemExample);
		Assert.isNotEmpty(deliveryOrderItemList, "数据已过期，请刷新后重试");
		// 判断数据是否已过期
		if (deliveryOrderItemList.size() != deliveryOrderItemIdList.size()) {
			throw new CommonException("数据已过期，请刷新后重试");
		}
		return deliveryOrderItemList;
	}

	/**
	 * 送货单行作废
	 *
	 * @param unReceivedItemList
	 */
	private void cancelDeliveryOrderItems(List<DeliveryOrderItem> unReceivedItemList) {
		// The loop guard tolerates an empty list. Each line returns its delivery quantity to its
		// plan item and its purchase order item under the cancel operation.
		for (int i = 0; CollectionUtils.isNotEmpty(unReceivedItemList) && i < unReceivedItemList.size(); i++) {
			DeliveryOrderItem deliveryOrderItem = unReceivedItemList.get(i);
			// 反馈送货计划行
			context.invoke(new ModifyPlanOnWayQuantityCmd(deliveryOrderItem.getDeliveryPlanItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_CANCEL,
					deliveryOrderItem.getDeliveryQuantity()));
			// 反馈采购订单行
			context.invoke(new ModifyOrderItemOnWayQuantityCmd(deliveryOrderItem.getPurOrderItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_CANCEL,
					deliveryOrderItem.getDeliveryQuantity()));
		}
		// 判断送货计划行是否可发货
		List<String> planItemIdList = unReceivedItemList
				.stream()
				.map(DeliveryOrderItem::getDeliveryPlanItemId)
				.filter(StringUtils::isNotBlank)
				.distinct()
				.collect(Collectors.toList());
		// Blank and duplicate plan item ids are removed, so each plan item is re-evaluated once,
		// after all its quantities are returned.
		context.invoke(new BatchModifyPlanIsCanDeliveryCmd(planItemIdList));

		// 作废送货单行
		List<String> itemIdList = unReceivedItemList.stream()
				.map(DeliveryOrderItem::getId)
				.collect(Collectors.toList());
		DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
		// Only the chosen line ids are disabled here; the order's other lines and the order record
		// are left as they are.
		deliveryOrderItemExample.createCriteria().andIdIn(itemIdList);
		DeliveryOrderItem tempItem = new DeliveryOrderItem();
		tempItem.setIsEnable(Constant.NO_INT);
		ContextUtils.getDeliveryOrderItemService().updateDeliveryOrderItem(tempItem, deliveryOrderItemExample);
	}
}
