/*
 * Exercises the receiving-window routes of a factory and the APS demand read through HTTP,
 * checking results in the replies and directly in T_JIT_DEMAND_MERGE. Each test uses a fresh
 * factory or material code from unique, so its rows and counts stay separate from other data.
 */
package com.selbelor.base.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.product.SupplyTestSupport;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

/**
 * A factory's receiving windows kept through the demand merge routes (a window overlapping a kept one
 * refused), and APS's material consumptions as the JIT plan job reads them.
 */
public class DemandMergeControllersTest extends SupplyTestSupport {

	/**
	 * Millisecond time of today's local midnight plus the given hours, for example today(14) is
	 * 14:00 today; windows built from it are sent as epoch milliseconds.
	 */
	private static long today(int hour) {
		return DateUtils.addHours(DateUtils.truncate(new Date(), Calendar.DATE), hour).getTime();
	}

	@Test
	public void receivingWindowsOfAFactory() throws Exception {
		String factory = unique("F");
		// The windows are given out of order; both must be kept, once per row, which the item list
		// and the findByPage count of 2 check.
		ok(postJson("/jITDemandMerge/service/create", row("factoryCode", factory, "items",
				list(row("startTime", today(14), "endTime", today(18)), row("startTime", today(8), "endTime", today(12))))));

		String merge = ok(postJson("/jITDemandMerge/service/getJITDemandMerge?factoryCode=" + factory, null));
		List<Map<String, Object>> items = read(merge, "$.data.items");
		assertEquals(2, items.size());
		assertEquals(2, ((Number) read(find("/jITDemandMerge", "factoryCode", factory), "$.data.rowCount")).intValue());

		// 11:00-13:00 overlaps the kept 08:00-12:00 window because 11 is before 12, so the create
		// is refused with a message.
		String refused = read(postJson("/jITDemandMerge/service/create", row("factoryCode", factory, "items",
				list(row("startTime", today(11), "endTime", today(13))))), "$.msg");
		assertEquals("收货窗口时间不能重叠", refused);

		// The delete takes a list of factory codes; afterwards the factory must have no windows
		// left.
		ok(postJson("/jITDemandMerge/service/deleteByfactoryCodes", list(factory)));
		assertEquals(0, ((Number) read(find("/jITDemandMerge", "factoryCode", factory), "$.data.rowCount")).intValue());
	}

	@Test
	public void editReplacesTheFactorysWindows() throws Exception {
		String factory = unique("F");
		ok(postJson("/jITDemandMerge/service/create", row("factoryCode", factory, "items",
				list(row("startTime", today(14), "endTime", today(18)), row("startTime", today(8), "endTime", today(12))))));
		String id = read(find("/jITDemandMerge", "factoryCode", factory), "$.data.queryResult[0].id");

		// The edit sends new windows at 7 and 13, and the stored start times must be exactly those
		// two, so the old 8 and 14 windows are replaced, not added to.
		ok(postJson("/jITDemandMerge/service/edit", row("id", id, "factoryCode", factory, "items",
				list(row("startTime", today(7), "endTime", today(11)), row("startTime", today(13), "endTime", today(17))))));
		List<java.sql.Timestamp> starts = jdbcTemplate.queryForList(
				"select START_TIME from T_JIT_DEMAND_MERGE where FACTORY_CODE = ? order by START_TIME", java.sql.Timestamp.class, factory);
		// The timestamps are turned into milliseconds so they compare equal to the list built by
		// today().
		assertEquals(list(today(7), today(13)), list(starts.stream().map(java.sql.Timestamp::getTime).toArray()));
	}

	@Test
	public void apsConsumptionsAreRead() throws Exception {
		String material = unique("M");
		// The APS row is inserted directly and deleted at the end of the test, so the delete does
		// not run if an assertion fails first.
		jdbcTemplate.update("insert into T_APS_MATERIAL_DEMAND (ITEMCODE, FACTORY, QTY, INVLET, INVTYPE) values (?, 'F1', 12, now(), 'A')", material);
		String read = ok(postJson("/JitMaterialDemand/service/getApsMaterialText", null));
		// A JsonPath filter on ITEMCODE returns a list; exactly one entry must match the fresh
		// material.
		List<Object> quantities = read(read, "$.data[?(@.ITEMCODE == '" + material + "')].QTY");
		assertEquals(1, quantities.size());
		// startsWith accepts the quantity at whatever scale the column returns it, such as 12 or
		// 12.000.
		assertTrue(quantities.get(0).toString().startsWith("12"));
		jdbcTemplate.update("delete from T_APS_MATERIAL_DEMAND where ITEMCODE = ?", material);
	}
}
