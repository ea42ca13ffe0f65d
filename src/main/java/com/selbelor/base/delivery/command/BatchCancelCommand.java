/*
 * Voids whole delivery orders in a batch. execute deduplicates the ids and loads the orders and
 * their lines in two queries; it fails if any id no longer matches an order. Each order is then
 * validated and voided in turn. Voiding hands each line's quantity back to its delivery plan item
 * and purchase order item through sub-commands run by the invoker, and re-evaluates whether the
 * touched plan items can be delivered. It then disables the order's lines and the order itself,
 * recording a history entry. Orders are processed in sequence, so a failure on a later order comes
 * after earlier ones were already voided.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.service.DeliveryOrderWriteBackService;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.plan.command.BatchModifyPlanIsCanDeliveryCmd;
import com.selbelor.base.plan.command.ModifyPlanOnWayQuantityCmd;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 批量作废送货单 Command类
 */
public class BatchCancelCommand extends AbstractCommand<String> {
	private static final long serialVersionUID = 1L;

	/**
	 * 送货单id列表
	 */
	private List<String> deliveryOrderIdList;

	public BatchCancelCommand(List<String> deliveryOrderIdList) {
		this.deliveryOrderIdList = deliveryOrderIdList;
	}
	
	@Override
	public String execute(ICommandInvoker context) {
		// The id list must hold at least one entry before any query runs.
		Assert.isNotEmpty(this.deliveryOrderIdList, "数据不能为空");
		// 查询所有送货单【包含送货单行】
		List<DeliveryOrder> deliveryOrderList = queryDeliveryOrders(this.deliveryOrderIdList);
		// Validation happens per order inside the loop, not for the whole batch up front.
		for (DeliveryOrder deliveryOrder : deliveryOrderList) {
			// 送货单作废
			cancelDeliveryOrder(deliveryOrder);
		}
		return null;
	}

	/**
	 * 查询所有送货单【包含送货单行】
	 *
	 * @param deliveryOrderIdList 送货单id列表
	 * @return
	 */
	private List<DeliveryOrder> queryDeliveryOrders(List<String> deliveryOrderIdList) {
		// 去重
		deliveryOrderIdList = deliveryOrderIdList.stream().distinct().collect(Collectors.toList());
		// 查询所有送货单
		DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
		// Ids are deduplicated first so the size check compares distinct ids; for example [a, a,
		// b] becomes [a, b], and two found orders pass.
		deliveryOrderExample.createCriteria().andIdIn(deliveryOrderIdList);
		List<DeliveryOrder> deliveryOrderList = ContextUtils.getDeliveryOrderService().queryAllObjByExample(deliveryOrderExample);
		// Fewer orders than distinct ids means some id no longer matches an order, and the whole
		// batch is refused before anything changes.
		Assert.isNotEmpty(deliveryOrderList, "数据已过期，请刷新后重试");
		// 判断数据是否已过期
		if (deliveryOrderList.size() != deliveryOrderIdList.size()) {
			throw new CommonException("数据已过期，请刷新后重试");
		}
		// 查询所有送货单行
		DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
		itemExample.createCriteria().andDeliveryOrderIdIn(deliveryOrderIdList);
		// All lines for the batch come from one query and are split per order in memory; an order
		// with no lines gets an empty list.
		List<DeliveryOrderItem> deliveryOrderItemList = ContextUtils.getDeliveryOrderItemService().queryAllObjByExample(itemExample);
		// 循环所有送货单
		deliveryOrderList.forEach(deliveryOrder -> {
			// 根据送货单id获取送货单行
			List<DeliveryOrderItem> itemsForOrder = deliveryOrderItemList.stream()
					.filter(item -> item.getDeliveryOrderId().equals(deliveryOrder.getId()))
					.collect(Collectors.toList());
			// 送货单行赋值进去给送货单
			deliveryOrder.setItems(itemsForOrder);
		});
		return deliveryOrderList;
	}
	
