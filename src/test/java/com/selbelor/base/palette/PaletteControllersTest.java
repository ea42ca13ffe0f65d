/*
 * Drives palette orders through the summary, detailed and colour endpoints with postJson. It
 * checks them in the buyer's summary list and by direct reads of T_PALETTE_DETAILED,
 * T_PALETTE_COLOR and T_PALETTE_SUMMARY. The helpers share three fields: order() sets tag, orderId
 * and sapOrderNo, and summary(), detail() and colours() read them. So order() must run first, and
 * a second call points all three at the new order. The list returns summary orderStatus as text,
 * while the detail table holds STATUS as a number.
 */
package com.selbelor.base.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selbelor.base.contract.ContractTestSupport;
import com.selbelor.base.palette.service.PaletteDetailedService;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Palette orders: built by the buyer with one supplier row and its three colour samples, published,
 * accepted by the supplier, given colour differences and a palette code, sent to the colorer,
 * affirmed and voided; the buyer sees colour differences, attachment and palette code only once
 * the supplier has sent the row to the colorer.
 */
public class PaletteControllersTest extends ContractTestSupport {

	/**
	 * Called directly, so the expiry check runs without going through HTTP.
	 */
	@Autowired
	private PaletteDetailedService paletteDetailedService;

	/**
	 * A fresh id for each order, used as its colorCode and inside the palette code P-tag, so
	 * summary() matches only this order.
	 */
	private String tag;
	/**
	 * The summary row's id and its SAP order number, both read back from the buyer list after
	 * addBuild. The endpoints address orders by one or the other.
	 */
	private String orderId;
	private String sapOrderNo;

	/**
	 * Builds a mutable map from alternating key and value arguments, mutable so colours() can add
	 * entries. Keys must be strings, and an odd count throws ArrayIndexOutOfBoundsException on the
	 * last key.
	 */
	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Reads one field of the first buyer-list row whose colorCode is tag and turns it into text,
	 * so numbers compare as strings such as "4". A null field gives null.
	 */
	private String summary(String path) throws Exception {
		Object value = read(postJson("/paletteSummary/service/findByPageForPur", map("colorCode", tag)), "$.data.queryResult[0]." + path);
		return value == null ? null : value.toString();
	}

	private Map<String, Object> detail() {
		// queryForMap needs exactly one detail row for the order. The two-row test therefore calls
		// this only before it adds its second row.
		return jdbcTemplate.queryForMap("select * from T_PALETTE_DETAILED where SAP_ORDER_NO = ?", sapOrderNo);
	}

	/** An order built for the supplier "default" (company '1'); with publish, also sent and accepted. */
	private void order(boolean publish) throws Exception {
		tag = newId();
		postJson("/paletteSummary/service/addBuild", Collections.singletonList(map("supplierSrmCode", "default", "sendToSupSapCodes", "P1000", "colorCode", tag)));
		// addBuild's answer is not read; the new order is found again through its colour code.
		orderId = summary("id");
		sapOrderNo = summary("sapOrderNo");
		if (publish) {
			// Publishing means sending to the supplier company, then the supplier accepting with
			// isConfirm 2.
			postJson("/paletteSummary/service/purSendToSupCompany", Collections.singletonList(orderId));
			postJson("/paletteSummary/service/supCompanyConfirmOrRefuse", Collections.singletonList(map("sapOrderNo", sapOrderNo, "isConfirm", 2)));
		}
	}

	/** The detail row with its palette code and its three colour samples given the differences. */
	private void colours(String difference) throws Exception {
		String detailId = (String) detail().get("ID");
		// The samples are read in COLOR_TYPE order, and that order maps them to upperLimit,
		// middleLimit and lowerLimit in turn. Fewer than three rows would make colours.get(i)
		// throw.
		List<Map<String, Object>> colours = jdbcTemplate.queryForList("select ID, COLOR_TYPE from T_PALETTE_COLOR where PALETTE_DETAILED_ID = ? order by COLOR_TYPE", detailId);
		Map<String, Object> edit = map("id", detailId, "sapOrderNo", sapOrderNo, "paletteCode", "P-" + tag, "paletteEndDate", "2031-01-01", "attachment", "[]");
		String[] limits = { "upperLimit", "middleLimit", "lowerLimit" };
		for (int i = 0; i < 3; i++) {
			// Each limit refers to its colour row by id and gets the same value for dl, da, db and
			// de. An empty string leaves all four blank, which supSendToColorer refuses.
			edit.put(limits[i], map("id", colours.get(i).get("ID"), "dl", difference, "da", difference, "db", difference, "de", difference));
		}
		postJson("/paletteDetailed/service/edit", Collections.singletonList(edit));
	}

