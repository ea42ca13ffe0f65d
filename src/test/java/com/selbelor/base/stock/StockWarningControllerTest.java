/*
 * Builds the inputs of a safety stock warning run row by row: a stock row, supplier inventory, a
 * BOM, open order lines and delivery plan lines. It then triggers the run through
 * /stockWarning/service/create and reads the bottle's T_STOCK_WARNING row. Each helper that writes
 * a cached table clears that cache afterwards, so the run sees the new rows. Bottles made in a
 * test are recorded, and their stock rows are disabled after it, so later runs do not keep warning
 * about them.
 */
package com.selbelor.base.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.contract.ContractTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * Safety stock warnings: each enabled safety stock row of supplier '1' gets a warning row whose
 * difference is (bottle stock + cap stock + caps on open order lines) - (caps due on JIT delivery
 * plan lines + safe stock), the caps being the bottle's BOM; it stays a warning, and tells the
 * supplier, only when the difference's size is above the row's tolerance.
 */
public class StockWarningControllerTest extends ContractTestSupport {

	@Autowired
	private CacheManager cacheManager;

	/**
	 * Bottles created by stockRow in the running test; disableRows turns their rows off
	 * afterwards.
	 */
	private final List<String> bottles = new ArrayList<>();

	@Before
	public void warningMessages() {
		siteMessage("STOCK_WARNING", "预警 ${message.data.whiteBottleNo}");
	}

	@After
	public void disableRows() {
		for (String bottle : bottles) {
			jdbcTemplate.update("update T_STOCK_ITEM set IS_ENABLE = 0 where BLANK_BOTTLE_NO = ?", bottle);
		}
		cacheManager.getCache("stockItem").clear();
	}

	/** An enabled safety stock row of a new bottle for supplier '1'; its number. */
	private String stockRow(int safeStock, int balance) {
		// The clock's last twelve digits give a new bottle number. The cap numbers in the tests
		// put a 7 or an 8 in front of it.
		String bottle = String.valueOf(System.nanoTime() % 1000000000000L);
		bottles.add(bottle);
		jdbcTemplate.update("insert into T_STOCK_ITEM (ID, BLANK_BOTTLE_NO, BLANK_BOTTLE_DESC, SUP_COMPANY_ID, SUP_COMPANY_SAP_CODE, PUR_COMPANY_ID, PUR_COMPANY_SRM_CODE, SAFE_STOCK, BALANCE, IS_ENABLE) "
				+ "values (?,?,?,'1','P1000','1','default',?,?,1)", newId(), bottle, "白瓶" + bottle, safeStock, balance);
		cacheManager.getCache("stockItem").clear();
		return bottle;
	}

	/**
	 * A null noPo is stored as null, and the expected totals count it as 0; for example, 30 with
	 * null gives 30.
	 */
	private void stock(String material, String supplier, int havePo, Integer noPo, int enabled, int latest) {
		jdbcTemplate.update("insert into T_SUP_INVETORY_DETAIL (ID, MATERIAL_CODE, SUPPLIER_ID, HAVE_PO_NUMBER, NO_PO_NUMBER, IS_ENABLE, IS_LASTEST_STATE) values (?,?,?,?,?,?,?)",
				newId(), material, supplier, havePo, noPo, enabled, latest);
	}

	/** A BOM row of the bottle (its number padded to 18 digits) with the cap, padded too. */
	private void bom(String bottle, String cap, String capDesc) {
		// Both numbers are left-padded with zeros to 18 characters, so 123 becomes
		// 000000000000000123. capDesc may be null.
		jdbcTemplate.update("insert into T_SAFETY_BOM (ID, MATNR0, MATNR1, MAKTX1) values (?,?,?,?)", newId(),
				String.format("%18s", bottle).replace(' ', '0'), String.format("%18s", cap).replace(' ', '0'), capDesc);
		cacheManager.getCache("safetyBom").clear();
	}

	private void orderLine(String cap, String supplier, int onway, int enabled) {
		jdbcTemplate.update("insert into T_PURCHASE_ORDER_ITEM (ID, MATERIAL_CODE, SUP_COMPANY_ID, ONWAY_QUANTITY, IS_ENABLE) values (?,?,?,?,?)",
				newId(), cap, supplier, onway, enabled);
	}

	/** A delivery plan line of the cap for supplier '1', delivered in the given days from now. */
	private void planLine(String cap, int quantity, int received, int inDays, String usedStatus, int jit) {
		jdbcTemplate.update("insert into T_SUP_DELIVERY_PLAN_ITEM (ID, MATERIAL_NO, SUP_COMPANY_ID, DELIVERY_QUANTITY, RECEIVED_QUANTITY, DELIVERY_DATE, USED_STATUS, IS_ENABLE, IS_JIT) "
				+ "values (?,?,'1',?,?,date_add(now(), interval ? day),?,1,?)", newId(), cap, quantity, received, inDays, usedStatus, jit);
	}

	private Map<String, Object> warning(String bottle) {
		return jdbcTemplate.queryForMap("select * from T_STOCK_WARNING where WHITE_BOTTLE_NO = ?", bottle);
	}

	/**
	 * Read through Number because the Java type returned depends on the column's type.
	 */
	private static double number(Map<String, Object> row, String column) {
		return ((Number) row.get(column)).doubleValue();
	}

