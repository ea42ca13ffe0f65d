/*
 * Runs JIT plans through the JitPlan endpoints and checks their effects directly in
 * T_DELIVERY_PLAN, in the paired T_PUR_DELIVERY_PLAN_ITEM and T_SUP_DELIVERY_PLAN_ITEM tables, and
 * in the order item tables. Most tests start from handMadePlan at a fresh factory, so each test's
 * plan rows stay apart from other tests' rows. Company rows are inserted directly, and the company
 * cache is cleared after inserting them where the test relies on them. One test signs in as a
 * supplier through /sso with a JWT signed by the configured secret.
 */
package com.selbelor.base.plan;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.selbelor.base.product.SupplyTestSupport;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.mock.web.MockHttpSession;

/**
 * A JIT plan of a JIT material: made, given to a supplier no more than its open order lines can still
 * deliver, sent (the plan's lines are sent with it) and, once unlocked, its sending revoked; the buyer's
 * page shows the plan with its lines. A plan made by hand is edited as the page gives it, one with a line
 * is deleted, a JIT line on the way is closed with its order line; the supplier's pages read the plans of
 * its SAP codes; the import template downloads.
 */
public class JitPlanControllerTest extends SupplyTestSupport {

	/**
	 * HMAC512 key used to sign the token that /sso accepts in the supplier pages test.
	 */
	@Value("${auth.sso.secret}")
	private String secret;

	@Autowired
	private CacheManager cacheManager;

	/** A JIT plan of 30 of the JIT material MJ made by hand at the factory, where supplier SAP1 has an open order line of 50. */
	private String handMadePlan(String factory) throws Exception {
		// Marks MJ as a JIT item at this factory; because the factory code is unique per test,
		// these rows never clash between tests.
		jdbcTemplate.update("insert into T_MATERIAL_EXT (ID, MATERIAL_CODE, FACTORY, JIT_ITEM) values (?, 'MJ', ?, '1')", unique("E"), factory);
		// Gives SAP1 an open order line of 50 for MJ at the factory; this 50 is the limit that the
		// quantities given to SAP1 are checked against.
		jdbcTemplate.update("insert into T_PURCHASE_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, FACTORY,"
				+ " SUP_COMPANY_SAP_CODE, CAN_DELIVERY_QUANTITY, IS_ENABLE, FINISH_FLAG) values (?, 'O1', 'PO1', '00010', 'MJ', ?, 'SAP1', 50, 1, 'N')",
				UUID.randomUUID().toString(), factory);

		// 86400000 ms is one day, so the plan's arrival is five days ahead; the field names are
		// spelled as the endpoint reads them.
		ok(postJson("/JitPlan/service/create", row("materialCode", "MJ", "factoryCode", factory, "consumeMunber", 30,
				"arryvalTime", System.currentTimeMillis() + 86400000L * 5)));
		// queryForObject requires exactly one plan at the fresh factory.
		return jdbcTemplate.queryForObject("select ID from T_DELIVERY_PLAN where FACTORY_CODE = ?", String.class, factory);
	}