	@Test
	public void paletteOrderFromBuildToVoid() throws Exception {
		order(false);
		// A built order is unpublished (orderStatus 0) and already has its three colour samples.
		assertEquals("0", summary("orderStatus"));
		assertEquals(3, (int) jdbcTemplate.queryForObject("select count(*) from T_PALETTE_COLOR where PALETTE_DETAILED_ID = ?", Integer.class, detail().get("ID")));

		// Sending to the supplier sets the summary to 1 and detail STATUS to 1. Acceptance then
		// sets them to 2 and 4.
		postJson("/paletteSummary/service/purSendToSupCompany", Collections.singletonList(orderId));
		assertEquals("1", summary("orderStatus"));
		assertEquals(1, detail().get("STATUS"));
		postJson("/paletteSummary/service/supCompanyConfirmOrRefuse", Collections.singletonList(map("sapOrderNo", sapOrderNo, "isConfirm", 2)));
		assertEquals("2", summary("orderStatus"));
		assertEquals(4, detail().get("STATUS"));

		colours("0.5");
		// After the send to the colorer, the summary is at 4, counts one submission and shows the
		// palette code.
		postJson("/paletteSummary/service/supSendToColorer", Collections.singletonList(sapOrderNo));
		assertEquals("4", summary("orderStatus"));
		assertEquals("1", summary("submitNum"));
		assertEquals("P-" + tag, summary("paletteCode"));
		// The colorer affirming with isConfirm 5 sets the summary to 5, records the signed-in user
		// as confirmRefusePerson and sets detail STATUS to 6.
		postJson("/paletteSummary/service/colorerConfirmOrRefuse", Collections.singletonList(map("sapOrderNo", sapOrderNo, "isConfirm", 5)));
		assertEquals("5", summary("orderStatus"));
		assertEquals("系统管理员", summary("confirmRefusePerson"));
		assertEquals(6, detail().get("STATUS"));

		postJson("/paletteSummary/service/purSetUseModule", Collections.singletonList(map("sapOrderNo", sapOrderNo, "useModule", "X1")));
		assertEquals("X1", summary("useModule"));
		// purExpiredOrder moves the order to 9, and the supplier list still returns it.
		postJson("/paletteSummary/service/purExpiredOrder", Collections.singletonList(orderId));
		assertEquals("9", summary("orderStatus"));
		assertEquals(orderId, read(postJson("/paletteSummary/service/findByPageForSup", map("colorCode", tag)), "$.data.queryResult[0].id"));
	}

	@Test
	public void anOrderOfTwoRowsIsListedSentOnceAndAffirmedWhole() throws Exception {
		order(true);
		colours("0.5");
		// Copies the detail row under a new id, giving the order two rows with the same status.
		// This insert adds no colour rows for the copy.
		jdbcTemplate.update("insert into T_PALETTE_DETAILED (ID, COMPANY_ID, SAP_ORDER_NO, STATUS, HEAD_STATUS, SUPPLIER_SRM_CODE, ATTACHMENT)"
				+ " select ?, COMPANY_ID, SAP_ORDER_NO, STATUS, HEAD_STATUS, SUPPLIER_SRM_CODE, ATTACHMENT from T_PALETTE_DETAILED where SAP_ORDER_NO = ?", newId(), sapOrderNo);
		assertEquals("200", read(postJson("/paletteDetailed/service/findByPageForPur", map("sapOrderNo", sapOrderNo)), "$.code"));
		// A single send covers the whole order, so submitNum stays 1 for two rows. Affirming then
		// brings both rows to STATUS 6.
		postJson("/paletteSummary/service/supSendToColorer", Collections.singletonList(sapOrderNo));
		assertEquals("1", summary("submitNum"));
		postJson("/paletteSummary/service/colorerConfirmOrRefuse", Collections.singletonList(map("sapOrderNo", sapOrderNo, "isConfirm", 5)));
		assertEquals(2, (int) jdbcTemplate.queryForObject("select count(*) from T_PALETTE_DETAILED where SAP_ORDER_NO = ? and STATUS = 6", Integer.class, sapOrderNo));
	}

