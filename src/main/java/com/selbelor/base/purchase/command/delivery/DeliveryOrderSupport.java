/*
 * Shared helpers for the supplier-side delivery order commands in this package. Commands load
 * orders with their items, validate ownership, status and quantities first, and write only
 * afterwards. Every change to an order line's reserved quantity goes through move, which runs a
 * ModifyOrderItemOnWayQuantityCmd through the caller's invoker with the caller's properties
 * copied. Services are fetched from the Spring context on each call.
 */
package com.selbelor.base.purchase.command.delivery;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.delivery.utils.DeliveryTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 采购一方送货单命令的共用部分：读取送货单及其行、校验发货数量、保存送货单与行、改订单行的在途与可送货数量
 */
final class DeliveryOrderSupport {

	private DeliveryOrderSupport() {
	}

	/**
	 * Fetched from the Spring context each time, since this class is never instantiated and holds
	 * no fields.
	 */
	static DeliveryOrderService orderService() {
		return SpringContextHolder.getOneBean(DeliveryOrderService.class);
	}

	static DeliveryOrderItemService itemService() {
		return SpringContextHolder.getOneBean(DeliveryOrderItemService.class);
	}

	/** 送货单及其行；有不存在的则报错 */
	static List<DeliveryOrder> load(List<String> deliveryOrderIdList) {
		// Duplicates are removed first so the size check below is fair: [a, a, b] becomes [a, b]
		// and expects two rows back.
		List<String> ids = deliveryOrderIdList.stream().distinct().collect(Collectors.toList());
		DeliveryOrderExample example = new DeliveryOrderExample();
		example.createCriteria().andIdIn(ids);
		List<DeliveryOrder> orders = orderService().queryAllObjByExample(example);
		// Fewer rows than distinct IDs means at least one order no longer exists, so the whole
		// batch fails.
		if (orders.size() != ids.size()) {
			throw new CommonException("数据已过期，请刷新后重试");
		}
		for (DeliveryOrder order : orders) {
			// One item query per order; later steps release quantities from these in-memory items.
			order.setItems(itemService().queryByDeliveryOrderId(order.getId()));
		}
		return orders;
	}

	/** 送货单须是本供应商的 */
	static void checkOwner(DeliveryOrder order, AbstractCommand<?> command) {
		// Enforced only when the command carries a supplier company; when it has none, every order
		// passes.
		if (command.getSupCompany() != null && !command.getSupCompany().getId().equals(order.getCompanyId())) {
			throw new CommonException(String.format("送货单[%s]不是本供应商的送货单", order.getDeliveryOrderNo()));
		}
	}

	/**
	 * 每行的发货数量须大于 0；同一订单行的发货数量合计不能超过该订单行的可送货数量（releasing 为本单原先占用、将释放的数量）
	 */
	static void checkQuantity(DeliveryOrder order, Map<String, BigDecimal> releasing) {
		// A null or empty item list is rejected before any lookup.
		if (CollectionUtils.isEmpty(order.getItems())) {
			throw new CommonException("送货单行不能为空");
		}
		for (DeliveryOrderItem item : order.getItems()) {
			if (StringUtils.isBlank(item.getPurOrderItemId())) {
				throw new CommonException("送货单行没有关联的订单行");
			}
			// Null, zero or negative quantities fail: 0 fails while 0.5 passes.
			if (item.getDeliveryQuantity() == null || item.getDeliveryQuantity().compareTo(BigDecimal.ZERO) <= 0) {
				throw new CommonException(String.format("物料[%s]的发货数量须大于0", item.getMaterialNo()));
			}
		}
		// Items pointing at the same order line are grouped, because the line's limit applies to
		// their total.
		Map<String, List<DeliveryOrderItem>> byOrderItem = order.getItems().stream()
				.collect(Collectors.groupingBy(DeliveryOrderItem::getPurOrderItemId));
		byOrderItem.forEach((orderItemId, items) -> {
			SupplierOrderItem orderItem = ContextUtils.getSupplierOrderItemService().queryObjById(orderItemId);
			if (orderItem == null) {
				throw new CommonException("关联的订单行信息为空，请删除发货单重新建单");
			}
			// The line's remaining deliverable amount; null counts as zero.
			BigDecimal can = orderItem.getDeliveryAmount() == null ? BigDecimal.ZERO : orderItem.getDeliveryAmount();
			// Adds back what this order already holds on the line, since that reservation is
			// released before the new items are saved. Example: line has 3 left, stored order held
			// 5, new items total 8, so can = 3 + 5 = 8; 8 passes and 9 fails.
			can = can.add(releasing.getOrDefault(orderItemId, BigDecimal.ZERO));
			BigDecimal sum = items.stream().map(DeliveryOrderItem::getDeliveryQuantity).reduce(BigDecimal.ZERO, BigDecimal::add);
			// A total equal to the limit is allowed; only a larger one fails.
			if (sum.compareTo(can) > 0) {
				throw new CommonException(String.format("发货总数量超订单数量，请修改发货数量。订单[%s]行[%s],发货数量[%s],最大可发数量[%s]",
						orderItem.getOrderNo(), orderItem.getOrderItemNo(), sum.toPlainString(), can.toPlainString()));
			}
		});
	}

