/*
 * Tests delivery orders made from a delivery plan line. After each endpoint call it checks
 * quantities in the supplier plan table, the purchaser plan table and the supplier order item.
 * @Before makes a confirmed order line under a random id together with its plan line, and
 * sentDeliveryOrder builds and sends a delivery order for the whole plan line. Statuses are forced
 * with SQL followed by clearing the deliveryOrder cache, so the service reads the new state. One
 * test starts the JdVopServer stub on port 18093 and submits a JD order through JdApiService, to
 * check that a failed receipt leaves that order unconfirmed.
 */
package com.selbelor.base.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.product.SupplyTestSupport;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.vo.order.request.SubmitOrderRequest;
import com.selbelor.stub.jd.JdVopServer;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * A confirmed order line of 100 gets its delivery plan; the supplier's delivery order made from the
 * plan may not carry more than the plan and the order line leave, and saving, sending and cancelling
 * it moves the plan's on-way quantity and what the order line can still deliver; receiving a line of a
 * sent order counts on the plan.
 */
public class DeliveryOrderTest extends SupplyTestSupport {

	/**
	 * Cleared after SQL writes to the material and delivery order tables, so the service reads the
	 * new rows.
	 */
	@Autowired
	private CacheManager cacheManager;

	/**
	 * Submits an order and reads back its state in the JD test.
	 */
	@Autowired
	private JdApiService jdApiService;

	/**
	 * Set afresh before each test: the order line id, and the plan line id that orderLineWithPlan
	 * returns for it.
	 */
	private String itemId;
	private String planItemId;

	@Before
	public void confirmedOrderLineWithItsPlan() {
		itemId = UUID.randomUUID().toString().replace("-", "");
		planItemId = orderLineWithPlan(itemId);
	}

	/**
	 * The SQL must have a single placeholder for the plan line id. Both plan tables are queried
	 * with the same id, so the supplier and purchaser rows share it.
	 */
	private BigDecimal column(String sql) {
		return jdbcTemplate.queryForObject(sql, BigDecimal.class, planItemId);
	}