	@Test
	public void planDistributedSentAndRevoked() throws Exception {
		String factory = unique("F");
		String planId = handMadePlan(factory);

		String refused = read(postJson("/JitPlan/service/saveSup", row("id", planId, "planItemList",
				list(row("supCompanySapCode", "SAP1", "supCompanyName", "供应商一", "deliveryQuantity", 60)))), "$.msg");
		// A quantity of 60 is more than the 50 still open, so saveSup refuses it and the message
		// quotes 50.
		assertTrue(refused, refused.contains("分配量大于可分配数量（50"));

		ok(postJson("/JitPlan/service/saveSup", row("id", planId, "planItemList",
				list(row("supCompanySapCode", "SAP1", "supCompanyName", "供应商一", "deliveryQuantity", 30)))));
		// Once 30 is accepted, the plan is marked allocated and the supplier line holds 30.
		// compareTo ignores the decimal scale the column returns.
		assertEquals(1, jdbcTemplate.queryForObject("select IS_ALLOCATED from T_DELIVERY_PLAN where ID = ?", Integer.class, planId).intValue());
		Map<String, Object> item = jdbcTemplate.queryForMap("select ID, DELIVERY_QUANTITY, IS_JIT, USED_STATUS from T_SUP_DELIVERY_PLAN_ITEM where PLAN_ID = ?", planId);
		assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) item.get("DELIVERY_QUANTITY")));
		// The buyer-side line must exist with the same ID as the supplier-side line.
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_PUR_DELIVERY_PLAN_ITEM where ID = ?", Integer.class, item.get("ID")).intValue());

		// Sending sets the plan's STATUS to 1 and the buyer line's PLAN_SEND_STATUS to Y.
		ok(postJson("/JitPlan/service/sendPlan", list(planId)));
		assertEquals(1, jdbcTemplate.queryForObject("select STATUS from T_DELIVERY_PLAN where ID = ?", Integer.class, planId).intValue());
		assertEquals("Y", jdbcTemplate.queryForObject("select PLAN_SEND_STATUS from T_PUR_DELIVERY_PLAN_ITEM where PLAN_ID = ?", String.class, planId));

		String page = ok(postJson("/JitPlan/service/pur/findByPage", row("factoryCode_$_eq", factory)));
		assertEquals(planId, read(page, "$.data.queryResult[0].id"));
		assertEquals("SAP1", read(page, "$.data.queryResult[0].planItemList[0].supCompanySapCode"));

		// a plan made by hand is locked: its sending stays until it is unlocked
		assertTrue(read(postJson("/JitPlan/service/revokeSendPlan", list(planId)), "$.msg").toString().endsWith("已锁定，无法撤销发送！"));
		// Only after the unlock does the revoke succeed; it sets the plan's STATUS back to 0 and
		// the supplier line's PLAN_SEND_STATUS to N.
		ok(postJson("/JitPlan/service/unlockPlan", list(planId)));
		ok(postJson("/JitPlan/service/revokeSendPlan", list(planId)));
		assertEquals(0, jdbcTemplate.queryForObject("select STATUS from T_DELIVERY_PLAN where ID = ?", Integer.class, planId).intValue());
		assertEquals("N", jdbcTemplate.queryForObject("select PLAN_SEND_STATUS from T_SUP_DELIVERY_PLAN_ITEM where PLAN_ID = ?", String.class, planId));
	}

	@Test
	public void handMadePlanIsEditedAsThePageGivesIt() throws Exception {
		String factory = unique("F");
		handMadePlan(factory);
		// The plan map from the buyer's page is sent back whole to edit, with only the arrival
		// moved one day later, to show that the page's own shape is accepted.
		Map<String, Object> plan = read(ok(postJson("/JitPlan/service/pur/findByPage", row("factoryCode_$_eq", factory))), "$.data.queryResult[0]");
		// Only the enabled plan of the factory is read, before and after the edit.
		String arrival = "select ARRYVAL_TIME from T_DELIVERY_PLAN where FACTORY_CODE = ? and IS_ENABLE = 1";
		long later = jdbcTemplate.queryForObject(arrival, java.sql.Timestamp.class, factory).getTime() + 86400000L;
		plan.put("arryvalTime", later);
		ok(postJson("/JitPlan/service/edit", plan));
		assertEquals(later, jdbcTemplate.queryForObject(arrival, java.sql.Timestamp.class, factory).getTime());
	}

	@Test
	public void linesOfOneSupplierTogetherStayWithinWhatItCanDeliver() throws Exception {
		String planId = handMadePlan(unique("F"));
		// Two lines of 30 for SAP1 add up to 60 against the open 50. The message quotes 20, which
		// is 50 minus the first 30.
		String refused = read(postJson("/JitPlan/service/saveSup", row("id", planId, "planItemList",
				list(row("supCompanySapCode", "SAP1", "supCompanyName", "供应商一", "deliveryQuantity", 30),
						row("supCompanySapCode", "SAP1", "supCompanyName", "供应商一", "deliveryQuantity", 30)))), "$.msg");
		assertTrue(refused, refused.contains("分配量大于可分配数量（20"));
		// No supplier line is stored, so the whole list is rejected, not just the second line.
		assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_SUP_DELIVERY_PLAN_ITEM where PLAN_ID = ?", Integer.class, planId).intValue());
	}

	@Test
	public void planNotGivenToASupplierMovesOntoThePlanAtItsNewTime() throws Exception {
		String factory = unique("F");
		String planId = handMadePlan(factory);
		long later = jdbcTemplate.queryForObject("select ARRYVAL_TIME from T_DELIVERY_PLAN where ID = ?", java.sql.Timestamp.class, planId).getTime()
				+ 86400000L;
		// A second plan of 20 is made one day later; the first plan is then edited onto that
		// arrival time.
		ok(postJson("/JitPlan/service/create", row("materialCode", "MJ", "factoryCode", factory, "consumeMunber", 20, "arryvalTime", later)));
		Map<String, Object> plan = read(ok(postJson("/JitPlan/service/pur/findByPage", row("id_$_eq", planId))), "$.data.queryResult[0]");
		plan.put("arryvalTime", later);
		ok(postJson("/JitPlan/service/edit", plan));

		// The moved plan is disabled with CONSUME_MUNBER 0.
		Map<String, Object> moved = jdbcTemplate.queryForMap("select IS_ENABLE, CONSUME_MUNBER from T_DELIVERY_PLAN where ID = ?", planId);
		assertEquals(0, ((Number) moved.get("IS_ENABLE")).intValue());
		assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) moved.get("CONSUME_MUNBER")));
		// The single enabled plan left at the factory holds 50, that is 30 plus 20; queryForObject
		// would throw if more than one were still enabled.
		assertEquals(0, new BigDecimal("50").compareTo(jdbcTemplate.queryForObject(
				"select CONSUME_MUNBER from T_DELIVERY_PLAN where FACTORY_CODE = ? and IS_ENABLE = 1", BigDecimal.class, factory)));
	}

	@Test
	public void planWithALineIsDeleted() throws Exception {
		String factory = unique("F");
		String planId = handMadePlan(factory);
		// the supplier SAP1, whose users are told of the change (disabled: the bill jobs go through the enabled ones)
		jdbcTemplate.update("insert ignore into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, PROJECT_ID, IS_ENABLE) values ('SUP1', 'SUP1', '供应商一', '1', 0)");
		jdbcTemplate.update("insert ignore into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE) values ('SUP1', 'SUP1', 'SUP1', 'SAP1')");
		jdbcTemplate.update("insert ignore into T_USER (ID, LOGIN_NAME, NICK_NAME, PROJECT_CODE, IS_ENABLE) values ('SUP1', 'sup1', 'sup1', 'default', 1)");
		jdbcTemplate.update("insert ignore into T_COMPANY_USER_REF (ID, PROJECT_ID, COMPANY_ID, USER_ID) values ('SUP1', '1', 'SUP1', 'SUP1')");
		// The company rows were inserted directly, so the cached company data is cleared before
		// saveSup runs.
		cacheManager.getCache("company").clear();
		ok(postJson("/JitPlan/service/saveSup", row("id", planId, "planItemList",
				list(row("supCompanySapCode", "SAP1", "supCompanyName", "供应商一", "deliveryQuantity", 30)))));
		// the line carries the purchaser's SAP code, which the change record groups by
		String itemId = jdbcTemplate.queryForObject("select ID from T_SUP_DELIVERY_PLAN_ITEM where PLAN_ID = ?", String.class, planId);

		// The delete takes the plan and line fields in the body. Afterwards the plan and the buyer
		// line are disabled, and the line's CONSUME_MUNBER is set to 0.
		ok(postJson("/JitPlan/service/deleteByPlans", list(row("id", planId, "itemId", itemId, "isAllocated", 1, "deliveryQuantity", 30,
				"consumeMunber", 30, "factoryCode", factory, "materialCode", "MJ"))));
		assertEquals(0, jdbcTemplate.queryForObject("select IS_ENABLE from T_DELIVERY_PLAN where ID = ?", Integer.class, planId).intValue());
		assertEquals(0, jdbcTemplate.queryForObject("select IS_ENABLE from T_PUR_DELIVERY_PLAN_ITEM where ID = ?", Integer.class, itemId).intValue());
		assertEquals(0, BigDecimal.ZERO.compareTo(jdbcTemplate.queryForObject(
				"select CONSUME_MUNBER from T_PUR_DELIVERY_PLAN_ITEM where ID = ?", BigDecimal.class, itemId)));
	}

	@Test
	public void jitLineOnTheWayIsClosedWithItsOrderLine() throws Exception {
		String planItemId = unique("P");
		String orderItemId = unique("I");
		// The same order line id goes into both the purchase and the supplier order tables, each
		// with 50 ordered and FINISH_FLAG N.
		for (String table : new String[] {"T_PURCHASE_ORDER_ITEM", "T_SUPPLIER_ORDER_ITEM"}) {
			jdbcTemplate.update("insert into " + table + " (ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, QUANTITY, IS_ENABLE, FINISH_FLAG)"
					+ " values (?, 'PO9', '00010', 'MJ', 50, 1, 'N')", orderItemId);
		}
		// The same plan line id goes into both plan item tables, with 50 to deliver, 20 on the way
		// and nothing received.
		for (String table : new String[] {"T_PUR_DELIVERY_PLAN_ITEM", "T_SUP_DELIVERY_PLAN_ITEM"}) {
			jdbcTemplate.update("insert into " + table + " (ID, IS_JIT, IS_ENABLE, USED_STATUS, DELIVERY_QUANTITY, ONWAY_QUANTITY,"
					+ " RECEIVED_QUANTITY, FACTORY_CODE, MATERIAL_NO, DELIVERY_DATE) values (?, 1, 1, '1', 50, 20, 0, 'F9', 'MJ', now())", planItemId);
		}
		// A delivery order item of 20 with DELIVERY_STATUS 2 links the plan line to the order
		// line; this link is what lets the close reach the order line.
		jdbcTemplate.update("insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_PLAN_ITEM_ID, PUR_ORDER_ITEM_ID, DELIVERY_QUANTITY, IS_ENABLE,"
				+ " DELIVERY_STATUS) values (?, ?, ?, 20, 1, 2)", unique("L"), planItemId, orderItemId);

		ok(postJson("/JitPlan/service/closePlanAndOrderItem", list(row("id", planItemId))));
		// After the close, both plan line copies must hold USED_STATUS '3', and both order line
		// copies must have FINISH_FLAG Y.
		for (String table : new String[] {"T_PUR_DELIVERY_PLAN_ITEM", "T_SUP_DELIVERY_PLAN_ITEM"}) {
			assertEquals("3", jdbcTemplate.queryForObject("select USED_STATUS from " + table + " where ID = ?", String.class, planItemId));
		}
		for (String table : new String[] {"T_PURCHASE_ORDER_ITEM", "T_SUPPLIER_ORDER_ITEM"}) {
			assertEquals("Y", jdbcTemplate.queryForObject("select FINISH_FLAG from " + table + " where ID = ?", String.class, orderItemId));
		}
	}

	@Test
	public void supplierPagesFollowTheCompanysSapCodes() throws Exception {
		String id = unique("C");
		// The company has its own SAP code S+id and a second code R+id through
		// T_COMPANY_SAP_RELATION, and one sent JIT line is inserted under each code.
		jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE)"
				+ " values (?, ?, ?, ?, ?, '1', 0)", id, id, "供" + id, "供应商" + id, "S" + id);
		jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE) values (?, ?, ?, ?)", id, id, id, "R" + id);
		jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, PROJECT_CODE, IS_ENABLE) values (?, ?, ?, 'default', 1)", id, id, id);
		jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, PROJECT_ID, COMPANY_ID, USER_ID) values (?, ?, ?, ?)", id, projectId, id, id);
		for (String sapCode : new String[] {"S" + id, "R" + id}) {
			jdbcTemplate.update("insert into T_SUP_DELIVERY_PLAN_ITEM (ID, IS_JIT, IS_ENABLE, PLAN_SEND_STATUS, SUP_COMPANY_SAP_CODE, DELIVERY_DATE)"
					+ " values (?, 1, 1, 'Y', ?, now())", sapCode, sapCode);
		}
		// The token names the company's user as subject and expires after one minute; the session
		// /sso returns replaces the shared one.
		String token = JWT.create().withSubject(id).withExpiresAt(new Date(System.currentTimeMillis() + 60000)).sign(Algorithm.HMAC512(secret));
		session = (MockHttpSession) mockMvc.perform(get("/sso").param("token", token)).andReturn().getRequest().getSession();

		// The supplier page must count 2, one line for each of the company's SAP codes.
		assertEquals(2, ((Number) read(ok(postJson("/JitPlan/service/findByPage", null)), "$.data.rowCount")).intValue());
		// The plan export must come back as an attachment; the bill download below is checked only
		// for success.
		mockMvc.perform(get("/JitPlan/service/sup/exportPlan").session(session)).andExpect(status().isOk())
				.andExpect(header().string("Content-Disposition", containsString("attachment")));
		ok(postJson("/billDealings/service/downloadExcelForSupCompanyVer", null));
	}

	@Test
	public void theImportTemplateIsLaidOutAsTheImportReadsIt() throws Exception {
		// The template bytes are parsed with POI; try-with-resources closes the workbook even when
		// an assertion fails.
		byte[] file = mockMvc.perform(post("/JitPlan/service/exportJitPlanTemplateFile").session(session)).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(file))) {
			Sheet sheet = workbook.getSheetAt(0);
			assertEquals("工厂代码", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("供应商简称", sheet.getRow(0).getCell(2).getStringCellValue());
			assertEquals("物料编码", sheet.getRow(0).getCell(6).getStringCellValue());
			// Column 9 carries the date pattern in its header row and the time pattern in the row
			// below.
			assertTrue(sheet.getRow(0).getCell(9).getStringCellValue().contains("yyyyMMdd"));
			assertTrue(sheet.getRow(1).getCell(9).getStringCellValue().contains("HHmm"));
		}
	}
}
