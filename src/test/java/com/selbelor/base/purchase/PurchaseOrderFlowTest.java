/*
 * Walks a purchase order through its routes: publishing, the supplier's confirmation, the
 * supplier's list queries, the line history, and delivery preview and save. Each test makes its
 * own order with a "PO-F" number built from a new id, so the tests do not read each other's rows.
 * sentOrder and confirm bundle the steps the later tests need; the tests call them in that order,
 * so confirmation comes before any history read or delivery preview. The tests read purchase and
 * supplier rows by the same order id and line id.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A purchase order from publishing to the supplier's confirmation and the delivery order made from
 * its lines: the routes of the purchaser's orders, the supplier's orders, the order lines and the
 * purchase package's delivery orders. The supplier's order lists carry the order's date; the line history
 * of a confirmed order is read; a delivery previewed from its lines is saved under the preview's number
 * and the supplier's code.
 */
public class PurchaseOrderFlowTest extends PurchaseTestSupport {

	private Map<String, Object> row(String table, String id) {
		return jdbcTemplate.queryForMap("select * from " + table + " where ID = ?", id);
	}

	/**
	 * stripTrailingZeros makes 5 and 5.00 equal under equals; null stays null, so a missing value
	 * fails the comparison instead of throwing.
	 */
	private static BigDecimal decimal(Object value) {
		return value == null ? null : new BigDecimal(value.toString()).stripTrailingZeros();
	}

	@Test
	public void publishedOrderIsConfirmedBySupplierAndDelivered() throws Exception {
		String orderNo = "PO-F" + newId().substring(0, 8);
		String orderId = purchaseOrder(orderNo, 1, 0);
		String itemId = purchaseOrderItem(orderId, orderNo, "10", "5");

		postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		// Publishing sets ORDER_SEND_STATUS to 1 and lets the supplier line deliver all 5.
		assertEquals(1, row("T_PURCHASE_ORDER", orderId).get("ORDER_SEND_STATUS"));
		assertEquals(decimal(5), decimal(row("T_SUPPLIER_ORDER_ITEM", itemId).get("CAN_DELIVERY_QUANTITY")));
		// A second publish is answered with the refusal text in the response body, not an
		// exception.
		String again = postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		assertTrue(again.contains("不能重复发布"));

		Map<String, Object> confirm = new HashMap<>();
		confirm.put("id", orderId);
		confirm.put("supCompanyId", "1");
		// orderStatus 2 is the confirming value. The same 2 is then expected on the supplier order
		// and the purchase line.
		confirm.put("orderStatus", 2);
		postJson("/supplierOrder/service/supplierOrderRefuseOrComfirm", Collections.singletonList(confirm));
		assertEquals(2, row("T_SUPPLIER_ORDER", orderId).get("ORDER_STATUS"));
		assertEquals(2, row("T_PURCHASE_ORDER_ITEM", itemId).get("ORDER_STATUS"));

		String preview = postJson("/deliveryOrder/service/createDeliveryData", Collections.singletonList(itemId));
		assertEquals(orderNo, read(preview, "$.data.items[0].purOrderNo"));
		// The JSON number may come back as an integer or a double, so it is compared as a double
		// with zero tolerance.
		assertEquals(5.0, ((Number) read(preview, "$.data.items[0].canDeliveryQuantity")).doubleValue(), 0);
	}

	/** A published order of supplier S1, not yet received, with one line of 5: its id, number and line id. */
	private String[] sentOrder() throws Exception {
		String orderNo = "PO-F" + newId().substring(0, 8);
		String orderId = purchaseOrder(orderNo, 1, 0);
		// These columns are set before the send. ORDER_DATE is what the list routes must return,
		// and S1 is the code later expected on the saved delivery order.
		jdbcTemplate.update("update T_PURCHASE_ORDER set ORDER_DATE = now(), SUP_COMPANY_SRM_CODE = 'S1', DELIVERY_STATUS = 0 where ID = ?", orderId);
		String itemId = purchaseOrderItem(orderId, orderNo, "10", "5");
		postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		// Index 0 holds the order id, index 1 the order number and index 2 the line id.
		return new String[] {orderId, orderNo, itemId};
	}

