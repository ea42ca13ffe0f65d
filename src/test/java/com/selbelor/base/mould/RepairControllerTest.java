package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import jxl.Sheet;

import org.junit.Test;

/**
 * A repair order of a held mould: drafted, created (the mould goes into repair), sent, confirmed by
 * the purchaser and completed by the supplier (the mould is usable again); a completed order is not
 * abolished; the export shows the supplier's remark.
 */
public class RepairControllerTest extends MouldTestSupport {

	@Test
	public void completedRepairReturnsTheMould() throws Exception {
		String id = heldMould("R" + unique(), sapCode());
		// prepare builds the draft from the mould ids without saving it. The draft is filled in
		// below and saved by create.
		Map<String, Object> repair = read(ok("/repair/service/prepare", Collections.singletonList(id)), "$.data");
		repair.put("forecastCompleteTime", System.currentTimeMillis());
		repair.put("repairWay", 0);
		repair.put("repairReason", "型腔磨损");
		repair.put("conceiveSupRemark", "已换型芯");
		ok("/repair/service/create", repair);
		// 3 is the in-repair status; completion must bring it back to 1.
		assertEquals(3, ((Number) mouldColumn("MOULD_STATUS", id)).intValue());

		// The create response is not read, so the saved order is found by the repairNo the draft
		// was given.
		String repairId = jdbcTemplate.queryForObject("select ID from T_REPAIR where REPAIR_NO = ?", String.class, repair.get("repairNo"));
		List<String> ids = Collections.singletonList(repairId);
		ok("/repair/service/sendToPur", ids);
		// After sending, the order shows up in the purchaser's list.
		assertEquals(1, ((Number) read(ok("/repair/service/findByPageForPur", Collections.singletonMap("id", repairId)), "$.data.rowCount")).intValue());
		ok("/repair/service/confirmForPur", ids);
		// The supplier's confirmation completes the order: status 2, a completion time, and the
		// mould usable again.
		ok("/repair/service/confirmForSup", ids);
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select REPAIR_STATUS from T_REPAIR where ID = ?", Integer.class, repairId));
		assertNotNull(jdbcTemplate.queryForObject("select COMPLETED_TIME from T_REPAIR where ID = ?", Object.class, repairId));
		assertEquals(1, ((Number) mouldColumn("MOULD_STATUS", id)).intValue());
		// postJson rather than ok, because the refusal arrives as HTTP 200 with a non-200 code.
		assertEquals("该维修单未发送或已完成或已作废或已确认或已关闭,不允许作废", msg(postJson("/repair/service/abolishForSup", ids)));
		Sheet sheet = exported(ok("/repair/service/downloadExcelForPur", ids));
		// Row 1 is the first data row under the title row.
		assertEquals("已换型芯", sheet.getCell(sheet.findCell("备注").getColumn(), 1).getContents());
	}
}
