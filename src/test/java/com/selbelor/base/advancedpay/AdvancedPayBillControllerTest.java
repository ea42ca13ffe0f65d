/*
 * Drives the advance-pay bill endpoints over HTTP through BillApplyTestSupport helpers and checks
 * the effects by reading the tables directly. orderLine inserts an order line, create runs prepare
 * and create on it, and bill builds the status payload that the send, approval and confirm actions
 * take. One test walks a bill through to confirmation; the other checks the amount limit and the
 * refusals of actions made in the wrong state. The order line amounts are checked after each step,
 * since creating, editing, deleting and abolishing a bill all move money between
 * ALREADY_APPLY_MONEY and AVAILABLE_APPLY_MONEY.
 */
package com.selbelor.base.advancedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.applybill.BillApplyTestSupport;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * An advance-pay bill the supplier makes on its purchase order lines (their applied and still
 * payable amounts move with it, also when it is edited), sends and the purchaser approves, prints and confirms; and which
 * states the other actions accept.
 */
public class AdvancedPayBillControllerTest extends BillApplyTestSupport {

	/** A purchase order line of the supplier worth the total incl. tax, nothing applied for yet. */
	private String orderLine(String total) {
		String id = newId();
		// Applied money starts at 0 and available money at the full total, so the first prepare
		// offers the whole amount. The order number is "PO" plus the first six characters of the
		// new id.
		jdbcTemplate.update("insert into T_SUPPLIER_ORDER_ITEM (ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, MATERIAL_NAME, SAP_SUP_COMPANY_CODE,"
				+ " PRICE_TAX_TOTAL, PRICE_UNIT, TAX_RATE, ALREADY_APPLY_MONEY, AVAILABLE_APPLY_MONEY) values (?,?,'10','M1','物料','S100',?,'CNY',0.13,0,?)",
				id, "PO" + id.substring(0, 6), total, new BigDecimal(total));
		return id;
	}

