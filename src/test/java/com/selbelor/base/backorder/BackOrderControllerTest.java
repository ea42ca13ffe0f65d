/*
 * Seeds one back order before each test straight into the tables, with two items, one bad report,
 * status 0 and no purchaser code. The test then walks it through the endpoints in order: sending
 * must come before the supplier sees it or can confirm it, and confirming sets the latest back
 * time the expiry report uses. Export and print are checked only by the returned file name's
 * extension.
 */
package com.selbelor.base.backorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Before;
import org.junit.Test;

/**
 * A back order from SAP for the supplier "default" (the administrator's company): the purchaser sends
 * it, the supplier sees it with its items and bad reports, confirms it (the latest back time is the
 * shipped system_profile day count later), and both export, print and watch the expiry report.
 */
public class BackOrderControllerTest extends MaterialTestSupport {

	private String orderId, orderNo;

	@Before
	public void orderFromSap() {
		// The id is a dashless UUID and the order number takes its first eight characters, so each
		// test's order is found alone by number.
		orderId = UUID.randomUUID().toString().replace("-", "");
		orderNo = "TH" + orderId.substring(0, 8);
		jdbcTemplate.update("insert into T_BACK_ORDER (ID, ORDER_NO, SUPPLIER_SRM_CODE, SUPPLIER_CODE, SUPPLIER_NAME, ORDER_STATUS, SAP_STATUS, REMARK)"
				+ " values (?,?,'default','S100','供应方',0,'NEW','整单退回')", orderId, orderNo);
		// Each item carries its own order number, "PO" plus the material, and quantity 2.
		for (String material : new String[] { "M1", "M2" }) {
			jdbcTemplate.update("insert into T_BACK_ORDER_ITEM (ID, BACK_ORDER_ID, ORDER_NO, MATERIAL_CODE, QUANTITY, REASON) values (?,?,?,?,2,'破损')",
					UUID.randomUUID().toString(), orderId, "PO" + material, material);
		}
		jdbcTemplate.update("insert into T_BACK_BAD_REPORT (ID, BACK_ORDER_ID) values (?,?)", UUID.randomUUID().toString(), orderId);
	}

	private Map<String, Object> byOrderNo() {
		return Collections.singletonMap("orderNo", orderNo);
	}

	private Map<String, Object> order() {
		return jdbcTemplate.queryForMap("select * from T_BACK_ORDER where ID = ?", orderId);
	}

	@Test
	public void backOrderIsSentConfirmedExportedAndPrinted() throws Exception {
		assertEquals(1, (int) read(postJson("/backOrder/service/pur/findByPage", byOrderNo()), "$.data.rowCount"));
		// Before sending, the purchaser sees the order and the supplier does not, and confirming
		// it is refused with a message rather than applied.
		assertEquals(0, (int) read(postJson("/backOrder/service/sup/findByPage", byOrderNo()), "$.data.rowCount"));
		assertTrue(postJson("/backOrder/service/confirm", Collections.singletonList(Collections.singletonMap("id", orderId))).contains("不能确认"));

		// Sending sets status 1 and stamps the purchaser code "default".
		postJson("/backOrder/service/send", Collections.singletonList(orderId));
		assertEquals(1, order().get("ORDER_STATUS"));
		assertEquals("default", order().get("PURCHASER_SRM_CODE"));
		assertEquals(1, (int) read(postJson("/backOrder/service/sup/findByPage", byOrderNo()), "$.data.rowCount"));
		assertEquals(2, (int) read(postJson("/backOrder/service/findItemByPage?backorderId=" + orderId, null), "$.data.rowCount"));
		assertEquals(1, (int) read(postJson("/backOrder/service/findReportByPage?backorderId=" + orderId, null), "$.data.rowCount"));

		Map<String, Object> confirm = new HashMap<>();
		confirm.put("id", orderId);
		confirm.put("confirmContent", "同意退回");
		postJson("/backOrder/service/confirm", Collections.singletonList(confirm));
		Map<String, Object> order = order();
		assertEquals(2, order.get("ORDER_STATUS"));
		assertEquals("同意退回", order.get("CONFIRM_CONTENT"));
		// Whole days between confirm time and latest back time by integer division: seven days and
		// some hours still count as 7, a gap just under seven days as 6.
		long days = (((Date) order.get("LATEST_BACK_TIME")).getTime() - ((Date) order.get("CONFIRM_TIME")).getTime()) / DateUtils.MILLIS_PER_DAY;
		assertEquals(7, days);

		String expire = postJson("/backOrder/service/sup/findByPage/expire", byOrderNo());
		// One row per item, two here, each also carrying the order's own remark and number.
		List<String> items = read(expire, "$.data.queryResult[*].itemOrderNo");
		assertEquals(2, items.size());
		assertEquals("整单退回", read(expire, "$.data.queryResult[0].remark"));
		assertEquals(orderNo, read(expire, "$.data.queryResult[0].orderNo"));

		assertTrue(((String) read(postJson("/backOrder/service/pur/exportToExcel", byOrderNo()), "$.data.fileName")).endsWith(".xls"));
		assertTrue(((String) read(postJson("/backOrder/service/sup/print", Collections.singletonList(orderId)), "$.data.fileName")).endsWith(".pdf"));
	}
}
