/*
 * Drives startup bills through the buyer and supplier routes of the signed-in company, and in one
 * case through the service directly. Every test starts from an empty T_STARTUP_BILL, because
 * creating a bill is checked against the bills already open. Dates are whole days counted from
 * today's midnight, so each case turns on the calendar day a start, end or cut-off falls on.
 */
package com.selbelor.base.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.startup.service.StartupBillService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Startup bills: the purchaser opens a checking period, sends it to the suppliers, who then find the
 * open bill; the dates of a new bill are checked against today and against the bills still open.
 */
public class StartupBillControllerTest extends MaterialTestSupport {

	@Autowired
	private StartupBillService startupBillService;

	/**
	 * Truncated to midnight, so adding whole days gives dates with no time part.
	 */
	private final Date today = DateUtils.truncate(new Date(), Calendar.DATE);

	@Before
	public void noOpenBills() {
		// Removes every bill, including any left by earlier runs, which would otherwise clash with
		// the date checks below.
		jdbcTemplate.update("delete from T_STARTUP_BILL");
	}

	/**
	 * Each argument is a number of days from today. For example, bill(0, 5, -1) opens today, ends
	 * in five days and has yesterday as its cut-off.
	 */
	private Map<String, Object> bill(int startDays, int endDays, int cutOffDays) {
		Map<String, Object> bill = new HashMap<>();
		bill.put("allowStartTime", DateUtils.addDays(today, startDays));
		bill.put("allowEndTime", DateUtils.addDays(today, endDays));
		bill.put("cutOffTime", DateUtils.addDays(today, cutOffDays));
		return bill;
	}

	@Test
	public void openedBillIsSentToSuppliers() throws Exception {
		assertEquals("200", read(postJson("/startupBill/service/pur/create", bill(0, 5, -1)), "$.code").toString());
		String page = postJson("/startupBill/service/pur/findByPage", null);
		assertEquals(1, (int) read(page, "$.data.rowCount"));
		String id = read(page, "$.data.queryResult[0].id");
		assertTrue(((String) read(page, "$.data.queryResult[0].startupBillNo")).startsWith("KZ"));
		// Before it is sent, the bill does not appear on the supplier's page.
		assertEquals(0, (int) read(postJson("/startupBill/service/sup/findByPage", null), "$.data.rowCount"));

		postJson("/startupBill/service/pur/sendToSup", Arrays.asList(id));
		assertEquals(1, (int) read(postJson("/startupBill/service/sup/findByPage", null), "$.data.rowCount"));
		assertEquals(id, read(postJson("/startupBill/service/sup/isPurExistStartupBill", null), "$.data.id"));

		// Once sent, a bill can neither be deleted nor sent again; both refusals are checked by a
		// fragment of their message.
		String refused = postJson("/startupBill/service/pur/delete", Arrays.asList(id));
		assertTrue(refused.contains("已发送"));
		String again = postJson("/startupBill/service/pur/sendToSup", Arrays.asList(id));
		assertTrue(again.contains("已发送或已关闭"));
	}

	@Test
	public void datesAreCheckedAgainstTodayAndOpenBills() throws Exception {
		// Each of these three bills breaks one rule: a cut-off of today, a start of yesterday, and
		// a start after the end.
		assertTrue(postJson("/startupBill/service/pur/create", bill(0, 5, 0)).contains("必须小于今天"));
		assertTrue(postJson("/startupBill/service/pur/create", bill(-1, 5, -1)).contains("必须大于等于今天"));
		assertTrue(postJson("/startupBill/service/pur/create", bill(3, 2, -1)).contains("不能大于结束日期"));

		// This bill (start tomorrow, cut-off two days ago) stays open for the next checks. A bill
		// with the same start, an earlier start or the same cut-off is refused. Only bill(2, 6,
		// -1), which differs on all three, is accepted.
		postJson("/startupBill/service/pur/create", bill(1, 5, -2));
		assertTrue(postJson("/startupBill/service/pur/create", bill(1, 6, -1)).contains("开始日期相同"));
		assertTrue(postJson("/startupBill/service/pur/create", bill(0, 6, -1)).contains("必须要大于"));
		assertTrue(postJson("/startupBill/service/pur/create", bill(2, 6, -2)).contains("截止日期相同"));
		assertEquals("200", read(postJson("/startupBill/service/pur/create", bill(2, 6, -1)), "$.code").toString());
	}

	@Test
	public void billsPastTheirEndAreClosed() {
		// 'past' ended yesterday and 'current' ends today. Ordered by ID, 'current' comes first,
		// so rows[0] must stay open and rows[1] must be closed.
		jdbcTemplate.update("insert into T_STARTUP_BILL (ID, ALLOW_END_TIME, IS_ENABLE, IS_CLOSED, SEND_STATUS) values ('past', ?, 1, 0, 1)",
				DateUtils.addDays(today, -1));
		jdbcTemplate.update("insert into T_STARTUP_BILL (ID, ALLOW_END_TIME, IS_ENABLE, IS_CLOSED, SEND_STATUS) values ('current', ?, 1, 0, 1)", today);
		startupBillService.closeOverDateBill();
		List<Map<String, Object>> rows = jdbcTemplate.queryForList("select ID, IS_CLOSED from T_STARTUP_BILL order by ID");
		assertEquals(0, rows.get(0).get("IS_CLOSED"));
		assertEquals(1, rows.get(1).get("IS_CLOSED"));
	}
}
