/*
 * Checks that an approved JD requisition is ordered from a local JD server on port 18093 only when
 * that server still has the requisition's price and enough stock. Each test first registers a sku,
 * price and stock on the server with a form post, then builds a requisition, marks it as a JD one
 * in the database, and budget-checks, approves and completes it. The assertions read back the
 * requisition line, the purchase and delivery orders, and the messages the server recorded. The
 * server is started once for the class, so both tests share it and its recorded messages.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.stub.jd.JdVopServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A JD requisition, once approved in the workflow, is ordered from the JD stand-in: only when JD's
 * price is still the requisition's and JD has the stock (its delivery order listed on the project's
 * delivery list); otherwise the requisition waits for adjustment.
 */
public class JdOrderTest extends PurchaseTestSupport {

	/**
	 * One server for the whole class, created in startJd and stopped in stopJd.
	 */
	private static JdVopServer jd;

	@BeforeClass
	public static void startJd() throws Exception {
		// The port must match the one hard-coded in post's URL, or every jdSells call fails to
		// connect.
		jd = new JdVopServer(18093);
	}

	@AfterClass
	public static void stopJd() {
		jd.stop();
	}

	@Before
	public void jdSupplier() {
		// "insert ignore" keeps these rows with fixed IDs from failing on a duplicate key when an
		// earlier test already inserted them.
		jdbcTemplate.update("insert ignore into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values ('purchase-default', 'default', '京东', 1)");
		jdbcTemplate.update("insert ignore into T_MATERIAL (ID, PROJECT_ID, MATERIAL_CODE, DESCRIPTION) values ('purchase-m1', ?, 'M-PR1', '打印纸')", projectId);
		// The department code D-PUR-JD is the one approvedJdRequisition puts in
		// CT_ACCOUNT_DEPT_CODE.
		jdbcTemplate.update("insert ignore into T_DEPARTMENT (ID, PROJECT_ID, COMPANY_ID, DEPARTMENT_CODE, DEPARTMENT_NAME, DEPARTMENT_TYPE, IS_ENABLE) values ('D-PUR-JD', ?, '1', 'D-PUR-JD', '集团', '1', 1)", projectId);
		// The contact belongs to supplier company '1', the same SUP_COMPANY_ID the requisition
		// lines get.
		jdbcTemplate.update("insert ignore into T_CONTACTS (ID, NAME, SUP_COMPANY_ID, MOBILE_PHONE, IS_ENABLE) values ('purchase-c1', '李四', '1', '13900000000', 1)");
	}

	/** JD has the sku at the price with the stock. */
	private void jdSells(String sku, String price, int stock) throws Exception {
		// Only sku, price and stock vary; tax, state and saleState are fixed. For example,
		// jdSells("1001", "50", 10) posts "sku=1001&price=50&tax=13&stock=10&state=1&saleState=1".
		post("/stub/product", "sku=" + sku + "&price=" + price + "&tax=13&stock=" + stock + "&state=1&saleState=1");
	}

