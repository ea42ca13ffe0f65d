/*
 * Drives the follow-up routes over HTTP as a JSON client. Each test posts bodies built from maps,
 * reads the answers with JSON paths and checks refusal texts through msg. Plan durations are sent
 * as epoch milliseconds and come back as whole days in spendTime. The second test must run its
 * steps in order, because confirm, delete and fill-in are each checked against the send and
 * confirm state that the earlier calls left.
 */
package com.selbelor.base.follow;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.mould.MouldTestSupport;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Order follow-ups: plan templates and free plans; a follow-up with its lines and numbered plans is
 * created for a supplier by its SAP code, edited while unsent, sent and confirmed once; the supplier's
 * progress gives the days a plan step ran late; a sent follow-up is not deleted.
 */
public class FollowControllersTest extends MouldTestSupport {

	@Test
	public void templatesAndFreePlansAreKeptApart() throws Exception {
		// The unique suffix limits the findByPage and findAll lookups by productName to this one
		// template.
		String name = "模板" + unique();
		Map<String, Object> template = new HashMap<>();
		template.put("productName", name);
		template.put("productType", "注塑");
		// A planned end of 0 and an actual end three days later (259200000 ms) is read back as a
		// spendTime of 3.
		template.put("plannEndTime", 0L);
		template.put("actualEndTime", 3L * 24 * 3600 * 1000);
		ok("/followPlanTemplate/service/create", template);
		Map<String, Object> saved = read(ok("/followPlanTemplate/service/findByPage", Collections.singletonMap("productName", name)), "$.data.queryResult[0]");
		assertEquals(3, ((Number) saved.get("spendTime")).intValue());
		assertEquals(name, read(ok("/followPlanTemplate/service/findAll", Collections.singletonMap("productName", name)), "$.data[0].productName"));
		// Without a productType the create is refused with the message that the follow type must
		// not be empty.
		assertEquals("跟踪类型不能为空！", msg(postJson("/followPlanTemplate/service/create", Collections.singletonMap("productName", name))));

		// A plan made from a template is listed only by findTemplateByPage, so the free-plan page
		// finds none with that name.
		ok("/followPlan/service/createForTemplate", Collections.singletonMap("productName", name));
		assertEquals(1, ((Number) read(ok("/followPlan/service/findTemplateByPage", Collections.singletonMap("productName", name)), "$.data.rowCount")).intValue());
		assertEquals(0, ((Number) read(ok("/followPlan/service/findByPage", Collections.singletonMap("productName", name)), "$.data.rowCount")).intValue());
	}

	@Test
	public void followUpIsEditedSentConfirmedAndFilledIn() throws Exception {
		// One unique value is used as the company's id, code and SAP code, so the follow-up lookup
		// below matches a single row; queryForObject would fail on none or on several.
		String sap = "F" + unique();
		jdbcTemplate.update("INSERT INTO T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE) "
				+ "VALUES (?, ?, '供应商乙', '供应商乙有限公司', ?, '1', 1)", sap, sap, sap);
		Map<String, Object> follow = follow(sap, "设计", "试模");
		ok("/follow/service/createFollow", follow);
		String id = jdbcTemplate.queryForObject("select ID from T_FOLLOW where SUP_COMPANY_SAP_CODE = ?", String.class, sap);

		// The edit body lists three plans where the create had two, and the detail returns them in
		// the order they were sent.
		Map<String, Object> edit = follow(sap, "设计", "试模", "量产");
		edit.put("id", id);
		edit.put("purRemark", "加急");
		ok("/follow/service/pur/edit", edit);
		String detail = ok("/follow/service/viewDetail?id=" + id, null);
		assertEquals("加急", read(detail, "$.data.purRemark"));
		List<String> names = read(detail, "$.data.followItemList[0].followPlanList[*].productName");
		assertEquals(Arrays.asList("设计", "试模", "量产"), names);
		String itemId = read(detail, "$.data.followItemList[0].id");
		assertEquals(1, ((Number) read(ok("/followItem/service/findByPage", Collections.singletonMap("followId", id)), "$.data.rowCount")).intValue());

		List<String> ids = Collections.singletonList(id);
		// Confirming before sending is refused. After batchSend the sendStatus is 1, the first
		// confirm passes and a second one is refused, and a sent follow-up cannot be deleted.
		assertEquals("只有当处于已发送，未确认状态下的记录才能执行此操作", msg(postJson("/follow/service/supplierBatchConfirm", ids)));
		ok("/follow/service/batchSend", ids);
		assertEquals(1, ((Number) read(ok("/follow/service/findByPage", Collections.singletonMap("id", id)), "$.data.queryResult[0].sendStatus")).intValue());
		ok("/follow/service/supplierBatchConfirm", ids);
		assertEquals("只有当处于已发送，未确认状态下的记录才能执行此操作", msg(postJson("/follow/service/supplierBatchConfirm", ids)));
		assertEquals("只有当处于未发送，未确认状态下的记录才能执行此操作", msg(postJson("/follow/service/batchDelete", ids)));

		// The plan map comes from the detail read before sending, so it carries the plan's id. Two
		// days between the ends gives a spendTime of 2, and the item keeps its id.
		Map<String, Object> plan = read(detail, "$.data.followItemList[0].followPlanList[0]");
		plan.put("plannEndTime", 0L);
		plan.put("actualEndTime", 2L * 24 * 3600 * 1000);
		String filled = ok("/follow/service/supplierFillData", plan);
		assertEquals(2, ((Number) read(filled, "$.data.followItemList[0].followPlanList[0].spendTime")).intValue());
		assertEquals(itemId, read(filled, "$.data.followItemList[0].id"));
	}

	/**
	 * Builds a create or edit body with one item whose plans each carry only a productName, in the
	 * given order.
	 */
	private static Map<String, Object> follow(String sap, String... plans) {
		List<Map<String, Object>> planList = new java.util.ArrayList<>();
		for (String plan : plans) {
			planList.add(new HashMap<>(Collections.singletonMap("productName", plan)));
		}
		Map<String, Object> follow = new HashMap<>();
		follow.put("supCompanySapCode", sap);
		follow.put("followItemList", Collections.singletonList(Collections.singletonMap("followPlanList", planList)));
		return follow;
	}
}
