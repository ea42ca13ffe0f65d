package com.selbelor.base.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.plan.command.nonejit.pur.NoneJitPlanCreateCmd;
import com.selbelor.base.product.SupplyTestSupport;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A confirmed order line of 100 gets its delivery plan; the supplier's delivery order made from the
 * plan may not carry more than the plan and the order line leave, and saving, sending and cancelling
 * it moves the plan's on-way quantity and what the order line can still deliver.
 */
public class DeliveryOrderTest extends SupplyTestSupport {

	@Autowired
	private OrderCommandInvoker invoker;

	private String itemId;
	private String planItemId;

	@Before
	public void confirmedOrderLineWithItsPlan() {
		String orderId = UUID.randomUUID().toString().replace("-", "");
		itemId = UUID.randomUUID().toString().replace("-", "");
		String orderNo = unique("PO");
		for (String table : new String[] {"T_PURCHASE_ORDER", "T_SUPPLIER_ORDER"}) {
			jdbcTemplate.update("insert into " + table + " (ID, ORDER_NO, SUP_COMPANY_ID, ORDER_STATUS, IS_ENABLE)"
					+ " values (?, ?, '1', 2, 1)", orderId, orderNo);
		}
		for (String table : new String[] {"T_PURCHASE_ORDER_ITEM", "T_SUPPLIER_ORDER_ITEM"}) {
			jdbcTemplate.update("insert into " + table + " (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, MATERIAL_NAME, QUANTITY,"
					+ " CAN_DELIVERY_QUANTITY, ONWAY_QUANTITY, DELIVERED_QUANTITY, ORDER_STATUS, IS_ENABLE, FACTORY, SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE,"
					+ " PUR_COMPANY_ID) values (?, ?, ?, '00010', 'M-D1', '垫片', 100, 100, 0, 0, 2, 1, 'F1', '1', 'S1', '1')",
					itemId, orderId, orderNo);
		}
		PurchaseOrderItem item = new PurchaseOrderItem();
		item.setId(itemId);
		item.setOrderItemNo("00010");
		item.setMaterialCode("M-D1");
		item.setQuantity(new BigDecimal("100"));
		item.setDeliveredDate(new Date());
		item.setFactory("F1");
		item.setSupCompanyId("1");
		item.setPurCompanyId("1");
		PurchaseOrder order = new PurchaseOrder();
		order.setId(orderId);
		order.setOrderNo(orderNo);
		order.setOrderStatus(2);
		order.setItems(Collections.singletonList(item));
		invoker.invoke(new NoneJitPlanCreateCmd(order));
		planItemId = jdbcTemplate.queryForObject("select ID from T_SUP_DELIVERY_PLAN_ITEM where PUR_ORDER_ITEM_ID = ?", String.class, itemId);
	}

	private BigDecimal column(String sql) {
		return jdbcTemplate.queryForObject(sql, BigDecimal.class, planItemId);
	}

	@Test
	public void deliveryOrderQuantitiesFollowThePlanAndTheOrderLine() throws Exception {
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_PUR_DELIVERY_PLAN_ITEM where ID = ?", Integer.class, planItemId).intValue());

		String preview = ok(postJson("/deliveryOrder/service/createNotJitDeliveryData", Collections.singletonList(planItemId)));
		Map<String, Object> deliveryOrder = JsonPath.read(preview, "$.data");
		@SuppressWarnings("unchecked")
		Map<String, Object> line = ((java.util.List<Map<String, Object>>) deliveryOrder.get("items")).get(0);
		assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(line.get("deliveryQuantity").toString())));

		line.put("deliveryQuantity", 120);
		String refused = read(postJson("/deliveryOrder/service/saveDelivery", deliveryOrder), "$.msg");
		assertTrue(refused, refused.startsWith("发货数量超发了"));

		line.put("deliveryQuantity", 60);
		ok(postJson("/deliveryOrder/service/saveDelivery", deliveryOrder));
		assertEquals(0, new BigDecimal("60").compareTo(column("select ONWAY_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?")));
		assertEquals(0, new BigDecimal("60").compareTo(column("select ONWAY_QUANTITY from T_PUR_DELIVERY_PLAN_ITEM where ID = ?")));
		assertEquals("1", jdbcTemplate.queryForObject("select USED_STATUS from T_SUP_DELIVERY_PLAN_ITEM where ID = ?", String.class, planItemId));
		assertEquals(0, new BigDecimal("40").compareTo(jdbcTemplate.queryForObject(
				"select CAN_DELIVERY_QUANTITY from T_SUPPLIER_ORDER_ITEM where ID = ?", BigDecimal.class, itemId)));

		String deliveryOrderId = jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", String.class,
				deliveryOrder.get("deliveryOrderNo"));
		ok(postJson("/deliveryOrder/service/sendDeliveryForBatch", Collections.singletonList(deliveryOrderId)));
		assertEquals(2, jdbcTemplate.queryForObject("select DELIVERY_STATUS from T_DELIVERY_ORDER where ID = ?", Integer.class, deliveryOrderId).intValue());

		ok(postJson("/deliveryOrder/service/cancellationDeliveryForBatch", Collections.singletonList(deliveryOrderId)));
		assertEquals(0, jdbcTemplate.queryForObject("select IS_ENABLE from T_DELIVERY_ORDER where ID = ?", Integer.class, deliveryOrderId).intValue());
		assertEquals(0, BigDecimal.ZERO.compareTo(column("select ONWAY_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?")));
		assertEquals("0", jdbcTemplate.queryForObject("select USED_STATUS from T_SUP_DELIVERY_PLAN_ITEM where ID = ?", String.class, planItemId));
		assertEquals(0, new BigDecimal("100").compareTo(jdbcTemplate.queryForObject(
				"select CAN_DELIVERY_QUANTITY from T_SUPPLIER_ORDER_ITEM where ID = ?", BigDecimal.class, itemId)));
	}
}
