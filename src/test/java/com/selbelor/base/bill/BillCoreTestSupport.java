/*
 * Shared fixture for the bill tests. Before each test it adds the signed-in user to a test
 * department, and after the test it removes the membership. It also offers helpers that seed
 * vouchers, build and save bills through the routes, and read rows back. Vouchers are inserted
 * with JdbcTemplate and reread as a camel-case map, the shape the prepare and create routes bind
 * to. purCreate goes through the prepare route, while supCreate builds its bill by hand. Caches
 * are cleared after each membership change so that route answers see it.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.bill.controller.BillController;
import com.selbelor.base.material.MaterialTestSupport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.time.DateUtils;
import org.junit.After;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Bills between the signed-in administrator's company '1' as purchaser and as its own supplier, made of
 * system vouchers of the organization 'billcore-org' (type 4, which the purchaser's bill page is limited
 * to), which the administrator is in for the test only, paid on the condition Z030.
 */
public abstract class BillCoreTestSupport extends MaterialTestSupport {

	/**
	 * A fixed id shared by the department, the membership row and every voucher's organization,
	 * which lets the teardown delete the membership by it.
	 */
	protected static final String ORG = "billcore-org";

	@Autowired
	private CacheManager cacheManager;
	/**
	 * Injected only so that its font path field can be set by reflection before printing.
	 */
	@Autowired
	private BillController billController;