	private void confirm(String orderId) throws Exception {
		Map<String, Object> confirm = new HashMap<>();
		confirm.put("id", orderId);
		confirm.put("supCompanyId", "1");
		confirm.put("orderStatus", 2);
		postJson("/supplierOrder/service/supplierOrderRefuseOrComfirm", Collections.singletonList(confirm));
	}

	@Test
	public void theSupplierListsItsSentOrdersWithTheirDate() throws Exception {
		String[] order = sentOrder();
		// The same equality filter on the order number goes to all three list routes, and each
		// must return this order with a date.
		for (String route : new String[] {"findByPage", "findByPageForAll", "findUnFinishedOrder"}) {
			String page = postJson("/supplierOrder/service/" + route, Collections.singletonMap("orderNo_$_eq", order[1]));
			assertEquals(route, order[0], read(page, "$.data.queryResult[0].id"));
			assertNotNull(route, read(page, "$.data.queryResult[0].orderDate"));
		}
	}

	@Test
	public void theSupplierListsOnlyTheOrdersOfAMaterial() throws Exception {
		sentOrder();
		String orderNo = "PO-F" + newId().substring(0, 8);
		String orderId = purchaseOrder(orderNo, 1, 0);
		String itemNo = "X" + newId().substring(0, 6);
		// The unique item number gives the line the material "M-" plus that number, which the
		// query below filters on.
		purchaseOrderItem(orderId, orderNo, itemNo, "5");
		postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		String page = postJson("/supplierOrder/service/findByPageForAll?purMaterialCode=M-" + itemNo, Collections.emptyMap());
		// A row count of 1 shows that the order from sentOrder, whose material comes from item
		// "10", is left out.
		assertEquals(1, ((Number) read(page, "$.data.rowCount")).intValue());
		assertEquals(orderId, read(page, "$.data.queryResult[0].id"));
	}

	@Test
	public void theSupplierFindsItsUnfinishedOrdersOfAMaterial() throws Exception {
		String[] order = sentOrder();
		// FINISH_FLAG 'N' marks the line unfinished, which findUnFinishedOrder requires.
		jdbcTemplate.update("update T_SUPPLIER_ORDER_ITEM set FINISH_FLAG = 'N' where ID = ?", order[2]);
		String page = postJson("/supplierOrder/service/findUnFinishedOrder?purMaterialCode=M-10", Collections.singletonMap("orderNo_$_eq", order[1]));
		assertEquals(order[0], read(page, "$.data.queryResult[0].id"));
	}

	@Test
	public void theLineHistoryOfAConfirmedOrderIsRead() throws Exception {
		String[] order = sentOrder();
		confirm(order[0]);
		String history = postJson("/purchaseOrderItem/service/findItemHisById?orderNo=" + order[1] + "&orderItemNo=10", null);
		assertEquals(order[2], read(history, "$.data.queryResult[0].id"));
	}

	@Test
	public void aDeliveryPreviewedFromTheOrderLinesIsSaved() throws Exception {
		String[] order = sentOrder();
		confirm(order[0]);
		// The preview's data map is posted back unchanged as the save body, so the saved order
		// keeps the preview's deliveryOrderNo.
		Map<String, Object> preview = read(postJson("/deliveryOrder/service/createDeliveryData", Collections.singletonList(order[2])), "$.data");

		assertEquals("200", read(postJson("/deliveryOrder/service/saveDelivery", preview), "$.code"));
		assertEquals("S1", jdbcTemplate.queryForObject("select COMPANY_CODE from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", String.class,
				preview.get("deliveryOrderNo")));
	}
}