	@Test
	public void onlyUnpublishedOrdersAreDeleted() throws Exception {
		order(true);
		// A published order is refused deletion. The second order() switches the fields to an
		// unpublished order, whose delete must leave no summary and no detail rows; the two counts
		// add to 0.
		assertEquals("只有未发布单据才可以删除", read(postJson("/paletteSummary/service/batchDelete", Collections.singletonList(orderId)), "$.msg"));
		order(false);
		postJson("/paletteSummary/service/batchDelete", Collections.singletonList(orderId));
		assertEquals(0, (int) jdbcTemplate.queryForObject("select count(*) from T_PALETTE_SUMMARY where ID = ?", Integer.class, orderId)
				+ jdbcTemplate.queryForObject("select count(*) from T_PALETTE_DETAILED where SAP_ORDER_NO = ?", Integer.class, sapOrderNo));
	}

	@Test
	public void theColorerGetsAnOrderOnlyWithAllColourDifferences() throws Exception {
		order(true);
		colours("");
		// With blank differences the send is refused, and detail STATUS stays at 4, the accepted
		// state.
		assertEquals("三色色差内容不能为空", read(postJson("/paletteSummary/service/supSendToColorer", Collections.singletonList(sapOrderNo)), "$.msg"));
		assertEquals(4, detail().get("STATUS"));
	}

	@Test
	public void theBuyerSeesDifferencesOnlyOnceSentToTheColorer() throws Exception {
		order(true);
		colours("0.5");
		Map<String, Object> bySapOrderNo = map("sapOrderNo", sapOrderNo);
		// Before the send, the buyer sees neither differences nor palette code, in the detail or
		// the summary, while the supplier list already shows them.
		String pur = postJson("/paletteDetailed/service/findByPageForPur", bySapOrderNo);
		assertNull(read(pur, "$.data.queryResult[0].upperLimit.dl"));
		assertNull(read(pur, "$.data.queryResult[0].paletteCode"));
		assertNull(summary("paletteCode"));
		assertEquals("0.5", read(postJson("/paletteDetailed/service/findByPageForSup", bySapOrderNo), "$.data.queryResult[0].lowerLimit.dl"));

		postJson("/paletteSummary/service/supSendToColorer", Collections.singletonList(sapOrderNo));
		// After the send, the same buyer query returns both.
		pur = postJson("/paletteDetailed/service/findByPageForPur", bySapOrderNo);
		assertEquals("0.5", read(pur, "$.data.queryResult[0].upperLimit.dl"));
		assertEquals("P-" + tag, read(pur, "$.data.queryResult[0].paletteCode"));
	}

	@Test
	public void theExpiryJobExpiresOrdersPastACreatorWhoIsNoUser() throws Exception {
		order(true);
		String expiredTag = tag;
		// The first order's detail gets HEAD_STATUS 4 and an end date two days past. Its tag is
		// kept so it can be read back later.
		jdbcTemplate.update("update T_PALETTE_DETAILED set HEAD_STATUS = 4, PALETTE_END_DATE = ? where SAP_ORDER_NO = ?", java.sql.Date.valueOf(LocalDate.now().minusDays(2)), sapOrderNo);
		order(true);
		// The second order ends 31 days ahead, and its creator name matches no user. The job is
		// still expected to expire the first order.
		jdbcTemplate.update("update T_PALETTE_DETAILED set HEAD_STATUS = 4, PALETTE_END_DATE = ? where SAP_ORDER_NO = ?", java.sql.Timestamp.valueOf(LocalDate.now().plusDays(31).atStartOfDay()), sapOrderNo);
		jdbcTemplate.update("update T_PALETTE_SUMMARY set CREATE_PERSON = ? where ID = ?", "nobody " + tag, orderId);
		paletteDetailedService.findExpiredPalette();
		// The tag is restored so summary() reads the first order, which the job must have set to
		// orderStatus 8.
		tag = expiredTag;
		assertEquals("8", summary("orderStatus"));
	}

	@Test
	public void paletteColours() throws Exception {
		// A fresh id with no detail row behind it: the colour is created on its own and found
		// again by paletteDetailedId.
		String detailId = newId();
		postJson("/paletteColor/service/create", map("paletteDetailedId", detailId, "colorType", 1, "dl", "0.1"));
		Map<String, Object> filter = map("paletteDetailedId", detailId);
		String id = read(postJson("/paletteColor/service/findByPage", filter), "$.data.queryResult[0].id");
		postJson("/paletteColor/service/edit", map("id", id, "dl", "0.3"));
		assertEquals("0.3", read(postJson("/paletteColor/service/findByPage", filter), "$.data.queryResult[0].dl"));
		// deleteById takes the id in the query string with no body. rowCount 0 afterwards confirms
		// the delete.
		postJson("/paletteColor/service/deleteById?id=" + id, null);
		assertEquals(0, (int) read(postJson("/paletteColor/service/findByPage", filter), "$.data.rowCount"));
	}
}
