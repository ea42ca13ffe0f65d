/*
 * Drives an external bill of type "2" through the bill routes, using rows written straight into
 * the tables: one voucher with a shop order amount of 100, the matching T_JINGDONG_BILL_INFO rows
 * and a ticket collector for the organization. The first test creates and confirms the bill and
 * shows the reimbursement draft refused until createJingDongInvoiceInfo has run. It then checks
 * the invoice row and IS_CONFIRM moving to "3", and to "2" after sendReimbursement. The second
 * test splits the order into rows of 60 and 40 and still expects a one-order head. One JdVopServer
 * serves the whole class, started before the first test and stopped after the last.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.stub.jd.JdVopServer;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * A JD external bill (one shop order of 100 on both sides): it is reimbursed only once JD has been asked
 * for its invoice, which goes to the JD stand-in with the bill's JD orders.
 */
public class ExternalJdBillTest extends MaterialTestSupport {

	private static JdVopServer jd;

	@Autowired
	private CacheManager cacheManager;

	@BeforeClass
	public static void startJd() throws Exception {
		// Port 18093 is fixed, so only one run of this class can hold it at a time.
		jd = new JdVopServer(18093);
	}

	@AfterClass
	public static void stopJd() {
		jd.stop();
	}

	/**
	 * A random UUID without its four hyphens, giving 32 hex characters; the tests cut 8-character
	 * slices from it for organization and supplier codes.
	 */
	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Returns the raw JSON body of the reimbursement draft for the bill head with this id, under
	 * the signed-in session, so callers can read either $.msg or $.data from it.
	 */
	private String draft(String id) throws Exception {
		return mockMvc.perform(get("/externalBillHead/service/pur/getReimbursement").param("id", id).session(session)).andReturn().getResponse()
				.getContentAsString();
	}

