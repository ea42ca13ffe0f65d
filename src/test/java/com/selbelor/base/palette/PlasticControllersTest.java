/*
 * Drives the plastic sampling order endpoints through postJson and checks each step both in the
 * JSON replies and directly in T_PLASTIC_SUMMARY and T_PLASTIC_DETAILED through jdbcTemplate. The
 * fields tag, summaryId and sapOrderNo hold the order made by the latest build call, and summary,
 * detail and confirm all read them, so build has to run before those helpers and a second build
 * replaces the order they work on. The tests expect company '1' to receive the row for SAP code
 * P1000, and they insert 'contract-sup2' for P2000.
 */
package com.selbelor.base.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selbelor.base.contract.ContractTestSupport;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Plastic sampling orders: built by the buyer with a row for each supplier of the SAP codes, sent,
 * confirmed or refused by each supplier (the order's confirm status sums up its rows), sent to the
 * colorer with the drawing and affirmed; the buyer sees the drawing once it went to the colorer.
 */
public class PlasticControllersTest extends ContractTestSupport {

	/**
	 * Fresh id from newId, used as the material code of each built order so its summary row can be
	 * found again by MATERIAL_CODE without matching rows from other runs.
	 */
	private String tag;
	/**
	 * ID of the summary row read back after build; summary() and the edit calls are keyed on it.
	 */
	private String summaryId;
	/**
	 * Order number the service assigned on build; the detail rows and every supplier and colorer
	 * endpoint are keyed on it.
	 */
	private String sapOrderNo;

	/**
	 * Turns alternating keys and values into a request body, for example map("id", x,
	 * "sapOrderNo", y) gives {id=x, sapOrderNo=y}. An odd argument count fails on the last key
	 * with ArrayIndexOutOfBoundsException, and a non-String key fails with ClassCastException.
	 */
	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Creates one order for the comma-separated SAP codes and sends it to the suppliers straight
	 * away, so each test starts from an order that has already been sent. queryForMap throws if
	 * the build left no summary row, or more than one, under the tag.
	 */
	private void build(String sapCodes) throws Exception {
		tag = newId();
		postJson("/plasticSummary/service/addBuild", Collections.singletonList(map("sendToSupSapCodes", sapCodes, "materialCode", tag)));
		Map<String, Object> summary = jdbcTemplate.queryForMap("select ID, SAP_ORDER_NO from T_PLASTIC_SUMMARY where MATERIAL_CODE = ?", tag);
		summaryId = (String) summary.get("ID");
		sapOrderNo = (String) summary.get("SAP_ORDER_NO");
		postJson("/plasticSummary/service/purSendToSupCompany", Collections.singletonList(map("id", summaryId, "sapOrderNo", sapOrderNo)));
	}

	private Object summary(String column) {
		// Reads one column of the current summary row. The assertions compare the result with int
		// literals, so they pass only when the driver returns the column as an Integer.
		return jdbcTemplate.queryForObject("select " + column + " from T_PLASTIC_SUMMARY where ID = ?", Object.class, summaryId);
	}

	private Map<String, Object> detail(String companyId) {
		// Reads the whole row of one supplier on the current order; queryForMap requires exactly
		// one match.
		return jdbcTemplate.queryForMap("select * from T_PLASTIC_DETAILED where SAP_ORDER_NO = ? and COMPANY_ID = ?", sapOrderNo, companyId);
	}

	private String confirm(int isConfirm) throws Exception {
		// Posts a supplier answer for the current order and returns the raw JSON, so callers can
		// read $.msg when the answer is refused.
		return postJson("/plasticSummary/service/supCompanyConfirmOrRefuse", Collections.singletonList(map("sapOrderNo", sapOrderNo, "isConfirm", isConfirm)));
	}

	@Test
	public void plasticOrderFromBuildToAffirmation() throws Exception {
		build("P1000");
		// Because build already sent the order, the single supplier row is expected at STATUS 1.
		assertEquals(1, detail("1").get("STATUS"));
		// Sending the same order a second time is refused with a message instead of making new
		// rows.
		assertEquals("含已发送单据，请勿重复发送！", read(postJson("/plasticSummary/service/purSendToSupCompany",
				Collections.singletonList(map("id", summaryId, "sapOrderNo", sapOrderNo))), "$.msg"));
		// confirmStatus is passed as the text "[1]"; the supplier page must then list the order
		// under its first detail row.
		String forSup = postJson("/plasticSummary/service/findByPageForSup", map("materialCode", tag, "confirmStatus", "[1]"));
		assertEquals(sapOrderNo, read(forSup, "$.data.queryResult[0].plasticDetailedList[0].sapOrderNo"));

		// An answer of 2 moves the row to 8. With only one supplier, the summary's CONFIRM_STATUS
		// becomes 2 as well.
		confirm(2);
		assertEquals(8, detail("1").get("STATUS"));
		assertEquals(2, summary("CONFIRM_STATUS"));
		// A second answer is refused because the row no longer holds the state that may be
		// answered.
		assertEquals("含不可确认或拒绝的数据（只有行状态为“未确认”的数据才能确认或拒绝！）", read(confirm(2), "$.msg"));

		String detailId = (String) detail("1").get("ID");
		// The drawing is attached before the colorer step. The buyer's page must show no
		// attachment until supSendToColorer has run and moved the row to 5.
		postJson("/plasticDetailed/service/edit", Collections.singletonList(map("id", detailId, "attachment", "[\"drawing\"]")));
		Map<String, Object> bySapOrderNo = map("sapOrderNo", sapOrderNo);
		assertNull(read(postJson("/plasticDetailed/service/findByPageForPur", bySapOrderNo), "$.data.queryResult[0].attachment"));
		postJson("/plasticSummary/service/supSendToColorer", Collections.singletonList(sapOrderNo));
		assertEquals(5, detail("1").get("STATUS"));
		assertEquals("[\"drawing\"]", read(postJson("/plasticDetailed/service/findByPageForPur", bySapOrderNo), "$.data.queryResult[0].attachment"));

		// The colorer affirms by row id. The row then goes to 6 and the summary gets a
		// FIRMLY_TIME.
		postJson("/plasticSummary/service/colorerConfirmOrRefuse", Collections.singletonList(map("id", detailId)));
		assertEquals(6, detail("1").get("STATUS"));
		assertNotNull(summary("FIRMLY_TIME"));
		assertEquals(tag, read(postJson("/plasticSummary/service/findByPageForPur", map("sapOrderNo", sapOrderNo)), "$.data.queryResult[0].materialCode"));
	}

	@Test
	public void theConfirmStatusSumsUpTheSuppliersAnswers() throws Exception {
		// insert ignore keeps the second supplier's company and user from failing when an earlier
		// test or run already inserted them.
		jdbcTemplate.update("insert ignore into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE) values ('contract-sup2', 'csup2', '二号供应商', 'P2000', '1', 1)");
		jdbcTemplate.update("insert ignore into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values ('contract-csup2', 'csup2', '二号供应商', 1)");
		build("P1000,P2000");
		// With two suppliers and only P1000's row answered 2, the summary is expected at 1, not
		// the 2 seen with a single supplier.
		confirm(2);
		assertEquals(1, summary("CONFIRM_STATUS"));

		build("P1000,P2000");
		// A fresh order is used; the second supplier's row is set to 3 directly, so after
		// confirm(3) both rows hold 3 and the summary follows with 3.
		jdbcTemplate.update("update T_PLASTIC_DETAILED set STATUS = 3 where SAP_ORDER_NO = ? and COMPANY_ID = 'contract-sup2'", sapOrderNo);
		confirm(3);
		assertEquals(3, detail("1").get("STATUS"));
		assertEquals(3, summary("CONFIRM_STATUS"));
	}

	@Test
	public void affirmingRowsOfTwoOrdersFailsTheOtherSuppliersOfBoth() throws Exception {
		jdbcTemplate.update("insert ignore into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE) values ('contract-sup2', 'csup2', '二号供应商', 'P2000', '1', 1)");
		jdbcTemplate.update("insert ignore into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values ('contract-csup2', 'csup2', '二号供应商', 1)");
		build("P1000,P2000");
		String firstOrder = sapOrderNo;
		// Saved now because the next build overwrites sapOrderNo and the detail lookups depend on
		// it.
		String firstRow = (String) detail("1").get("ID");
		build("P1000,P2000");
		// The rows of supplier '1' on both orders are put at 5, the state supSendToColorer leaves,
		// so both can be affirmed in one call.
		jdbcTemplate.update("update T_PLASTIC_DETAILED set STATUS = 5 where SAP_ORDER_NO in (?, ?) and COMPANY_ID = '1'", firstOrder, sapOrderNo);
		postJson("/plasticSummary/service/colorerConfirmOrRefuse", Arrays.asList(map("id", firstRow), map("id", detail("1").get("ID"))));
		// detail() reads sapOrderNo, so it is pointed back at the first order before that order's
		// second-supplier row is checked for 7.
		sapOrderNo = firstOrder;
		assertEquals(7, detail("contract-sup2").get("STATUS"));
	}

	@Test
	public void plasticRowsAndOrders() throws Exception {
		String materialCode = newId();
		// A detail row is created on its own, outside build, with status 0 for company '1'.
		postJson("/plasticDetailed/service/create", map("materialCode", materialCode, "companyId", "1", "status", 0));
		String id = jdbcTemplate.queryForObject("select ID from T_PLASTIC_DETAILED where MATERIAL_CODE = ?", String.class, materialCode);
		assertEquals(id, read(postJson("/plasticDetailed/service/findByPageForSup", map("materialCode", materialCode)), "$.data.queryResult[0].id"));
		// deleteById takes the id in the query string and no body.
		postJson("/plasticDetailed/service/deleteById?id=" + id, null);

		postJson("/plasticSummary/service/create", map("materialCode", materialCode, "remark", "a"));
		summaryId = jdbcTemplate.queryForObject("select ID from T_PLASTIC_SUMMARY where MATERIAL_CODE = ?", String.class, materialCode);
		postJson("/plasticSummary/service/edit", map("id", summaryId, "remark", "b"));
		assertEquals("b", summary("REMARK"));
		postJson("/plasticSummary/service/deleteById?id=" + summaryId, null);
		// The sum of both counts must be 0, so the summary and the standalone detail row must both
		// be gone.
		assertEquals(0, (int) jdbcTemplate.queryForObject("select count(*) from T_PLASTIC_SUMMARY where MATERIAL_CODE = ?", Integer.class, materialCode)
				+ jdbcTemplate.queryForObject("select count(*) from T_PLASTIC_DETAILED where MATERIAL_CODE = ?", Integer.class, materialCode));
	}
}