	/** 保存送货单的行（行号按顺序重排），并占用订单行的数量 */
	static void saveItems(DeliveryOrder order, ICommandInvoker context, AbstractCommand<?> command) {
		// Rows are renumbered 1, 2, 3 in list order, replacing any numbers the caller sent.
		int no = 1;
		for (DeliveryOrderItem item : order.getItems()) {
			// Always a fresh id, so rows saved again by ModifyCommand get new ids too.
			item.setId(UUIDGenerator.generateUUID());
			item.setDeliveryOrderItemNo(String.valueOf(no++));
			// The setters after this call run last, so their values stand whatever
			// initDeliveryOrderItem fills in.
			orderService().initDeliveryOrderItem(order, item);
			item.setDeliveryOrderId(order.getId());
			// Items take the header status, which is UN_SENT for both Create and Modify.
			item.setDeliveryStatus(order.getDeliveryStatus());
			item.setIsEnable(Constant.YES_INT);
			itemService().addObj(item);
			// Each item reserves its quantity with DELIVERY_ORDER_ADD right after its insert.
			move(item, DeliveryOperateEnum.DELIVERY_ORDER_ADD, context, command);
		}
	}

	/** 释放送货单各行占用的订单行数量 */
	static void release(List<DeliveryOrderItem> items, DeliveryOperateEnum operate, ICommandInvoker context,
			AbstractCommand<?> command) {
		// Moves each item's quantity with the given operation, such as DELIVERY_ORDER_CANCEL or
		// DELIVERY_ORDER_DELETE.
		for (DeliveryOrderItem item : items) {
			move(item, operate, context, command);
		}
	}

	private static void move(DeliveryOrderItem item, DeliveryOperateEnum operate, ICommandInvoker context,
			AbstractCommand<?> command) {
		// One sub-command per item, carrying the order line id, the operation and the item's
		// quantity.
		ModifyOrderItemOnWayQuantityCmd cmd = new ModifyOrderItemOnWayQuantityCmd(item.getPurOrderItemId(), operate,
				item.getDeliveryQuantity());
		// Copies the calling command's properties onto the sub-command before it runs through the
		// same invoker.
		cmd.copyProperties(command);
		context.invoke(cmd);
	}

	/** 新送货单头：单号、供应商、状态未发货 */
	static void initHeader(DeliveryOrder order, AbstractCommand<?> command) {
		// Purchase-side fields are derived from the items; the number on the order is reassigned
		// just below.
		DeliveryOrder init = orderService().initDeliveryOrder(order.getDeliveryOrderNo(), order.getItems(), null);
		order.setId(UUIDGenerator.generateUUID());
		// A new number is drawn on every create, replacing any number already on the order.
		order.setDeliveryOrderNo(ContextUtils.getGenerateCodeService().getNextCode("DELIVERY_NO_GENERATOR"));
		order.setPurchaseOrderNo(init.getPurchaseOrderNo());
		order.setVoucherType(init.getVoucherType());
		order.setPurCompanyId(init.getPurCompanyId());
		order.setPurCompanyCode(init.getPurCompanyCode());
		order.setPurCompanyName(init.getPurCompanyName());
		order.setPurUserId(init.getPurUserId());
		order.setPurUserName(init.getPurUserName());
		order.setProjectId(init.getProjectId());
		order.setCompanyCode(init.getCompanyCode());
		order.setIsHk(init.getIsHk());
		// With a supplier company on the command, supplier fields come from it; otherwise from
		// what initDeliveryOrder derived.
		if (command.getSupCompany() != null) {
			order.setCompanyId(command.getSupCompany().getId());
			order.setCompanyName(command.getSupCompany().getCompanyFullName());
			order.setSupCompanyShorterName(command.getSupCompany().getCompanyName());
		} else {
			order.setCompanyId(init.getCompanyId());
			order.setCompanyName(init.getCompanyName());
		}
		if (command.getSupUser() != null) {
			order.setUserId(command.getSupUser().getId());
			order.setUserName(command.getSupUser().getNickName());
		}
		order.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
		// A type set by the caller is kept; a blank one defaults to DELIVERY.
		if (StringUtils.isBlank(order.getType())) {
			order.setType(DeliveryTypeEnum.DELIVERY.getValue());
		}
		order.setIsEnable(Constant.YES_INT);
		order.setCreateTime(new Date());
		// Create and last update time share one value.
		order.setLastUpdateTime(order.getCreateTime());
	}

	/** 送货单及其行改为在途 */
	static void send(DeliveryOrder order) {
		// This is the only status check on the BatchSendCommand path.
		if (!DeliveryStatusEnum.UN_SENT.getValue().equals(order.getDeliveryStatus())) {
			throw new CommonException(String.format("送货单[%s]不是未发货状态，不能发货", order.getDeliveryOrderNo()));
		}
		Date now = new Date();
		// Update object holding only id, status and the two times.
		DeliveryOrder sent = new DeliveryOrder();
		sent.setId(order.getId());
		sent.setDeliveryStatus(DeliveryStatusEnum.ONWAY.getValue());
		sent.setDeliveryTime(now);
		sent.setLastUpdateTime(now);
		orderService().modifyObj(sent);
		// All item rows of the order are set to ONWAY by one update keyed on the delivery order
		// id.
		DeliveryOrderItem itemSent = new DeliveryOrderItem();
		itemSent.setDeliveryStatus(DeliveryStatusEnum.ONWAY.getValue());
		DeliveryOrderItemExample example = new DeliveryOrderItemExample();
		example.createCriteria().andDeliveryOrderIdEqualTo(order.getId());
		itemService().modifyByExample(itemSent, example);
	}
}
