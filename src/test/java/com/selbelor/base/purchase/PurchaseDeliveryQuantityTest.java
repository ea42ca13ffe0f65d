package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.purchase.command.delivery.CreateCommand;
import com.selbelor.base.purchase.command.delivery.DeleteCommand;
import com.selbelor.base.purchase.command.delivery.ModifyCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The purchase package's delivery order commands against a published order line of 5: a delivery order
 * may not carry more than the line can still deliver; saving it moves the quantity from what the line
 * can deliver to its on-way quantity, changing or deleting it gives it back, and a sent one can no
 * longer be deleted. The commands run on the order command invoker as the signed-in supplier.
 */
public class PurchaseDeliveryQuantityTest extends PurchaseTestSupport {

	@Autowired
	private OrderCommandInvoker invoker;

	private String orderNo;
	private String itemId;

	@Before
	public void publishedOrderLineOfFive() throws Exception {
		orderNo = "PO-D" + newId().substring(0, 8);
		String orderId = purchaseOrder(orderNo, 2, 0);
		itemId = purchaseOrderItem(orderId, orderNo, "10", "5");
		// Sending publishes the order line, which is what makes 5 deliverable.
		postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		inThread();
	}

	/** the commands run in this thread as the signed-in user on the session's project (a request ends both) */
	private void inThread() {
		// The security context is the one the mock session signed in with.
		SecurityContextHolder.setContext((SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT"));
		Project project = new Project();
		project.setId(projectId);
		ProjectUtils.setInThreadLocal(project);
	}

	@After
	public void signOutOfThread() {
		SecurityContextHolder.clearContext();
		// Cleared so that neither the user nor the project stays on this thread for the next test.
		ProjectUtils.setInThreadLocal(null);
	}

	private DeliveryOrder deliveryOf(String quantity) {
		DeliveryOrderItem item = new DeliveryOrderItem();
		item.setPurOrderItemId(itemId);
		item.setPurOrderNo(orderNo);
		item.setPurOrderItemNo("10");
		item.setMaterialNo("M-10");
		item.setCompanyId("1");
		item.setCompanyCode("S1");
		item.setPurCompanyId("1");
		item.setProjectId(projectId);
		item.setDeliveryQuantity(new BigDecimal(quantity));
		DeliveryOrder order = new DeliveryOrder();
		order.setItems(Collections.singletonList(item));
		return order;
	}

	private void assertLine(String canDeliver, String onway) {
		// Both tables must agree after every command.
		for (String table : new String[] {"T_SUPPLIER_ORDER_ITEM", "T_PURCHASE_ORDER_ITEM"}) {
			Map<String, Object> row = jdbcTemplate.queryForMap(
					"select CAN_DELIVERY_QUANTITY, DELIVERY_AMOUNT, ONWAY_QUANTITY from " + table + " where ID = ?", itemId);
			// Both sides drop trailing zeros, because BigDecimal equals tells 5 from 5.00.
			assertEquals(table, new BigDecimal(canDeliver).stripTrailingZeros(), decimal(row.get("CAN_DELIVERY_QUANTITY")));
			assertEquals(table, new BigDecimal(canDeliver).stripTrailingZeros(), decimal(row.get("DELIVERY_AMOUNT")));
			assertEquals(table, new BigDecimal(onway).stripTrailingZeros(), decimal(row.get("ONWAY_QUANTITY")));
		}
	}

	private static BigDecimal decimal(Object value) {
		// A null column counts as zero, so an unset on-way quantity reads as 0.
		return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString()).stripTrailingZeros();
	}

	private void refused(Runnable command, String message) {
		try {
			command.run();
			// fail throws AssertionError, which passes through the catch, so a command that is not
			// refused fails the test.
			fail("expected refusal: " + message);
		} catch (CommonException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void deliveryQuantitiesStayWithinTheOrderLine() throws Exception {
		assertLine("5", "0");
		// 6 is one more than the 5 the line can deliver.
		refused(() -> invoker.invoke(new CreateCommand(deliveryOf("6"))), "发货总数量超订单数量");
		refused(() -> invoker.invoke(new CreateCommand(deliveryOf("0"))), "发货数量须大于0");
		// Refused commands leave the line as it was.
		assertLine("5", "0");

		String first = invoker.invoke(new CreateCommand(deliveryOf("3")));
		assertLine("2", "3");
		Map<String, Object> head = jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where ID = ?", first);
		assertEquals(1, head.get("DELIVERY_STATUS"));
		assertEquals(orderNo, head.get("PURCHASE_ORDER_NO"));

		// a second delivery order may take only the 2 left
		refused(() -> invoker.invoke(new CreateCommand(deliveryOf("3"))), "最大可发数量[2");
		// changing the first one gives its 3 back before taking the new quantity
		DeliveryOrder changed = deliveryOf("5");
		changed.setId(first);
		invoker.invoke(new ModifyCommand(changed));
		// The 3 come back first, so 2 + 3 - 5 = 0 can deliver. Then 0 + 5 - 4 = 1 below.
		assertLine("0", "5");
		changed = deliveryOf("4");
		changed.setId(first);
		invoker.invoke(new ModifyCommand(changed));
		assertLine("1", "4");

		// sent through the purchase controller's own batch route: on the way, no longer deletable
		postJson("/deliveryOrder/service/sendDeliveryForBatchNew", Collections.singletonList(first));
		// The request ended the thread's user and project, so they are set again before the next
		// command.
		inThread();
		// The status goes from 1 after create to 2 after send.
		assertEquals(2, jdbcTemplate.queryForObject("select DELIVERY_STATUS from T_DELIVERY_ORDER where ID = ?", Integer.class, first).intValue());
		refused(() -> invoker.invoke(new DeleteCommand(Collections.singletonList(first))), "已经发货，不能删除");
		assertLine("1", "4");

		// an unsent one deleted through the correction route (orders of project "6", whose numbers it takes)
		// gives its quantity back, and the correction is logged
		String second = invoker.invoke(new CreateCommand(deliveryOf("1")));
		// The 1 left is taken: 1 - 1 = 0 can deliver, and 4 + 1 = 5 is on the way.
		assertLine("0", "5");
		// The correction route finds only orders of project '6', so the second order is moved
		// there before deleting by its number.
		jdbcTemplate.update("update T_DELIVERY_ORDER set PROJECT_ID = '6' where ID = ?", second);
		String dno = jdbcTemplate.queryForObject("select DELIVERY_ORDER_NO from T_DELIVERY_ORDER where ID = ?", String.class, second);
		postJson("/deliveryOrderItem/service/deleteDelivery?type=1&dno=" + dno, null);
		assertLine("1", "4");
		// One log row for the deleted delivery number.
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_ADAYO_REPAIR_LOG where DNO = ?", Integer.class, dno).intValue());
		assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_DELIVERY_ORDER_ITEM where DELIVERY_ORDER_ID = ?", Integer.class, second).intValue());
	}
}
