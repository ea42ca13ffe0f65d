package com.selbelor.base.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.product.SupplyTestSupport;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

/**
 * A JIT plan of a JIT material: made, given to a supplier no more than its open order lines can still
 * deliver, sent (the plan's lines are sent with it) and, once unlocked, its sending revoked; the buyer's
 * page shows the plan with its lines.
 */
public class JitPlanControllerTest extends SupplyTestSupport {

	@Test
	public void planDistributedSentAndRevoked() throws Exception {
		String factory = unique("F");
		jdbcTemplate.update("insert into T_MATERIAL_EXT (ID, MATERIAL_CODE, FACTORY, JIT_ITEM) values (?, 'MJ', ?, '1')", unique("E"), factory);
		jdbcTemplate.update("insert into T_PURCHASE_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, FACTORY,"
				+ " SUP_COMPANY_SAP_CODE, CAN_DELIVERY_QUANTITY, IS_ENABLE, FINISH_FLAG) values (?, 'O1', 'PO1', '00010', 'MJ', ?, 'SAP1', 50, 1, 'N')",
				UUID.randomUUID().toString(), factory);

		ok(postJson("/JitPlan/service/create", row("materialCode", "MJ", "factoryCode", factory, "consumeMunber", 30,
				"arryvalTime", System.currentTimeMillis() + 86400000L * 5)));
		String planId = jdbcTemplate.queryForObject("select ID from T_DELIVERY_PLAN where FACTORY_CODE = ?", String.class, factory);

		String refused = read(postJson("/JitPlan/service/saveSup", row("id", planId, "planItemList",
				list(row("supCompanySapCode", "SAP1", "supCompanyName", "供应商一", "deliveryQuantity", 60)))), "$.msg");
		assertTrue(refused, refused.contains("分配量大于可分配数量（50"));

		ok(postJson("/JitPlan/service/saveSup", row("id", planId, "planItemList",
				list(row("supCompanySapCode", "SAP1", "supCompanyName", "供应商一", "deliveryQuantity", 30)))));
		assertEquals(1, jdbcTemplate.queryForObject("select IS_ALLOCATED from T_DELIVERY_PLAN where ID = ?", Integer.class, planId).intValue());
		Map<String, Object> item = jdbcTemplate.queryForMap("select ID, DELIVERY_QUANTITY, IS_JIT, USED_STATUS from T_SUP_DELIVERY_PLAN_ITEM where PLAN_ID = ?", planId);
		assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) item.get("DELIVERY_QUANTITY")));
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_PUR_DELIVERY_PLAN_ITEM where ID = ?", Integer.class, item.get("ID")).intValue());

		ok(postJson("/JitPlan/service/sendPlan", list(planId)));
		assertEquals(1, jdbcTemplate.queryForObject("select STATUS from T_DELIVERY_PLAN where ID = ?", Integer.class, planId).intValue());
		assertEquals("Y", jdbcTemplate.queryForObject("select PLAN_SEND_STATUS from T_PUR_DELIVERY_PLAN_ITEM where PLAN_ID = ?", String.class, planId));

		String page = ok(postJson("/JitPlan/service/pur/findByPage", row("factoryCode_$_eq", factory)));
		assertEquals(planId, read(page, "$.data.queryResult[0].id"));
		assertEquals("SAP1", read(page, "$.data.queryResult[0].planItemList[0].supCompanySapCode"));

		// a plan made by hand is locked: its sending stays until it is unlocked
		assertTrue(read(postJson("/JitPlan/service/revokeSendPlan", list(planId)), "$.msg").toString().endsWith("已锁定，无法撤销发送！"));
		ok(postJson("/JitPlan/service/unlockPlan", list(planId)));
		ok(postJson("/JitPlan/service/revokeSendPlan", list(planId)));
		assertEquals(0, jdbcTemplate.queryForObject("select STATUS from T_DELIVERY_PLAN where ID = ?", Integer.class, planId).intValue());
		assertEquals("N", jdbcTemplate.queryForObject("select PLAN_SEND_STATUS from T_SUP_DELIVERY_PLAN_ITEM where PLAN_ID = ?", String.class, planId));
	}
}