	/**
	 * 批量送货单作废回写
	 * 
	 * @param deliveryOrderList
	 */
	private void writeBack(List<DeliveryOrder> deliveryOrderList) {
		DeliveryOrderWriteBackService writeBackService = SpringContextHolder.getOneBean(DeliveryOrderWriteBackService.class);
		if (writeBackService == null) {
			logger.warn("系统缺少回写送货单的service实现");
			return;
		}
		
		for (DeliveryOrder deliveryOrder : deliveryOrderList) {
			context.invoke(new WriteBackToErpCommand(deliveryOrder.getId()));
		}
	}
	
	/**
	 * 送货单作废
	 * 
	 * @param deliveryOrder
	 */
	protected void cancelDeliveryOrder(DeliveryOrder deliveryOrder) {
		
		// 0.校验
		valid(deliveryOrder);
		
		// 0.送货单整单作废
		cancelWholeDeliveryOrder(deliveryOrder);
	}
	
	/**
	 * 送货单整单作废。包括送货单、送货单行，送货计划在途数量
	 * 
	 * @param deliveryOrder
	 */
	private void cancelWholeDeliveryOrder(DeliveryOrder deliveryOrder) {
		List<DeliveryOrderItem> deliveryOrderItems = deliveryOrder.getItems();
		// The loop guard tolerates a missing item list. Each line returns its delivery quantity to
		// both its plan item and its purchase order item under the cancel operation.
		for (int i = 0; CollectionUtils.isNotEmpty(deliveryOrderItems) && i < deliveryOrderItems.size(); i++) {
			DeliveryOrderItem deliveryOrderItem = deliveryOrderItems.get(i);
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
		List<String> planItemIdList = deliveryOrderItems
				.stream()
				.map(DeliveryOrderItem::getDeliveryPlanItemId)
				.filter(StringUtils::isNotBlank)
				.distinct()
				.collect(Collectors.toList());
		// Blank plan item ids are dropped and duplicates merged, so a plan item shared by two
		// lines is re-evaluated once, after all quantities have been returned.
		context.invoke(new BatchModifyPlanIsCanDeliveryCmd(planItemIdList));
		
		// 作废送货单行
		DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
		deliveryOrderItemExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrder.getId());
		DeliveryOrderItem tempItem = new DeliveryOrderItem();
		tempItem.setIsEnable(Constant.NO_INT);
		// Lines are disabled by matching the order id rather than by the ids of the loaded lines.
		ContextUtils.getDeliveryOrderItemService().updateDeliveryOrderItem(tempItem, deliveryOrderItemExample);
		// 作废送货单
		deliveryOrder.setIsEnable(Constant.NO_INT);
		// Unlike the lines, the loaded order object itself is saved with isEnable cleared,
		// together with a history record labelled as voiding.
		ContextUtils.getDeliveryOrderService().modifyAndAddHis(deliveryOrder,"作废发货单");
	}

	/**
	 * 送货单校验
	 * 
	 * @param deliveryOrder
	 */
	private void valid(DeliveryOrder deliveryOrder) {
		
		if (deliveryOrder == null) {
			throw new CommonException("没有找到该发货单","do_not_exists",new Object[]{"发货单"});
		}
		
		// 判断送货单状态是否为空
		if (deliveryOrder.getDeliveryStatus() == null) {
			// A null status is rejected first, so the comparisons below always run against a known
			// value.
			throw new CommonException("送货单状态不能为空","base_canot_be_null",new Object[]{"送货单状态"});
		}
		// 判断该送货单是否已经作废
		if (Constant.NO_INT.equals(deliveryOrder.getIsEnable())) {
			throw new CommonException("该送货单已经作废了，请刷新数据后再操作");
		}
		// 判断该送货单是否未发货
		if (DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
			throw new CommonException("该送货单未发货，不可作废","the_customer_has_received_the_goods");
		}
		// 判断该送货单是否不是送货中
		if (!DeliveryStatusEnum.ONWAY.getValue().equals(deliveryOrder.getDeliveryStatus())) {
			// Every status other than on-way reaches this check, so only enabled on-way orders can
			// be voided.
			throw new CommonException("该送货单客户已收货，不可作废","the_customer_has_received_the_goods");
		}
		
	}
	
	
}