	@Test
	public void jdBillIsReimbursedAfterItsInvoice() throws Exception {
		// The random slice makes the organization new on each run, and the shop order "JD"+org
		// inherits that, so the bill built for this organization and day picks up only the rows
		// inserted here.
		String org = "ORG" + newId().substring(0, 8);
		String supplierCode = "S" + newId().substring(0, 8);
		String order = "JD" + org;
		String supplierId = newId();
		// A noon on a random day up to 6999 days after 2000-01-01; for example nextInt returning
		// 366 gives 2001-01-01 12:00, since 2000 is a leap year.
		LocalDateTime day = LocalDateTime.of(2000, 1, 1, 12, 0).plusDays(ThreadLocalRandom.current().nextInt(7000));
		jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, IS_ENABLE) values (?,?,'京东',1)", supplierId, supplierCode);
		// The voucher points at the company just inserted by id and code and carries purchase
		// order 4500000001, which is later expected as the invoice's PO_NO.
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, IN_THE_ORGANIZATION_ID, BILL_TYPE, BILL_FLAG, IS_ENABLE, IS_LATEST, INPUT_DATE, SHOP_ORDER_NO,"
				+ " ORDER_AMOUNT, MATERIAL_QUANTITY, SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE, SORT_KEY, PURCHASE_ORDER_NO) values (?,?,'2',0,1,1,?,?,100,1,?,?,'K1','4500000001')",
				newId(), org, Timestamp.valueOf(day), order, supplierId, supplierCode);
		// The order's T_JINGDONG_BILL_INFO row has the same order number, the same amount of 100
		// and the same time as the voucher, with BILL_STATUS 0.
		jdbcTemplate.update("insert into T_JINGDONG_BILL_INFO (ID, ORDER_NO, ORDER_AMOUNT, ORDER_COMPLETION_TIME, ORDER_STATUS, BILL_STATUS) values (?,?,100,?,'已完成',0)",
				newId(), order, Timestamp.valueOf(day));
		jdbcTemplate.update("insert into T_TICKET_COLLECTOR (ID, INSTITUTIONS_ID, ADDRESS_TYPE, CONSIGNEE, ADDRESS) values (?,?,'2','收票人','上海')", newId(), org);
		// These rows bypassed the services, so cached voucher reads are dropped before the bill is
		// built from them.
		cacheManager.getCache("billVoucher").clear();

		Map<String, Object> vo = new HashMap<>();
		vo.put("type", "2");
		vo.put("inTheOrganizationId", org);
		// The window runs from 00:00 to 23:59 of the chosen day in epoch milliseconds, so the
		// voucher stamped at 12:00 falls inside it.
		vo.put("startTime", Timestamp.valueOf(day.toLocalDate().atStartOfDay()).getTime());
		vo.put("endTime", Timestamp.valueOf(day.toLocalDate().atTime(23, 59)).getTime());
		String id = read(postJson("/externalBillHead/service/pur/createExternalBill", vo), "$.data");
		// For one order whose voucher and T_JINGDONG_BILL_INFO amounts are both 100, the new head
		// is expected to have DOCUMENT_START "1".
		assertEquals("1", jdbcTemplate.queryForObject("select DOCUMENT_START from T_EXTERNAL_BILL_HEAD where ID = ?", String.class, id));
		// Confirming alone is not enough: the draft asked for right afterwards is refused with the
		// not-yet-invoiced message.
		postJson("/externalBillHead/service/confirmExternalBill", Arrays.asList(id));
		assertEquals("京东订单尚未开票，操作失败", read(draft(id), "$.msg"));

		// The first invoice request succeeds and moves the head's IS_CONFIRM to "3".
		assertEquals("200", read(postJson("/externalBillHead/service/createJingDongInvoiceInfo", Arrays.asList(id)), "$.code"));
		assertEquals("3", jdbcTemplate.queryForObject("select IS_CONFIRM from T_EXTERNAL_BILL_HEAD where ID = ?", String.class, id));
		Map<String, Object> invoice = jdbcTemplate.queryForMap("select * from T_JINGDONG_INVOICE where EXTERNAL_BILL_ID = ?", id);
		// The stored columns must come back as strings for this list to equal the expected shop
		// order, purchase order and "true".
		assertEquals(Arrays.asList(order, "4500000001", "true"), Arrays.asList(invoice.get("SUPPLIER_ORDER"), invoice.get("PO_NO"), invoice.get("INVOICE_STATE")));
		// A second invoice request is refused with the unconfirmed-bill message, because
		// IS_CONFIRM is now "3".
		assertEquals("尚未确认的对账单，操作失败", read(postJson("/externalBillHead/service/createJingDongInvoiceInfo", Arrays.asList(id)), "$.msg"));

		// Once the invoice exists the draft is returned; businessBook and applyWorkNum are filled
		// in before it is sent.
		Map<String, Object> reimbursement = read(draft(id), "$.data");
		reimbursement.put("businessBook", "1000");
		reimbursement.put("applyWorkNum", "E001");
		assertEquals("200", read(postJson("/externalBillHead/service/sendReimbursement", reimbursement), "$.code"));
		// After sending, IS_CONFIRM changes from "3" to "2".
		assertEquals("2", jdbcTemplate.queryForObject("select IS_CONFIRM from T_EXTERNAL_BILL_HEAD where ID = ?", String.class, id));
	}

	@Test
	public void anOrderOfTwoJdRowsMatchingItsVoucherIsNormal() throws Exception {
		String org = "ORG" + newId().substring(0, 8);
		String order = "JD" + org;
		String supplierId = newId();
		LocalDateTime day = LocalDateTime.of(2000, 1, 1, 12, 0).plusDays(ThreadLocalRandom.current().nextInt(7000));
		jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, IS_ENABLE) values (?,?,'京东',1)", supplierId, "S" + org);
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, IN_THE_ORGANIZATION_ID, BILL_TYPE, BILL_FLAG, IS_ENABLE, IS_LATEST, INPUT_DATE, SHOP_ORDER_NO,"
				+ " ORDER_AMOUNT, MATERIAL_QUANTITY, SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE, SORT_KEY, PURCHASE_ORDER_NO) values (?,?,'2',0,1,1,?,?,100,1,?,?,'K1','4500000001')",
				newId(), org, Timestamp.valueOf(day), order, supplierId, "S" + org);
		// Two T_JINGDONG_BILL_INFO rows of 60 and 40 for the same order add up to the voucher's
		// 100.
		for (int amount : new int[] { 60, 40 }) {
			jdbcTemplate.update("insert into T_JINGDONG_BILL_INFO (ID, ORDER_NO, ORDER_AMOUNT, ORDER_COMPLETION_TIME, ORDER_STATUS, BILL_STATUS) values (?,?,?,?,'已完成',0)",
					newId(), order, amount, Timestamp.valueOf(day));
		}
		cacheManager.getCache("billVoucher").clear();

		Map<String, Object> vo = new HashMap<>();
		vo.put("type", "2");
		vo.put("inTheOrganizationId", org);
		vo.put("startTime", Timestamp.valueOf(day.toLocalDate().atStartOfDay()).getTime());
		vo.put("endTime", Timestamp.valueOf(day.toLocalDate().atTime(23, 59)).getTime());
		String id = read(postJson("/externalBillHead/service/pur/createExternalBill", vo), "$.data");
		Map<String, Object> head = jdbcTemplate.queryForMap("select * from T_EXTERNAL_BILL_HEAD where ID = ?", id);
		// All three counters are "1": the order split over two rows still counts as a single
		// order.
		assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(head.get("DOCUMENT_START"), head.get("SYSTEM_NUMBER"), head.get("BUSINESS_NUMBER")));
	}
}
