/*
 * Drives a requisition for the supplier code 'QX' through the web routes, with a ComixServer on
 * port 18094 answering for that supplier. Each test first registers a product, price and stock on
 * that server, then creates, budget-checks, approves and workflow-completes the requisition. It
 * then checks the requisition line, the messages the server received and the rows that result. The
 * server belongs to the class, so every test sees the messages left by earlier tests. The @Before
 * rows use insert ignore, so they can be inserted again before each test.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.stub.comix.ComixServer;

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
 * A Qixin requisition, once approved in the workflow, is submitted to the Qixin stand-in and confirmed
 * there, and becomes a purchase order carrying Qixin's order number; when Qixin lacks the stock it refuses
 * the order and the requisition waits for adjustment with Qixin's reason on its line. The delivery order
 * the Qixin order makes is listed on the delivery lists of the project (the purchaser's list for a buyer
 * of that supplier).
 */
public class QixinOrderTest extends PurchaseTestSupport {

	/**
	 * Started once before the first test and stopped after the last, so its message list grows
	 * across all tests of the class.
	 */
	private static ComixServer qixin;

	@BeforeClass
	public static void startQixin() throws Exception {
		// The port must match the URL in qixinSells.
		qixin = new ComixServer(18094, "stub-secret");
	}

	@AfterClass
	public static void stopQixin() {
		qixin.stop();
	}

	@Before
	public void qixinSupplier() {
		// insert ignore keeps an existing row with the same key, so this method can run before
		// every test, and after other classes that insert the same IDs.
		jdbcTemplate.update("insert ignore into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values ('purchase-default', 'default', '京东', 1)");
		jdbcTemplate.update("insert ignore into T_MATERIAL (ID, PROJECT_ID, MATERIAL_CODE, DESCRIPTION) values ('purchase-m1', ?, 'M-PR1', '打印纸')", projectId);
		// Department 'D-PUR-JD' is written as CT_ACCOUNT_DEPT_CODE on the requisition line in
		// approvedQixinRequisition.
		jdbcTemplate.update("insert ignore into T_DEPARTMENT (ID, PROJECT_ID, COMPANY_ID, DEPARTMENT_CODE, DEPARTMENT_NAME, DEPARTMENT_TYPE, IS_ENABLE) values ('D-PUR-JD', ?, '1', 'D-PUR-JD', '集团', '1', 1)", projectId);
		jdbcTemplate.update("insert ignore into T_CONTACTS (ID, NAME, SUP_COMPANY_ID, MOBILE_PHONE, IS_ENABLE) values ('purchase-c1', '李四', '1', '13900000000', 1)");
	}

