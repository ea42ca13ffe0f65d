/*
 * Creates a mould with lifetime figures, generates an adjustment detail from it and wraps that
 * detail in an adjustment. The adjustment is sent and confirmed, and then the mould row and the
 * history, detail and material pages are read back.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A lifetime adjustment drawn from a mould that has a mould ID, sent as drafted and confirmed by the
 * supplier: the mould takes the new lifetime less what it has used, and the change is kept in the
 * history with its details and materials.
 */
public class MouldAdjustControllersTest extends MouldTestSupport {

	@Test
	public void confirmedLifetimeAdjustmentUpdatesTheMouldAndItsHistory() throws Exception {
		String desc = "模具" + unique();
		// The mould from MouldControllerTest with one material; the mould ID and code are added so
		// an adjustment can be generated from it.
		Map<String, Object> mould = MouldControllerTest.mould(desc, "M" + unique());
		mould.put("mouldLifetime", 1000);
		mould.put("mouldConsumedLifetime", 200);
		mould.put("mouldId", "MID" + unique());
		mould.put("mouldCode", "MC" + unique());
		ok("/mould/service/create", mould);
		String mouldId = jdbcTemplate.queryForObject("select ID from T_MOULD where MOULD_DESC = ?", String.class, desc);

		List<Map<String, Object>> details = read(ok("/mouldAdjust/service/pur/generateAdjustByMouldId", Collections.singletonList(mouldId)), "$.data");
		Map<String, Object> detail = details.get(0);
		assertEquals(desc, detail.get("mouldDesc"));
		// Only the lifetimes of the generated detail are changed: primary 1000, new 1500.
		detail.put("mouldPrimaryLifetime", 1000);
		detail.put("mouldUpdateLifetime", 1500);
		Map<String, Object> adjust = new java.util.HashMap<>();
		adjust.put("supCompanyId", "1");
		adjust.put("supCompanySrmCode", "default");
		adjust.put("supCompanySapCode", sapCode());
		adjust.put("supCompanyName", "采购方");
		adjust.put("supCompanyFullName", "默认采购方公司");
		adjust.put("changeType", 1);
		adjust.put("mouldAdjustDetailList", Collections.singletonList(detail));
		ok("/mouldAdjust/service/create", adjust);
		// The create response is not read, so the adjustment id is found through its detail row
		// for this mould.
		String adjustId = jdbcTemplate.queryForObject("select ADJUST_ID from T_MOULD_ADJUST_DETAIL where MOULD_ID = ?", String.class, mouldId);
		assertEquals(adjustId, read(ok("/mouldAdjust/service/findByPage", Collections.singletonMap("id", adjustId)), "$.data.queryResult[0].id"));

		ok("/mouldAdjust/service/send", Collections.singletonList(adjustId));
		assertEquals("单据中包含已发送单据,不能再操作!", msg(postJson("/mouldAdjust/service/send", Collections.singletonList(adjustId))));
		// After sending, the adjustment shows up on the supplier's page.
		assertEquals(1, ((Number) read(ok("/mouldAdjust/service/findByPageSup", Collections.singletonMap("id", adjustId)), "$.data.rowCount")).intValue());
		ok("/mouldAdjust/service/confirm", Collections.singletonList(adjustId));

		Map<String, Object> row = jdbcTemplate.queryForMap("select MOULD_LIFETIME, MOULD_REMAINDER_LIFETIME from T_MOULD where ID = ?", mouldId);
		assertEquals(0, new BigDecimal("1500").compareTo((BigDecimal) row.get("MOULD_LIFETIME")));
		// The remainder is the new lifetime less what the mould has consumed: 1500 − 200 = 1300.
		assertEquals(0, new BigDecimal("1300").compareTo((BigDecimal) row.get("MOULD_REMAINDER_LIFETIME")));
		// A second confirmation is refused.
		assertEquals("单据已确认,不能再操作", msg(postJson("/mouldAdjust/service/confirm", Collections.singletonList(adjustId))));

		String adjustBillNo = jdbcTemplate.queryForObject("select ADJUST_BILL_NO from T_MOULD_ADJUST where ID = ?", String.class, adjustId);
		String his = ok("/mouldAdjustHis/service/findByPage", Collections.singletonMap("adjustBillNo", adjustBillNo));
		assertEquals(1500, ((Number) read(his, "$.data.queryResult[0].mouldLifetime")).intValue());
		// The change type 1 sent on create carries into the history row.
		assertEquals(Integer.valueOf(1), read(his, "$.data.queryResult[0].changeType"));
		assertEquals(1, ((Number) read(ok("/mouldAdjustDetail/service/findByPage", Collections.singletonMap("adjustId", adjustId)), "$.data.rowCount")).intValue());
		// A single material row, since the mould was built with exactly one material.
		assertEquals(1, ((Number) read(ok("/mouldAdjustMaterial/service/findByPage", Collections.singletonMap("adjustId", adjustId)), "$.data.rowCount")).intValue());
	}
}