	private static String post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:18093" + path).openConnection();
		conn.setRequestMethod("POST");
		// getOutputStream throws unless output is enabled first.
		conn.setDoOutput(true);
		// The request body is closed before the response is read.
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// getInputStream throws on an HTTP error status, so a rejected form fails the test here.
		try (InputStream in = conn.getInputStream()) {
			for (int b; (b = in.read()) >= 0;) {
				body.write(b);
			}
		}
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A JD requisition of two of the sku at 50, approved. */
	private String approvedJdRequisition(String sku) throws Exception {
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		// This product code links the line's PRODUCT_CODE to the ORDER_NO of the extension row
		// below, which carries the buyer's mail, phone and region.
		String productCode = "UO-" + id;
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_HEAD set DATA_SOURCE = '2', SUP_COMPANY_CODE = 'JD' where ID = ?", id);
		// The sku goes into PRODUCT_CODE_WX. The region ids 1, 2 and 3 are the same ones the
		// extension row gets.
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_ITEM SET SUP_COMPANY_ID = '1', SUP_COMPANY_CODE = 'JD', SUP_COMPANY_NAME = '京东', PRODUCT_CODE_WX = ?,"
				+ " PRODUCT_CODE = ?, PROVINCE_ID = '1', CITY_ID = '2', COUNTY_ID = '3', PREPAY = 1, PAYWAY = '1', PREPAY_TYPE = 'E-PR1',"
				+ " PREPAY_AMOUNT = 100, CT_ACCOUNT_DEPT_CODE = 'D-PUR-JD' where HEAD_ID = ?", sku, productCode, id);
		jdbcTemplate.update("insert into T_PURCHASE_USER_ORDER_ITEM_EXT (ID, ORDER_NO, EMAIL, REC_MOBILE, PROVINCE_ID, CITY_ID, COUNTY_ID)"
				+ " values (?,?,'buyer@example.com','13800000000','1','2','3')", newId(), productCode);
		// The steps run in this order: budget check, then approval, then the workflow passed with
		// true. The tests read the results right after complete returns.
		postJson("/purchaseRequisition/service/budgetCheck?id=" + id, null);
		postJson("/purchaseRequisition/service/approve?id=" + id, null);
		complete((String) requisitionRow(id).get("APPLY_NO"), true);
		return id;
	}

	/**
	 * queryForMap throws unless the requisition has exactly one line.
	 */
	private Map<String, Object> line(String id) {
		return jdbcTemplate.queryForMap("select * from T_PURCHASE_REQUISITION_ITEM where HEAD_ID = ?", id);
	}

	@Test
	public void orderedWhenJdStillHasThePriceAndStock() throws Exception {
		jdSells("1001", "50", 10);
		String id = approvedJdRequisition("1001");
		Map<String, Object> line = line(id);
		assertEquals("1", line.get("ORDER_STATUS"));
		assertEquals(1, jd.getMessages().size());
		assertEquals(line.get("ORDER_NO_WX"), jd.getMessages().get(0).get("jdOrderId"));
		Map<String, Object> order = jdbcTemplate.queryForMap("select * from T_PURCHASE_ORDER where ORDER_NO = ?", line.get("PUR_ORDER_NO"));
		assertEquals(line.get("ORDER_NO_WX"), order.get("SHOP_ORDER_NO"));
		// 14 is the status of the ordered case; the adjustment test expects 13 instead.
		assertEquals(14, requisitionRow(id).get("APPLY_STATUS_CODE"));
		String deliveryNo = jdbcTemplate.queryForObject("select DELIVERY_ORDER_NO from T_DELIVERY_ORDER where PURCHASE_ORDER_ID = ?", String.class, order.get("ID"));
		// The key "deliveryOrderNo_$_eq" filters the page to rows whose delivery order number
		// equals deliveryNo.
		String listed = postJson("/deliveryOrder/service/findByPage", Collections.singletonMap("deliveryOrderNo_$_eq", deliveryNo));
		assertEquals(Collections.singletonList(deliveryNo), read(listed, "$.data.queryResult[*].deliveryOrderNo"));
	}

	/**
	 * Sku 1002 at 55 differs from the requisition's 50. Sku 1003 has stock 1 for a quantity of 2.
	 * Both end at status 13.
	 */
	@Test
	public void aChangedPriceOrShortStockSendsTheRequisitionToAdjustment() throws Exception {
		jdSells("1002", "55", 10);
		String repriced = approvedJdRequisition("1002");
		assertEquals(13, requisitionRow(repriced).get("APPLY_STATUS_CODE"));
		// compareTo ignores scale, so a stored 55.00 still matches 55.
		assertEquals(0, new java.math.BigDecimal("55").compareTo((java.math.BigDecimal) line(repriced).get("UNIT_PRICE")));
		assertEquals("价格不一致", line(repriced).get("ORDER_EORR_REASON"));

		jdSells("1003", "50", 1);
		String shortOfStock = approvedJdRequisition("1003");
		assertEquals(13, requisitionRow(shortOfStock).get("APPLY_STATUS_CODE"));
		assertEquals("0", line(shortOfStock).get("ORDER_STATUS"));
		assertTrue(String.valueOf(line(shortOfStock).get("ORDER_EORR_REASON")).contains("库存不足"));
		// Neither refused sku may appear in any message the server received.
		assertTrue(jd.getMessages().stream().noneMatch(m -> m.get("sku").contains("1002") || m.get("sku").contains("1003")));
	}
}