	/** Qixin has the product at the price with the stock. */
	private static void qixinSells(String productNo, String price, int store) throws Exception {
		// The body is form-encoded and the tax rate is fixed at 0.13; the store value sets the
		// outcome, since the requisition asks for two: stock 10 is confirmed, stock 1 is refused.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:18094/stub/goods").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("productNo=" + productNo + "&pxPrice=" + price + "&taxRate=0.13&store=" + store).getBytes(StandardCharsets.UTF_8));
		}
		// getResponseCode sends the request, and the 200 check fails the test here if the server
		// did not take the product.
		assertEquals(200, conn.getResponseCode());
	}

	/** A Qixin requisition of two of the product at 50, approved. */
	private String approvedQixinRequisition(String productNo) throws Exception {
		// requisition() asks for two at unit price 50 with total 100; create returns the new head
		// ID at $.data.
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		// Derived from the head ID, so each requisition gets its own code; the same value is
		// ORDER_NO of the extension row inserted below, which ties the line to its address and
		// contact data.
		String productCode = "UO-" + id;
		// The head and line are rewritten in the tables after create but before the budget check,
		// so every later step sees data source '3' and supplier code 'QX'.
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_HEAD set DATA_SOURCE = '3', SUP_COMPANY_CODE = 'QX' where ID = ?", id);
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_ITEM SET SUP_COMPANY_ID = '1', SUP_COMPANY_CODE = 'QX', SUP_COMPANY_NAME = '齐心', PRODUCT_CODE_WX = ?,"
				+ " PRODUCT_CODE = ?, PROVINCE_ID = '1', CITY_ID = '2', COUNTY_ID = '3', CT_ACCOUNT_DEPT_CODE = 'D-PUR-JD' where HEAD_ID = ?",
				productNo, productCode, id);
		jdbcTemplate.update("insert into T_PURCHASE_USER_ORDER_ITEM_EXT (ID, ORDER_NO, EMAIL, REC_MOBILE, PROVINCE_ID, CITY_ID, COUNTY_ID)"
				+ " values (?,?,'buyer@example.com','13800000000','1','2','3')", newId(), productCode);
		// Order matters: budget check, then approve, then completion of the approval task, which
		// is looked up by the head's APPLY_NO; the checks in the tests run only after completion.
		postJson("/purchaseRequisition/service/budgetCheck?id=" + id, null);
		postJson("/purchaseRequisition/service/approve?id=" + id, null);
		complete((String) requisitionRow(id).get("APPLY_NO"), true);
		return id;
	}

	/**
	 * queryForMap needs exactly one line per head and throws on zero or on several.
	 */
	private Map<String, Object> line(String id) {
		return jdbcTemplate.queryForMap("select * from T_PURCHASE_REQUISITION_ITEM where HEAD_ID = ?", id);
	}

	@Test
	public void orderedAndConfirmedWhenQixinHasTheStock() throws Exception {
		// Taken before this test's order because the shared server already holds the messages of
		// earlier tests.
		int before = qixin.getMessages().size();
		qixinSells("QX-1001", "50", 10);
		String id = approvedQixinRequisition("QX-1001");
		Map<String, Object> line = line(id);
		// The error reason is the assertion message, so a failure shows why the line was not
		// ordered.
		assertEquals(line.get("ORDER_EORR_REASON") + "", "1", line.get("ORDER_STATUS"));
		assertEquals(before + 1, qixin.getMessages().size());
		// The message at the old count is the one this test caused; its pxOrderId must reach both
		// the requisition line and the purchase order that is found through PUR_ORDER_NO.
		String pxOrderId = qixin.getMessages().get(before).get("pxOrderId");
		assertEquals(pxOrderId, line.get("ORDER_NO_WX"));
		Map<String, Object> order = jdbcTemplate.queryForMap("select * from T_PURCHASE_ORDER where ORDER_NO = ?", line.get("PUR_ORDER_NO"));
		assertEquals(pxOrderId, order.get("QIXIN_ORDER_NO"));
		assertEquals("O", requisitionRow(id).get("TRANSFORMED_TYPE"));
	}

	@Test
	public void shortStockSendsTheRequisitionToAdjustment() throws Exception {
		// A stock of 1 is below the demand of two.
		qixinSells("QX-1002", "50", 1);
		String id = approvedQixinRequisition("QX-1002");
		assertEquals(13, requisitionRow(id).get("APPLY_STATUS_CODE"));
		assertEquals("0", line(id).get("ORDER_STATUS"));
		assertTrue(String.valueOf(line(id).get("ORDER_EORR_REASON")).contains("库存不足"));
		// Scans every message on the server, including those from other tests, for the product
		// code.
		assertTrue(qixin.getMessages().stream().noneMatch(m -> m.get("orderProducts").contains("QX-1002")));
	}

	@Test
	public void theDeliveryOrderOfTheQixinOrderIsListed() throws Exception {
		qixinSells("QX-1003", "50", 10);
		// The line's ORDER_NO_WX is the delivery order number that is searched below.
		String deliveryNo = (String) line(approvedQixinRequisition("QX-1003")).get("ORDER_NO_WX");
		// Moves the delivery order's creation five days back before the three lists are queried.
		jdbcTemplate.update("update T_DELIVERY_ORDER set CREATE_TIME = now() - interval 5 day where DELIVERY_ORDER_NO = ?", deliveryNo);
		// Links user '1' as a purchaser of company '1' with supplier '1'; the finally removes the
		// fixed ID, so the next run can insert it again.
		jdbcTemplate.update("insert into T_COMPANY_PUR_REF (ID, USER_ID, PUR_COMPANY_ID, SUP_COMPANY_ID) values ('purchase-qx-ref', '1', '1', '1')");
		try {
			for (String list : new String[] {"findByPage", "findByPageForPur", "findByPageWarn"}) {
				// All three routes take the same equality filter; the route name is the assertion
				// message, so a failure names the list.
				String page = postJson("/deliveryOrder/service/" + list, Collections.singletonMap("deliveryOrderNo_$_eq", deliveryNo));
				assertTrue(list, read(page, "$.data.queryResult[*].deliveryOrderNo").toString().contains(deliveryNo));
			}
		} finally {
			jdbcTemplate.update("delete from T_COMPANY_PUR_REF where ID = 'purchase-qx-ref'");
		}
	}
}
