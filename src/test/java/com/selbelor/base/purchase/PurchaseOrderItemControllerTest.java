/*
 * Checks the purchaser's price to-do for one refused line: it is listed, confirmed on both the
 * purchase and the supplier line, and then no longer listed, and a second confirmation is refused.
 * It also checks that a new requisition's single line can be read through the line routes.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The purchaser's order lines whose price the supplier refused: listed to do until the purchaser
 * confirms them (on both the purchase and the supplier line), then gone; confirming again is refused.
 * And a requisition's lines read through the requisition line routes.
 */
public class PurchaseOrderItemControllerTest extends PurchaseTestSupport {

	/**
	 * Builds an equality filter body; for example, where("orderNo", "PO-P1") gives
	 * {"orderNo_$_eq": "PO-P1"}.
	 */
	private static Map<String, Object> where(String property, Object value) {
		return Collections.singletonMap(property + "_$_eq", value);
	}

	@Test
	public void aRefusedPriceIsToDoUntilConfirmed() throws Exception {
		String orderNo = "PO-P" + newId().substring(0, 8);
		String orderId = purchaseOrder(orderNo, 1, 0);
		String itemId = purchaseOrderItem(orderId, orderNo, "10", "5");
		postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		// The refusal flag 1 is set on both tables under the same line id, because the to-do and
		// the confirmation involve both.
		jdbcTemplate.update("update T_PURCHASE_ORDER_ITEM set IS_REFUSE_PRICE = 1 where ID = ?", itemId);
		jdbcTemplate.update("update T_SUPPLIER_ORDER_ITEM set IS_REFUSE_PRICE = 1 where ID = ?", itemId);

		List<String> todo = read(postJson("/purchaseOrderItem/service/findTodoItemForPrice", where("orderNo", orderNo)), "$.data.queryResult[*].id");
		assertEquals(Collections.singletonList(itemId), todo);

		postJson("/purchaseOrderItem/service/confirmOrderItemForPrice", Collections.singletonList(itemId));
		for (String table : new String[] {"T_PURCHASE_ORDER_ITEM", "T_SUPPLIER_ORDER_ITEM"}) {
			// Confirmation moves the flag from 1 to 2 in both tables.
			assertEquals(table, 2, jdbcTemplate.queryForObject("select IS_REFUSE_PRICE from " + table + " where ID = ?", Integer.class, itemId).intValue());
		}
		todo = read(postJson("/purchaseOrderItem/service/findTodoItemForPrice", where("orderNo", orderNo)), "$.data.queryResult[*].id");
		assertTrue(todo.isEmpty());
		// The second confirmation finds nothing left at 1 and answers with refusal text in the
		// body.
		String again = postJson("/purchaseOrderItem/service/confirmOrderItemForPrice", Collections.singletonList(itemId));
		assertTrue(again, again.contains("没有待确认的价格"));
	}

	@Test
	public void requisitionLinesAreRead() throws Exception {
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		String lines = postJson("/purchaseRequisitionItem/service/findByPage", where("headId", id));
		assertEquals(1, (int) read(lines, "$.data.rowCount"));
		assertEquals("M-PR1", read(lines, "$.data.queryResult[0].materialCode"));
	}
}
