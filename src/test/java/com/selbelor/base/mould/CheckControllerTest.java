/*
 * Walks a check through its purchaser and supplier routes in the order they accept: prepare,
 * sendCheckForBatch, confirmForConceiveSup, saveCheckResult, sendCheckResultForBatch,
 * conCheckResult. Ids and check numbers come from T_CHECK by the supplier's SAP code, and mould
 * columns are read back to see the confirmed result. Each refused step is asserted by its message.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A stock check of a supplier's moulds: one open check a supplier, sent, started by the holding
 * supplier, its result (used lifetime, new status) saved, sent and confirmed, which writes the result
 * onto the mould; a result is confirmed only once it is sent, and a confirmed check is not abolished.
 * The supplier's export of a check's lines, filtered, keeps to that check.
 */
public class CheckControllerTest extends MouldTestSupport {

	@Test
	public void confirmedCheckResultIsWrittenOntoTheMould() throws Exception {
		String sap = sapCode();
		String id = heldMould("K" + unique(), sap);
		ok("/check/service/prepare", Collections.singletonList(id));
		// A second prepare for the same supplier is refused while the first check is still open.
		assertEquals("供应商[采购方]存在盘点未完成的单据,请先盘点该单据！", msg(postJson("/check/service/prepare", Collections.singletonList(id))));
		// The SAP code is new for this test, so the lookup can only find the check just prepared.
		String checkId = jdbcTemplate.queryForObject("select ID from T_CHECK where CONCEIVE_SUP_COMPANY_SAP_CODE = ?", String.class, sap);
		List<String> ids = Collections.singletonList(checkId);

		ok("/check/service/sendCheckForBatch", ids);
		ok("/check/service/confirmForConceiveSup", ids);
		String checkNo = jdbcTemplate.queryForObject("select CHECK_NO from T_CHECK where ID = ?", String.class, checkId);
		// The result has not been sent yet, so the confirmation is refused and the message names
		// the check number.
		assertEquals("单号：" + checkNo + "盘点结果未发送,不允许确认", msg(postJson("/check/service/conCheckResult", ids)));

		// The same page is read twice: once as the check row and once as its line list. The edited
		// list is put back onto the check before saving.
		Map<String, Object> check = read(ok("/check/service/findByPageForPur", Collections.singletonMap("id", checkId)), "$.data.queryResult[0]");
		List<Map<String, Object>> items = read(ok("/check/service/findByPageForPur", Collections.singletonMap("id", checkId)), "$.data.queryResult[0].checkItem");
		Map<String, Object> item = items.get(0);
		item.put("usedLifetime", 2500);
		// The key is spelled "updatStatus", as the request expects it.
		item.put("updatStatus", 4);
		check.put("checkItem", items);
		ok("/check/service/saveCheckResult", check);
		ok("/check/service/sendCheckResultForBatch", ids);
		ok("/check/service/conCheckResult", ids);

		assertEquals(0, new BigDecimal("2500").compareTo((BigDecimal) mouldColumn("USED_LIFETIME", id)));
		// Used 2500 and remaining 7500 add up to the mould's lifetime of 10000.
		assertEquals(0, new BigDecimal("7500").compareTo((BigDecimal) mouldColumn("OVERPLUS_LIFETIME", id)));
		assertEquals(4, ((Number) mouldColumn("MOULD_STATUS", id)).intValue());
		assertNotNull(mouldColumn("LAST_COUNT_DATE", id));
		// Once the check is confirmed, abolishing it is refused.
		assertEquals("单据:" + checkNo + "已确认完成，不允许作废", msg(postJson("/check/service/cancellationCheckForBatch", ids)));
	}

	@Test
	public void checkWhoseResultWasSentIsNotSentAgain() throws Exception {
		String sap = sapCode();
		ok("/check/service/prepare", Collections.singletonList(heldMould("K" + unique(), sap)));
		String checkId = jdbcTemplate.queryForObject("select ID from T_CHECK where CONCEIVE_SUP_COMPANY_SAP_CODE = ?", String.class, sap);
		String checkNo = jdbcTemplate.queryForObject("select CHECK_NO from T_CHECK where ID = ?", String.class, checkId);
		List<String> ids = Collections.singletonList(checkId);
		ok("/check/service/sendCheckForBatch", ids);
		ok("/check/service/confirmForConceiveSup", ids);
		ok("/check/service/sendCheckResultForBatch", ids);
		// Once the result has gone out, the check itself cannot be sent again.
		assertEquals("单据:" + checkNo + "已发送,不允许再发送", msg(postJson("/check/service/sendCheckForBatch", ids)));
	}

	@Test
	public void filteredExportKeepsToTheCheck() throws Exception {
		String mouldId = "K" + unique();
		String sap = sapCode();
		// Two moulds share one mould ID but are held by different suppliers, so prepare opens two
		// checks. The export asks for the first supplier's check only.
		ok("/check/service/prepare", Arrays.asList(heldMould(mouldId, sap), heldMould(mouldId, sapCode())));
		String checkNo = jdbcTemplate.queryForObject("select CHECK_NO from T_CHECK where CONCEIVE_SUP_COMPANY_SAP_CODE = ?", String.class, sap);
		// The filter goes in as a JSON string parameter and the check number as the raw body.
		String json = mockMvc.perform(post("/check/service/downloadExcelForSup").session(session)
				.param("queryParams", "{\"mouldId\":\"" + mouldId + "\"}").content(checkNo)).andReturn().getResponse().getContentAsString();
		// The response text is the failure message. The row count would grow if the other
		// supplier's line, which shares the mould ID, got into the export.
		assertEquals(json, 2, exported(json).getRows());
	}
}
