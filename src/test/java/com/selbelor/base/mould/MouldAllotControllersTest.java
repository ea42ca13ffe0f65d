/*
 * Prepares an allot from a held mould, fills in a receiving supplier and creates it, then sends it
 * and confirms its line. MOULD_STATUS is read after each step: 2 while the mould is allotted and 1
 * once the receiver confirms. A second test makes two allots and tries to delete the only line of
 * one of them.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * An allot of a held mould: prepared, created (the mould moves), sent once, its line confirmed by
 * the receiving supplier (the mould is usable again and held by the receiver), and then not
 * abolished; the mould can then be allotted again.
 */
public class MouldAllotControllersTest extends MouldTestSupport {

	@Test
	public void allotMovesTheMouldToTheReceivingSupplier() throws Exception {
		String mouldId = "A" + unique();
		String id = heldMould(mouldId, sapCode());
		String receiver = sapCode();

		// prepare returns a draft carrying allotNo; the test adds only the receiving supplier
		// before posting it back.
		Map<String, Object> allot = read(ok("/mouldAllot/service/prepare", Collections.singletonList(id)), "$.data");
		allot.put("mouldSupCompanySapCode", receiver);
		ok("/mouldAllot/service/create", allot);
		assertEquals(2, ((Number) mouldColumn("MOULD_STATUS", id)).intValue());

		String allotNo = (String) allot.get("allotNo");
		// The routes that take ids need the allot id, which is found by its number.
		String allotId = jdbcTemplate.queryForObject("select ID from T_MOULD_ALLOT where ALLOT_NO = ?", String.class, allotNo);
		String page = ok("/mouldAllot/service/findByPageForPur", Collections.singletonMap("allotNo", allotNo));
		List<String> lines = read(page, "$.data.queryResult[0].items[*].mouldId");
		assertEquals(Collections.singletonList(mouldId), lines);

		ok("/mouldAllot/service/sendToSup", Collections.singletonList(allotId));
		// Sending the same allot a second time is refused.
		assertEquals("单据:" + allotNo + "已发送,不允许再发送", msg(postJson("/mouldAllot/service/sendToSup", Collections.singletonList(allotId))));

		String itemId = read(ok("/allotItem/service/findByPage", Collections.singletonMap("allotNo", allotNo)), "$.data.queryResult[0].id");
		ok("/allotItem/service/confirmForMouSup", Collections.singletonList(itemId));
		assertEquals(1, ((Number) mouldColumn("MOULD_STATUS", id)).intValue());
		// The mould is now held under the receiver's SAP code.
		assertEquals(receiver, mouldColumn("CONCEIVE_SUP_COMPANY_SAP_CODE", id));
		assertEquals("调拨单号" + allotNo + "含有接收供应商已确认的行项目,不允许作废!",
				msg(postJson("/mouldAllot/service/abolish", Collections.singletonList(allotId))));

		// After confirmation the mould can be prepared and created again, which puts it back to
		// status 2.
		Map<String, Object> again = read(ok("/mouldAllot/service/prepare", Collections.singletonList(id)), "$.data");
		again.put("mouldSupCompanySapCode", sapCode());
		ok("/mouldAllot/service/create", again);
		assertEquals(2, ((Number) mouldColumn("MOULD_STATUS", id)).intValue());
	}

	@Test
	public void theLastLineOfAnAllotIsNotDeleted() throws Exception {
		List<String> allotNos = new java.util.ArrayList<>();
		// Two allots, each with one line.
		for (int i = 0; i < 2; i++) {
			Map<String, Object> allot = read(ok("/mouldAllot/service/prepare", Collections.singletonList(heldMould("A" + unique(), sapCode()))), "$.data");
			allot.put("mouldSupCompanySapCode", sapCode());
			ok("/mouldAllot/service/create", allot);
			allotNos.add((String) allot.get("allotNo"));
		}
		String itemId = read(ok("/allotItem/service/findByPage", Collections.singletonMap("allotNo", allotNos.get(0))), "$.data.queryResult[0].id");
		// Deleting the only line of an allot is refused, and the line count stays at 1.
		assertEquals("调拨单行不能为空,删除失败!", msg(postJson("/allotItem/service/deleteByIds", Collections.singletonList(itemId))));
		assertEquals(1, ((Number) read(ok("/allotItem/service/findByPage", Collections.singletonMap("allotNo", allotNos.get(0))), "$.data.rowCount")).intValue());
	}
}