	/** Prepares the bill of the lines, enters the advance payments and creates it; returns its id. */
	private String create(List<String> lines, String... payments) throws Exception {
		// prepare is called twice, once for the bill map and once for its item list; the
		// separately read items then replace the list in the map.
		Map<String, Object> vo = read(postJson("/advancedPayBill/service/prepare", lines), "$.data");
		List<Map<String, Object>> items = read(postJson("/advancedPayBill/service/prepare", lines), "$.data.advancedPayBillItemList");
		BigDecimal total = BigDecimal.ZERO;
		// Payment i goes to item i and is added to the sum. For example, "300.00" gives item 0 a
		// payment of 300.00 and an advancedTotalPayment of 300.00. More payments than items throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < payments.length; i++) {
			items.get(i).put("advancedPayment", new BigDecimal(payments[i]));
			total = total.add(new BigDecimal(payments[i]));
		}
		vo.put("advancedPayBillItemList", items);
		vo.put("advancedTotalPayment", total);
		String response = postJson("/advancedPayBill/service/create", vo);
		// The response text serves as the failure message, so a refused create shows its reason.
		assertEquals(response, "200", read(response, "$.code"));
		// queryForObject needs exactly one enabled bill item on the first line, so any earlier
		// bill on that line must no longer be enabled.
		return jdbcTemplate.queryForObject("select ADVANCED_PAY_BILL_ID from T_ADVANCED_PAY_BILL_ITEM where PURCHASE_ITEM_ID = ? and IS_ENABLE = 1",
				String.class, lines.get(0));
	}

	/** The bill as the list page sends it back. */
	private Map<String, Object> bill(String id) {
		// Copies only the id, number, send status and confirm status. Status actions get this map,
		// while print, delete and purchaser abolish get bare ids.
		Map<String, Object> row = row("T_ADVANCED_PAY_BILL", id), bill = new HashMap<>();
		bill.put("id", id);
		bill.put("advancedBillNo", row.get("ADVANCED_BILL_NO"));
		bill.put("sendStatus", row.get("SEND_STATUS"));
		bill.put("confirmStatus", row.get("CONFIRM_STATUS"));
		return bill;
	}

	@Test
	public void advancePayBillIsApprovedPrintedAndConfirmed() throws Exception {
		String line = orderLine("1000.00");
		Map<String, Object> prepared = read(postJson("/advancedPayBill/service/prepare", Collections.singletonList(line)), "$.data");
		assertEquals(0.13, ((Number) prepared.get("taxRate")).doubleValue(), 0);
		assertEquals(1000.0, ((Number) read(postJson("/advancedPayBill/service/prepare", Collections.singletonList(line)),
				"$.data.advancedPayBillItemList[0].availableApplyMoney")).doubleValue(), 0);

		// Applying 300.00 of 1000.00 leaves 300 applied and 1000 − 300 = 700 available on the
		// line.
		String id = create(Collections.singletonList(line), "300.00");
		assertTrue(((String) row("T_ADVANCED_PAY_BILL", id).get("ADVANCED_BILL_NO")).startsWith("YF"));
		Map<String, Object> orderLine = row("T_SUPPLIER_ORDER_ITEM", line);
		assertEquals(0, new BigDecimal("300").compareTo((BigDecimal) orderLine.get("ALREADY_APPLY_MONEY")));
		assertEquals(0, new BigDecimal("700").compareTo((BigDecimal) orderLine.get("AVAILABLE_APPLY_MONEY")));

		postJson("/advancedPayBill/service/send", Collections.singletonList(bill(id)));
		assertEquals(1, row("T_ADVANCED_PAY_BILL", id).get("SEND_STATUS"));
		// The JSONPath filter returns every list row with this id, so a size of 1 means the sent
		// bill is listed exactly once.
		assertEquals(1, ((List<?>) read(postJson("/advancedPayBill/service/findByPage?pageSize=100", null), "$.data.queryResult[?(@.id == '" + id + "')]")).size());
		// Printing is refused while the bill has not passed approval.
		assertTrue(postJson("/advancedPayBill/service/print", Collections.singletonList(id)).contains("只有审核通过才能进行打印"));

		postJson("/advancedPayBill/service/sendApprove", Collections.singletonList(bill(id)));
		// Bill status values seen here: 2 after sendApprove, 3 after approval and 7 after confirm;
		// the item row also moves to 3.
		assertEquals(2, row("T_ADVANCED_PAY_BILL", id).get("APPROVE_STATUS"));
		approve((String) row("T_ADVANCED_PAY_BILL", id).get("ADVANCED_BILL_NO"), true, "同意");
		assertEquals(3, row("T_ADVANCED_PAY_BILL", id).get("APPROVE_STATUS"));
		assertEquals(3, jdbcTemplate.queryForObject("select APPROVE_STATUS from T_ADVANCED_PAY_BILL_ITEM where ADVANCED_PAY_BILL_ID = ?", Integer.class, id).intValue());
		assertTrue(((String) read(postJson("/advancedPayBill/service/print", Collections.singletonList(id)), "$.data.fileName")).endsWith(".pdf"));
		assertTrue(((String) read(postJson("/advancedPayBill/service/exportBySelected", Collections.singletonList(id)), "$.data.fileName")).endsWith(".xls"));

		postJson("/advancedPayBill/service/confirm", Collections.singletonList(bill(id)));
		assertEquals(1, row("T_ADVANCED_PAY_BILL", id).get("CONFIRM_STATUS"));
		assertEquals(7, row("T_ADVANCED_PAY_BILL", id).get("APPROVE_STATUS"));
		// A second confirm is refused as already confirmed.
		assertTrue(postJson("/advancedPayBill/service/confirm", Collections.singletonList(bill(id))).contains("已确认"));
	}

	@Test
	public void amountsAndStatesAreChecked() throws Exception {
		String line = orderLine("500.00");
		Map<String, Object> vo = read(postJson("/advancedPayBill/service/prepare", Collections.singletonList(line)), "$.data");
		List<Map<String, Object>> items = read(postJson("/advancedPayBill/service/prepare", Collections.singletonList(line)), "$.data.advancedPayBillItemList");
		// 500.01 exceeds the 500.00 available by 0.01, so create is refused.
		items.get(0).put("advancedPayment", new BigDecimal("500.01"));
		vo.put("advancedPayBillItemList", items);
		assertTrue(postJson("/advancedPayBill/service/create", vo).contains("不能大于可申请预付款金额"));

		String unsent = create(Collections.singletonList(line), "200.00");
		Map<String, Object> detail = read(postJson("/advancedPayBill/service/findAdvancedBillDetailById?id=" + unsent, null), "$.data");
		List<Map<String, Object>> detailItems = read(postJson("/advancedPayBill/service/findAdvancedBillDetailById?id=" + unsent, null), "$.data.advancedPayBillItemList");
		// Editing the payment from 200 to 250 leaves 500 − 250 = 250 available, not 300 − 250, so
		// modify works from the new amount rather than stacking on the old one.
		detailItems.get(0).put("advancedPayment", new BigDecimal("250.00"));
		detail.put("advancedPayBillItemList", detailItems);
		postJson("/advancedPayBill/service/modify", detail);
		assertEquals(0, new BigDecimal("250").compareTo((BigDecimal) row("T_SUPPLIER_ORDER_ITEM", line).get("AVAILABLE_APPLY_MONEY")));
		assertEquals(0, new BigDecimal("250").compareTo(jdbcTemplate.queryForObject(
				"select ADVANCED_PAYMENT from T_ADVANCED_PAY_BILL_ITEM where ADVANCED_PAY_BILL_ID = ?", BigDecimal.class, unsent)));
		// Abolish is refused for an unsent bill, while deleting it disables the bill and returns
		// the whole 500 to the line.
		assertTrue(postJson("/advancedPayBill/service/abolish", Collections.singletonList(bill(unsent))).contains("未发布"));
		postJson("/advancedPayBill/service/deleteByIds", Collections.singletonList(unsent));
		assertEquals(0, row("T_ADVANCED_PAY_BILL", unsent).get("IS_ENABLE"));
		assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) row("T_SUPPLIER_ORDER_ITEM", line).get("ALREADY_APPLY_MONEY")));
		assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) row("T_SUPPLIER_ORDER_ITEM", line).get("AVAILABLE_APPLY_MONEY")));

		String refused = create(Collections.singletonList(line), "100.00");
		postJson("/advancedPayBill/service/send", Collections.singletonList(bill(refused)));
		// Once the bill is sent, delete is refused, and purchaser abolish is refused until the
		// bill is rejected.
		assertTrue(postJson("/advancedPayBill/service/deleteByIds", Collections.singletonList(refused)).contains("已发布"));
		assertTrue(postJson("/advancedPayBill/service/abolishForPur", Collections.singletonList(refused)).contains("只有已驳回的单据才可以作废"));
		postJson("/advancedPayBill/service/sendApprove", Collections.singletonList(bill(refused)));
		// Once the bill is submitted for approval, reject is refused, since only unapproved bills
		// may be rejected.
		assertTrue(postJson("/advancedPayBill/service/reject", Collections.singletonList(bill(refused))).contains("只能拒绝未审核的单据"));
		approve((String) row("T_ADVANCED_PAY_BILL", refused).get("ADVANCED_BILL_NO"), false, "不同意");
		// A refused approval sets status 4. Abolishing then sets 5 and returns the 100, leaving
		// 500 available again.
		assertEquals(4, row("T_ADVANCED_PAY_BILL", refused).get("APPROVE_STATUS"));
		postJson("/advancedPayBill/service/abolishForPur", Collections.singletonList(refused));
		assertEquals(5, row("T_ADVANCED_PAY_BILL", refused).get("APPROVE_STATUS"));
		assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) row("T_SUPPLIER_ORDER_ITEM", line).get("AVAILABLE_APPLY_MONEY")));
	}
}
