/*
 * Seeds a material and a one-line purchase order straight into the tables, adds a plan line
 * through planOf, and sends and confirms the order through the purchase routes. The non-JIT
 * preview for the plan line is posted back unchanged to sendDelivery, and the stored package total
 * is checked. The first delivery line is then received with 45 of its 50, and that figure must
 * appear on the plan line. The second test asks for the history of an unknown line id and expects
 * no rows.
 */
package com.selbelor.base.delivery;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.product.SupplyTestSupport;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * An order of 50 (deliverable, as the program makes it) published and confirmed through the purchase routes: the supplier's delivery order made
 * from its plan line carries its packages, and 45 of the 50 are received; a delivery line's history
 * answers.
 */
public class SentOrderDeliveryTest extends SupplyTestSupport {

	@Autowired
	private CacheManager cacheManager;

	@Test
	public void sentOrderIsDeliveredInItsPackagesAndPartlyReceived() throws Exception {
		// The on duplicate key clause re-enables an existing row, so reruns do not fail on the id.
		jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, MATERIAL_NAME, IS_ENABLE, INVENTORY_FLAG) values (?, 'M-D1', '垫片', 1, 0)"
				+ " on duplicate key update IS_ENABLE = 1", "MAT-M-D1");
		// Clears the material cache so the program reads the row written above instead of a copy
		// cached before it.
		cacheManager.getCache("material").clear();
		String orderId = UUID.randomUUID().toString().replace("-", "");
		String itemId = UUID.randomUUID().toString().replace("-", "");
		String orderNo = unique("PO");
		jdbcTemplate.update("insert into T_PURCHASE_ORDER (ID, ORDER_NO, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, ORDER_STATUS,"
				+ " ORDER_SEND_STATUS, IS_ENABLE) values (?, ?, ?, '1', '1', 1, 0, 1)", orderId, orderNo, projectId);
		jdbcTemplate.update("insert into T_PURCHASE_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID,"
				+ " SUP_COMPANY_SRM_CODE, MATERIAL_CODE, MATERIAL_NAME, QUANTITY, FACTORY, ORDER_STATUS, IS_ENABLE, IS_CAN_DELIVERY)"
				+ " values (?, ?, ?, '00010', ?, '1', '1', 'S1', 'M-D1', '垫片', 50, 'F1', 1, 1, 1)", itemId, orderId, orderNo, projectId);
		String planItemId = planOf(orderId, orderNo, itemId, "50");
		ok(postJson("/purchaseOrderHeader/service/send", list(orderId)));
		ok(postJson("/supplierOrder/service/supplierOrderRefuseOrComfirm", list(row("id", orderId, "supCompanyId", "1", "orderStatus", 2))));

		String preview = ok(postJson("/deliveryOrder/service/createNotJitDeliveryData", list(planItemId)));
		// The whole preview, packages included, is what sendDelivery receives below.
		Map<String, Object> deliveryOrder = read(preview, "$.data");
		List<Map<String, Object>> packages = read(preview, "$.data.deliveryPackageLists");
		assertEquals(50, ((Number) packages.get(0).get("totalQuantity")).intValue());
		ok(postJson("/deliveryOrder/service/sendDelivery", deliveryOrder));
		// The preview assigned the delivery order number, and the stored order is looked up by it.
		String deliveryOrderId = jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", String.class,
				deliveryOrder.get("deliveryOrderNo"));
		assertEquals(50, jdbcTemplate.queryForObject("select TOTAL_QUANTITY from T_DELIVERY_PACKAGE where DELIVERY_ORDER_ID = ?",
				Integer.class, deliveryOrderId).intValue());

		Map<String, Object> line = read(ok(postJson("/deliveryOrderItem/service/findByDeliveryOrder?deliveryOrderId=" + deliveryOrderId, null)),
				"$.data.queryResult[0]");
		// The line read from the route is edited in place and posted back, with receivedDate as
		// epoch milliseconds.
		line.put("receivedQuantity", 45);
		line.put("receivedDate", System.currentTimeMillis());
		ok(postJson("/deliveryOrderItem/service/receivingItem", line));
		// compareTo ignores scale, so 45 matches 45.00, where BigDecimal.equals would not.
		assertEquals(0, new BigDecimal("45").compareTo(jdbcTemplate.queryForObject(
				"select RECEIVED_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?", BigDecimal.class, planItemId)));
	}

	@Test
	public void aDeliveryLinesHistoryIsRead() throws Exception {
		String json = ok(postJson("/deliveryOrderItem/service/findHisById?id=" + unique("L"), null));
		assertEquals(0, ((Number) read(json, "$.data.rowCount")).intValue());
	}
}
