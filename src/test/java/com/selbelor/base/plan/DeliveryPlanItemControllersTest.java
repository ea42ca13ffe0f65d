/*
 * Checks the supplier and buyer delivery-plan endpoints around the one plan line that
 * orderLineWithPlan from SupplyTestSupport makes for a given order line id. Each test uses a fresh
 * UUID without dashes as that id, so the purOrderItemId_$_eq filter matches only its own line.
 */
package com.selbelor.base.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.product.SupplyTestSupport;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;

/**
 * The delivery plan line a confirmed order makes: the supplier finds it among the lines to answer,
 * confirms it, and then finds it among the confirmed ones; the buyer sees it too.
 */
public class DeliveryPlanItemControllersTest extends SupplyTestSupport {

	@Test
	public void supplierConfirmsTheOrderLinesPlan() throws Exception {
		String itemId = UUID.randomUUID().toString().replace("-", "");
		String planItemId = orderLineWithPlan(itemId);

		String todo = ok(postJson("/supDeliveryPlanItem/service/findToDoNonePlan", row("purOrderItemId_$_eq", itemId)));
		assertEquals(planItemId, read(todo, "$.data.queryResult[0].id"));

		// The row from the to-do page is sent back as the request body with changeStatus set, so
		// the endpoint receives every field the page gave.
		Map<String, Object> plan = read(todo, "$.data.queryResult[0]");
		plan.put("changeStatus", "1");
		ok(postJson("/supDeliveryPlanItem/service/sendToPur", list(plan)));

		String done = ok(postJson("/supDeliveryPlanItem/service/findDoneNoneJitPlan", row("purOrderItemId_$_eq", itemId)));
		// After sending, exactly one line must appear on the done page, with supConfirmStatus 2;
		// the buyer's page must show the same 2.
		assertEquals(1, ((Number) read(done, "$.data.rowCount")).intValue());
		assertEquals(2, ((Number) read(done, "$.data.queryResult[0].supConfirmStatus")).intValue());

		String buyers = ok(postJson("/purDeliveryPlanItem/service/findByPage", row("purOrderItemId_$_eq", itemId)));
		assertEquals(2, ((Number) read(buyers, "$.data.queryResult[0].supConfirmStatus")).intValue());
	}

	@Test
	public void supplierRefusesTheOrderLinesPlanWithARemark() throws Exception {
		String itemId = UUID.randomUUID().toString().replace("-", "");
		orderLineWithPlan(itemId);
		Map<String, Object> plan = read(ok(postJson("/supDeliveryPlanItem/service/findToDoNonePlan", row("purOrderItemId_$_eq", itemId))),
				"$.data.queryResult[0]");
		// changeStatus 2 with a supRemark goes to refuse; the test checks only that the call
		// succeeds.
		plan.put("changeStatus", "2");
		plan.put("supRemark", "交期太早");
		ok(postJson("/supDeliveryPlanItem/service/refuse", list(plan)));
	}

	@Test
	public void buyerDownloadsThePlansToSignBack() throws Exception {
		orderLineWithPlan(UUID.randomUUID().toString().replace("-", ""));
		// The download is called with no body, and the reply is checked only for the file name
		// prefix.
		String json = ok(postJson("/purDeliveryPlanItem/service/downloadToDoNonePlan", null));
		assertTrue(read(json, "$.data.fileName").toString().startsWith("送货通知单回签"));
	}
}