	/**
	 * Runs before every test. Because of insert ignore, rows left by an earlier test or run are
	 * kept, and each insert becomes a no-op.
	 */
	@Before
	public void purchaserOrganization() {
		jdbcTemplate.update("insert ignore into T_DEPARTMENT (ID, PROJECT_ID, COMPANY_ID, DEPARTMENT_CODE, DEPARTMENT_NAME, DEPARTMENT_TYPE, IS_ENABLE)"
				+ " values (?, ?, '1', ?, '事业部', '4', 1)", ORG, projectId, ORG);
		jdbcTemplate.update("insert ignore into T_COMPANY_USER_REF (ID, PROJECT_ID, COMPANY_ID, USER_ID, DEPARTMENT_ID, CREATE_TIME) values (?, ?, '1', '1', ?, now())",
				ORG, projectId, ORG);
		jdbcTemplate.update("insert ignore into T_CONDITIONS (ID, PAY_CONDITIONS_CODE, PAY_CONDITIONS_DESC) values ('billcore-Z030', 'Z030', '月结30天')");
		// Cleared after the inserts, so that cached reads pick up the new department and pay
		// condition.
		clearCaches();
		// the print font setting, which this machine's DejaVu font fills
		ReflectionTestUtils.setField(billController, "fontPathStr", "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
	}

	/** Other pages of the administrator narrow to its departments: it leaves the organization again. */
	@After
	public void leaveOrganization() {
		// Only the membership is removed; the department and pay condition stay for the next test
		// to reuse.
		jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = ?", ORG);
		clearCaches();
	}

	protected void clearCaches() {
		// Clears every cache name the manager reports, so no answer cached by an earlier test
		// survives.
		cacheManager.getCacheNames().forEach(name -> cacheManager.getCache(name).clear());
	}

	protected static String newId() {
		// A UUID without dashes is 32 hex characters; callers cut prefixes of it for shorter
		// unique numbers.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** An unbilled system voucher of the supplier '1' over the order amount at the tax rate, as the voucher page lists it. */
	protected Map<String, Object> voucher(String orderAmount, String taxRate) {
		// The same id keys the row and supplies the material voucher number: "50" plus its first 8
		// characters, 10 characters in all.
		String id = newId();
		// BILL_FLAG 0, IS_ENABLE 1, IS_LATEST 1 and BILL_TYPE '0' are the flags that
		// BillRoutesTest shows the voucher page filtering on. Quantity is 1, and price, order
		// amount and tax-inclusive amount all equal orderAmount, so a voucher adds exactly its
		// order amount to a bill.
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, BILL_TYPE, BILL_FLAG, IS_ENABLE, IS_LATEST, SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE, SUP_COMPANY_NAME,"
				+ " SUP_COMPANY_FULL_NAME, PUR_COMPANY_ID, PUR_COMPANY_SRM_CODE, PUR_COMPANY_NAME, IN_THE_ORGANIZATION_ID, MATERIAL_NO, MATERIAL_DESC,"
				+ " MATERIAL_QUANTITY, ORDER_PRICE, ORDER_AMOUNT, INCLUDE_TAX_AMOUNT, TAX_RATE, TAX_CODE, MATERIAL_VOUCHER_NO, PURCHASE_ORDER_NO, POSTING_TIME)"
				+ " values (?, '0', 0, 1, 1, '1', 'default', '供应方', '默认供应方', '1', 'default', '采购方', ?, '000000000000123456', '螺栓', 1, ?, ?, ?, ?, 'J1', ?, '4500000001', now())",
				id, ORG, new BigDecimal(orderAmount), new BigDecimal(orderAmount), new BigDecimal(orderAmount), new BigDecimal(taxRate), "50" + id.substring(0, 8));
		// The aliases yield the camel-case keys the routes bind to, so the map can be posted
		// straight into prepare or supCreate.
		return jdbcTemplate.queryForMap("select ID as id, BILL_TYPE as billType, SUP_COMPANY_ID as supCompanyId, SUP_COMPANY_SRM_CODE as supCompanySrmCode,"
				+ " SUP_COMPANY_NAME as supCompanyName, SUP_COMPANY_FULL_NAME as supCompanyFullName, PUR_COMPANY_ID as purCompanyId,"
				+ " PUR_COMPANY_SRM_CODE as purCompanySrmCode, PUR_COMPANY_NAME as purCompanyName, IN_THE_ORGANIZATION_ID as inTheOrganizationId,"
				+ " MATERIAL_NO as materialNo, MATERIAL_DESC as materialDesc, MATERIAL_QUANTITY as materialQuantity, ORDER_PRICE as orderPrice,"
				+ " ORDER_AMOUNT as orderAmount, INCLUDE_TAX_AMOUNT as includeTaxAmount, TAX_RATE as taxRate, TAX_CODE as taxCode,"
				+ " MATERIAL_VOUCHER_NO as materialVoucherNo, PURCHASE_ORDER_NO as purchaseOrderNo from T_BILL_VOUCHER where ID = ?", id);
	}

	/** The purchaser's unsaved bill of the vouchers, with the pay condition Z030 filled in as the page does. */
	@SafeVarargs
	protected final Map<String, Object> prepare(Map<String, Object>... vouchers) throws Exception {
		Map<String, Object> vo = new HashMap<>();
		// The posting window covers the last 30 days up to now, which includes vouchers just
		// inserted with POSTING_TIME now().
		vo.put("postingStartTime", DateUtils.addDays(new Date(), -30));
		vo.put("postingEndTime", new Date());
		vo.put("billVouchers", Arrays.asList(vouchers));
		// The data object is the unsaved bill, including the generated billNo that purCreate later
		// looks the row up by.
		Map<String, Object> bill = read(postJson("/bill/service/pur/prepare", vo), "$.data");
		bill.put("payConditionsCode", "Z030");
		return bill;
	}

	/** The purchaser's bill of the vouchers, saved; its id. */
	@SafeVarargs
	protected final String purCreate(Map<String, Object>... vouchers) throws Exception {
		Map<String, Object> bill = prepare(vouchers);
		// Creation must answer code "200". The new id is then found by the bill number that
		// prepare generated, not read from the response.
		assertEquals("200", read(postJson("/bill/service/pur/create", bill), "$.code"));
		return jdbcTemplate.queryForObject("select ID from T_BILL where BILL_NO = ?", String.class, bill.get("billNo"));
	}

	/** The supplier's bill of the vouchers at their order amounts and rates, saved; its id. */
	@SafeVarargs
	protected final String supCreate(Map<String, Object>... vouchers) throws Exception {
		// "SUP" plus 10 hex characters of a fresh id makes a number unique enough to find the
		// saved row again.
		String billNo = "SUP" + newId().substring(0, 10);
		Map<String, Object> bill = new HashMap<>();
		bill.put("billNo", billNo);
		bill.put("isEnable", 1);
		bill.put("abolishStatus", 0);
		// Company '1' is both supplier and purchaser, as on the vouchers, so the same session can
		// act for both sides.
		bill.put("supCompanyId", "1");
		bill.put("purCompanyId", "1");
		bill.put("inTheOrganizationId", ORG);
		bill.put("payConditionsCode", "Z030");
		List<Map<String, Object>> items = new ArrayList<>();
		for (Map<String, Object> voucher : vouchers) {
			// The BigDecimal's toString keeps its scale, e.g. "100.00", and item parses it back.
			items.add(item(voucher.get("id"), voucher.get("orderAmount").toString(), voucher.get("taxRate").toString()));
		}
		bill.put("billItems", items);
		assertEquals("200", read(postJson("/bill/service/sup/create", bill), "$.code"));
		return jdbcTemplate.queryForObject("select ID from T_BILL where BILL_NO = ?", String.class, billNo);
	}

	/**
	 * Price equals order amount because every voucher has quantity 1. Tax and net amounts are left
	 * for the server to derive from orderAmount and taxRate. voucherId may be null for an item
	 * tied to no voucher.
	 */
	protected static Map<String, Object> item(Object voucherId, String orderAmount, String taxRate) {
		Map<String, Object> item = new HashMap<>();
		item.put("voucherId", voucherId);
		item.put("materialNo", "000000000000123456");
		item.put("orderPrice", new BigDecimal(orderAmount));
		item.put("orderAmount", new BigDecimal(orderAmount));
		item.put("taxRate", new BigDecimal(taxRate));
		return item;
	}

	/**
	 * Wraps each id in a map with a single id key, the list shape taken by the send, confirm,
	 * sign, delete, reject and abolish routes.
	 */
	protected static List<Map<String, Object>> ids(String... ids) {
		List<Map<String, Object>> bills = new ArrayList<>();
		for (String id : ids) {
			Map<String, Object> bill = new HashMap<>();
			bill.put("id", id);
			bills.add(bill);
		}
		return bills;
	}

	protected Map<String, Object> row(String table, String id) {
		// The table name is concatenated and only the id is bound, so callers pass fixed table
		// names. queryForMap throws unless exactly one row matches.
		return jdbcTemplate.queryForMap("select * from " + table + " where ID = ?", id);
	}

	protected static void assertAmount(String expected, Object actual) {
		// compareTo ignores scale, so "169.5" equals "169.50". actual goes through toString, so it
		// may be a number or a string, but not null.
		assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())));
	}

	protected static void assertRefused(String response, String message) {
		// Counts as a refusal when the code is neither the string nor the number 200 and the text
		// contains the message. The whole response serves as the failure message.
		assertTrue(response, !response.contains("\"code\":\"200\"") && !response.contains("\"code\":200") && response.contains(message));
	}
}