	@Test
	public void deliveryOrderQuantitiesFollowThePlanAndTheOrderLine() throws Exception {
		// The plan line id also exists in the purchaser plan table, so both tables can be checked
		// by one id below.
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_PUR_DELIVERY_PLAN_ITEM where ID = ?", Integer.class, planItemId).intValue());

		// The preview builds an unsaved delivery order from the plan line; its one line proposes
		// the full 100.
		String preview = ok(postJson("/deliveryOrder/service/createNotJitDeliveryData", Collections.singletonList(planItemId)));
		Map<String, Object> deliveryOrder = read(preview, "$.data");
		@SuppressWarnings("unchecked")
		Map<String, Object> line = ((java.util.List<Map<String, Object>>) deliveryOrder.get("items")).get(0);
		assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(line.get("deliveryQuantity").toString())));

		// 120 exceeds the 100 that both the plan and the order line leave, so the save is refused.
		line.put("deliveryQuantity", 120);
		String refused = read(postJson("/deliveryOrder/service/saveDelivery", deliveryOrder), "$.msg");
		assertTrue(refused, refused.startsWith("发货数量超发了"));

		line.put("deliveryQuantity", 60);
		ok(postJson("/deliveryOrder/service/saveDelivery", deliveryOrder));
		// Saving 60 puts 60 on the way in both plan tables and marks the supplier plan line used
		// ("1").
		assertEquals(0, new BigDecimal("60").compareTo(column("select ONWAY_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?")));
		assertEquals(0, new BigDecimal("60").compareTo(column("select ONWAY_QUANTITY from T_PUR_DELIVERY_PLAN_ITEM where ID = ?")));
		assertEquals("1", jdbcTemplate.queryForObject("select USED_STATUS from T_SUP_DELIVERY_PLAN_ITEM where ID = ?", String.class, planItemId));
		// The order line can still deliver 100 - 60 = 40.
		assertEquals(0, new BigDecimal("40").compareTo(jdbcTemplate.queryForObject(
				"select CAN_DELIVERY_QUANTITY from T_SUPPLIER_ORDER_ITEM where ID = ?", BigDecimal.class, itemId)));

		// The preview's deliveryOrderNo is kept on save, so the saved order is found by it.
		String deliveryOrderId = jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", String.class,
				deliveryOrder.get("deliveryOrderNo"));
		ok(postJson("/deliveryOrder/service/sendDeliveryForBatch", Collections.singletonList(deliveryOrderId)));
		// After sending, the order's DELIVERY_STATUS is 2.
		assertEquals(2, jdbcTemplate.queryForObject("select DELIVERY_STATUS from T_DELIVERY_ORDER where ID = ?", Integer.class, deliveryOrderId).intValue());

		// Cancelling the whole sent order disables it and undoes the save. On-way returns to 0,
		// USED_STATUS to "0" and the deliverable quantity to 100.
		ok(postJson("/deliveryOrder/service/cancellationDeliveryForBatch", Collections.singletonList(deliveryOrderId)));
		assertEquals(0, jdbcTemplate.queryForObject("select IS_ENABLE from T_DELIVERY_ORDER where ID = ?", Integer.class, deliveryOrderId).intValue());
		assertEquals(0, BigDecimal.ZERO.compareTo(column("select ONWAY_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?")));
		assertEquals("0", jdbcTemplate.queryForObject("select USED_STATUS from T_SUP_DELIVERY_PLAN_ITEM where ID = ?", String.class, planItemId));
		assertEquals(0, new BigDecimal("100").compareTo(jdbcTemplate.queryForObject(
				"select CAN_DELIVERY_QUANTITY from T_SUPPLIER_ORDER_ITEM where ID = ?", BigDecimal.class, itemId)));
	}

	@Test
	public void receivingALineMovesItsQuantityFromOnWayToReceived() throws Exception {
		String deliveryOrderId = jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", String.class,
				sentDeliveryOrder());
		Map<String, Object> line = read(ok(postJson("/deliveryOrderItem/service/findByDeliveryOrder?deliveryOrderId=" + deliveryOrderId, null)),
				"$.data.queryResult[0]");

		// lines are cancelled one by one only on a received order
		String refused = read(postJson("/deliveryOrderItem/service/cancelDeliveryItem", Collections.singletonList(line.get("id"))), "$.msg");
		// Cancelling a line of an order that is sent but not received is refused, and the message
		// points to cancelling the whole order.
		assertTrue(refused, refused.endsWith("还没有收货，不能对行作废，请到送货单管理界面进行整单作废。"));

		// 60 of the 100 sent are received; both plan tables then count 60 as received.
		line.put("receivedQuantity", 60);
		line.put("receivedDate", System.currentTimeMillis());
		ok(postJson("/deliveryOrderItem/service/receivingItem", line));
		assertEquals(0, new BigDecimal("60").compareTo(column("select RECEIVED_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?")));
		assertEquals(0, new BigDecimal("60").compareTo(column("select RECEIVED_QUANTITY from T_PUR_DELIVERY_PLAN_ITEM where ID = ?")));
	}

	@Test
	public void aJdLineWhoseReceivingFailsIsNotConfirmedAtJd() throws Exception {
		// The stub listens on 18093, and the finally block stops it even when an assertion fails.
		JdVopServer jd = new JdVopServer(18093);
		try {
			// A form posted to the stub's /stub/product registers sku 7101 with its price, tax,
			// stock and states. Opening the input stream completes the request, and the stream is
			// closed at once.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:18093/stub/product").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().write("sku=7101&price=20&tax=13&stock=5&state=1&saleState=1".getBytes(StandardCharsets.UTF_8));
			conn.getInputStream().close();
			SubmitOrderRequest request = new SubmitOrderRequest();
			// The order line id serves as the third-party order number of the JD order.
			request.setThirdOrder(itemId);
			request.setSku("[{\"skuId\":\"7101\",\"num\":1}]");
			String jdOrderId = jdApiService.submitOrder(request).getJdOrderId().toString();
			String deliveryOrderNo = sentDeliveryOrder();
			// Marks the sent delivery order with DATA_SOURCE '2' and the JD order id as
			// SHOP_ORDER_NO, then clears the cache so the service reads these values.
			jdbcTemplate.update("update T_DELIVERY_ORDER set DATA_SOURCE = '2', SHOP_ORDER_NO = ? where DELIVERY_ORDER_NO = ?", jdOrderId, deliveryOrderNo);
			cacheManager.getCache("deliveryOrder").clear();
			String deliveryOrderId = jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", String.class, deliveryOrderNo);
			Map<String, Object> line = read(ok(postJson("/deliveryOrderItem/service/findByDeliveryOrder?deliveryOrderId=" + deliveryOrderId, null)),
					"$.data.queryResult[0]");
			line.put("receivedQuantity", 60);
			line.put("receivedDate", System.currentTimeMillis());
			// A blank plan line id makes receiving fail with the message that the linked plan line
			// id is empty.
			line.put("deliveryPlanItemId", "");
			assertEquals("关联的计划行ID为空", read(postJson("/deliveryOrderItem/service/receivingItem", line), "$.msg"));
			// The JD order's state is still 0 after the failed receipt, so no confirmation reached
			// the stub.
			assertEquals(Integer.valueOf(0), jdApiService.getSelectJdOrder(jdOrderId).getOrderState());
		} finally {
			jd.stop();
		}
	}

	/** The delivery order made from the whole plan line and sent: its number. */
	private String sentDeliveryOrder() throws Exception {
		// Inserts the material row, or re-enables it if the key already exists, so repeated calls
		// do not fail on the duplicate key.
		jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, MATERIAL_NAME, IS_ENABLE, INVENTORY_FLAG) values (?, 'M-D1', '垫片', 1, 0)"
				+ " on duplicate key update IS_ENABLE = 1", "MAT-M-D1");
		cacheManager.getCache("material").clear();
		Map<String, Object> deliveryOrder = read(ok(postJson("/deliveryOrder/service/createNotJitDeliveryData",
				Collections.singletonList(planItemId))), "$.data");
		// sendDelivery takes the whole previewed order in the body, while sendDeliveryForBatch
		// takes a list of saved order ids.
		ok(postJson("/deliveryOrder/service/sendDelivery", deliveryOrder));
		return (String) deliveryOrder.get("deliveryOrderNo");
	}

	@Test
	public void aPartlyReceivedOrderIsNotConfirmedAsArrived() throws Exception {
		String deliveryOrderNo = sentDeliveryOrder();
		String status = "select DELIVERY_STATUS from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?";
		// Forces status 5; arrival confirmation is allowed only from the sending status.
		jdbcTemplate.update("update T_DELIVERY_ORDER set DELIVERY_STATUS = 5 where DELIVERY_ORDER_NO = ?", deliveryOrderNo);
		cacheManager.getCache("deliveryOrder").clear();

		String refused = read(postJson("/deliveryOrder/service/updateDeliveryOrderStatus?deliveryOrderNo=" + deliveryOrderNo, null), "$.msg");
		assertEquals("该送货单不是送货状态，无法到厂确认", refused);
		// The refused confirmation leaves the status at 5.
		assertEquals(5, jdbcTemplate.queryForObject(status, Integer.class, deliveryOrderNo).intValue());
	}

	@Test
	public void aCancelledLineIsNotCancelledAgain() throws Exception {
		String deliveryOrderId = jdbcTemplate.queryForObject("select ID from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", String.class,
				sentDeliveryOrder());
		Object lineId = read(ok(postJson("/deliveryOrderItem/service/findByDeliveryOrder?deliveryOrderId=" + deliveryOrderId, null)),
				"$.data.queryResult[0].id");
		// the order was received, this line stayed on the way
		jdbcTemplate.update("update T_DELIVERY_ORDER set DELIVERY_STATUS = 3 where ID = ?", deliveryOrderId);
		cacheManager.getCache("deliveryOrder").clear();
		// With the order forced to status 3, a single line may be cancelled, and its 100 on the
		// way drop to 0.
		ok(postJson("/deliveryOrderItem/service/cancelDeliveryItem", Collections.singletonList(lineId)));
		assertEquals(0, BigDecimal.ZERO.compareTo(column("select ONWAY_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?")));

		String refused = read(postJson("/deliveryOrderItem/service/cancelDeliveryItem", Collections.singletonList(lineId)), "$.msg");
		// A second cancel of the same line is refused with the message that the data is stale and
		// should be refreshed.
		assertEquals("数据已过期，请刷新后重试", refused);
		assertEquals(0, BigDecimal.ZERO.compareTo(column("select ONWAY_QUANTITY from T_SUP_DELIVERY_PLAN_ITEM where ID = ?")));
		// The deliverable quantity stays 100 rather than being credited twice to 200.
		assertEquals(0, new BigDecimal("100").compareTo(jdbcTemplate.queryForObject(
				"select CAN_DELIVERY_QUANTITY from T_SUPPLIER_ORDER_ITEM where ID = ?", BigDecimal.class, itemId)));
	}
}
