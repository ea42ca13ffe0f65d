package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

/**
 * Purchase orders as the purchaser sees them.
 */
public class PurchaseOrderHeaderControllerTest extends PurchaseTestSupport {

	@Test
	public void findsOrderWithItsLines() throws Exception {
		String orderId = purchaseOrder("PO-T1", 1, 0);
		purchaseOrderItem(orderId, "PO-T1", "10", "5");
		// The wildcard path returns a list, so one line gives a one-element list.
		String json = postJson("/purchaseOrderHeader/service/findById?orderId=" + orderId, null);
		assertEquals("PO-T1", read(json, "$.data.orderNo"));
		assertEquals(Collections.singletonList("10"), read(json, "$.data.items[*].orderItemNo"));
	}
}
