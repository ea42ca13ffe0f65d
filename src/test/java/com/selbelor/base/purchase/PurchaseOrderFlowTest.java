package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A purchase order from publishing to the supplier's confirmation and the delivery order made from
 * its lines: the routes of the purchaser's orders, the supplier's orders, the order lines and the
 * purchase group's delivery orders.
 */
public class PurchaseOrderFlowTest extends PurchaseTestSupport {

	private Map<String, Object> row(String table, String id) {
		return jdbcTemplate.queryForMap("select * from " + table + " where ID = ?", id);
	}

	private static BigDecimal decimal(Object value) {
		return value == null ? null : new BigDecimal(value.toString()).stripTrailingZeros();
	}

	@Test
	public void publishedOrderIsConfirmedBySupplierAndDelivered() throws Exception {
		String orderNo = "PO-F" + newId().substring(0, 8);
		String orderId = purchaseOrder(orderNo, 1, 0);
		String itemId = purchaseOrderItem(orderId, orderNo, "10", "5");

		postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		assertEquals(1, row("T_PURCHASE_ORDER", orderId).get("ORDER_SEND_STATUS"));
		assertEquals(decimal(5), decimal(row("T_SUPPLIER_ORDER_ITEM", itemId).get("CAN_DELIVERY_QUANTITY")));
		String again = postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		assertTrue(again.contains("不能重复发布"));

		Map<String, Object> confirm = new HashMap<>();
		confirm.put("id", orderId);
		confirm.put("supCompanyId", "1");
		confirm.put("orderStatus", 2);
		postJson("/supplierOrder/service/supplierOrderRefuseOrComfirm", Collections.singletonList(confirm));
		assertEquals(2, row("T_SUPPLIER_ORDER", orderId).get("ORDER_STATUS"));
		assertEquals(2, row("T_PURCHASE_ORDER_ITEM", itemId).get("ORDER_STATUS"));

		String preview = postJson("/deliveryOrder/service/createDeliveryData", Collections.singletonList(itemId));
		assertEquals(orderNo, read(preview, "$.data.items[0].purOrderNo"));
		assertEquals(5.0, ((Number) read(preview, "$.data.items[0].canDeliveryQuantity")).doubleValue(), 0);
	}
}