	@Test
	public void warningsComputedListedAndExported() throws Exception {
		String bottle = stockRow(200, 10);
		String cap = "7" + bottle;
		stock(bottle, "1", 100, null, 1, 1);
		stock(cap, "1", 30, 20, 1, 1);
		bom(bottle, cap, "瓶盖");
		orderLine(cap, "1", 20, 1);
		// With these rows: bottle 100, cap 30 + 20 = 50, on order 20, due 40 - 10 = 30, safe stock
		// 200. That gives 100 + 50 + 20 - (30 + 200) = -60, which is beyond the tolerance of 10.
		planLine(cap, 40, 10, -1, "0", 1);

		postJson("/stockWarning/service/create", null);
		String page = postJson("/stockWarning/service/findByPage", Collections.singletonMap("whiteBottleNo", bottle));
		assertEquals(1, (int) read(page, "$.data.rowCount"));
		assertEquals(-60.0, (double) read(page, "$.data.queryResult[0].difference"), 0);
		assertEquals(1, (int) read(page, "$.data.queryResult[0].isEnable"));
		assertEquals("白瓶" + bottle, read(page, "$.data.queryResult[0].whiteBottleDesc"));
		String id = read(page, "$.data.queryResult[0].id");
		assertEquals(id, read(postJson("/stockWarning/service/findByPageForSup", Collections.singletonMap("whiteBottleNo", bottle)), "$.data.queryResult[0].id"));
		await(() -> siteMessages("预警 " + bottle) == 1);

		String file = postJson("/stockWarning/service/downloadExcelForPur", Collections.singletonList(id));
		assertTrue(((String) read(file, "$.data.fileName")).startsWith("安全库存预警-"));
	}

	@Test
	public void aGapUpToTheToleranceIsNoWarningAndASurplusBeyondItIs() throws Exception {
		// A gap of -10 sits exactly on the tolerance of 10 and is no warning, while +11 is beyond
		// it and is one. The check is on the gap's size, and only strictly above the tolerance.
		String short10 = stockRow(200, 10);
		stock(short10, "1", 190, null, 1, 1);
		String surplus11 = stockRow(200, 10);
		stock(surplus11, "1", 211, null, 1, 1);

		postJson("/stockWarning/service/create", null);
		Map<String, Object> within = warning(short10);
		assertEquals(-10.0, number(within, "DIFFERENCE"), 0);
		assertEquals(0, within.get("IS_ENABLE"));
		Map<String, Object> beyond = warning(surplus11);
		assertEquals(11.0, number(beyond, "DIFFERENCE"), 0);
		assertEquals(1, beyond.get("IS_ENABLE"));
		await(() -> siteMessages("预警 " + surplus11) == 1);
		assertEquals(0, siteMessages("预警 " + short10));
	}

	@Test
	public void onlyTheSuppliersLatestStockOpenLinesAndDuePlanLinesOfTheBomsCapsCount() throws Exception {
		String bottle = stockRow(1000, 0);
		String cap = "7" + bottle;
		String undescribedCap = "8" + bottle;
		// Only the latest, enabled stock of supplier '1' counts: 100 + 5 = 105. The older row, the
		// disabled row and the other supplier's row are left out.
		stock(bottle, "1", 100, 5, 1, 1);
		stock(bottle, "1", 1, 1, 1, 0);
		stock(bottle, "1", 2, 2, 0, 1);
		stock(bottle, "contract-sup9", 4, 4, 1, 1);
		bom(bottle, cap, "瓶盖");
		// This cap has no description, and it is expected to be left out of every total: its
		// stock, its order line and its plan line.
		bom(bottle, undescribedCap, null);
		stock(cap, "1", 30, null, 1, 1);
		stock(cap, "contract-sup9", 8, 8, 1, 1);
		stock(undescribedCap, "1", 16, 16, 1, 1);
		// Of these order lines, only the enabled line of supplier '1' for the described cap
		// counts: 20.
		orderLine(cap, "1", 20, 1);
		orderLine(cap, "1", 32, 0);
		orderLine(cap, "contract-sup9", 64, 1);
		orderLine(undescribedCap, "1", 128, 1);
		// Only the line due today counts, 50 - 10 = 40. Tomorrow's line, statuses Y and S, the
		// non-JIT line and the undescribed cap's line are all excluded. The distinct powers of two
		// show which line a wrong total took in.
		planLine(cap, 50, 10, 0, "0", 1);
		planLine(cap, 256, 0, 1, "0", 1);
		planLine(cap, 512, 0, -1, "Y", 1);
		planLine(cap, 512, 0, -1, "S", 1);
		planLine(cap, 1024, 0, -1, "0", 0);
		planLine(undescribedCap, 2048, 0, -1, "0", 1);

		postJson("/stockWarning/service/create", null);
		Map<String, Object> row = warning(bottle);
		assertEquals(105.0, number(row, "WHITE_BOTTLE_STOCK_QUANTITY"), 0);
		assertEquals(30.0, number(row, "PASTE_BOTTLE_STOCK_QUANTITY"), 0);
		assertEquals(20.0, number(row, "PASTE_BOTTLE_ON_WAY_QUANTITY"), 0);
		assertEquals(40.0, number(row, "PASTE_DUE_DELIVERY_QUANTITY"), 0);
		assertEquals(1000.0, number(row, "WHITE_BOTTLE_SAFETY_QUANTITY"), 0);
		// 105 + 30 + 20 - 40 - 1000 = -885.
		assertEquals(105 + 30 + 20 - 40 - 1000, number(row, "DIFFERENCE"), 0);
	}
}
