/*
 * Walks one apply bill through its whole life, using BillApplyTestSupport helpers for checked
 * bills, prepare, create, the purchaser update and approval, and reading the tables after each
 * step. Two checked bills feed the bill. The supplier sends it, the purchaser sets the payable
 * amount and pay ways, and the approval passes. The pay ways are then planned, approved and paid
 * one after the other until the bill counts as paid.
 */
package com.selbelor.base.applybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

/**
 * An apply bill made by the supplier from its checked bills, sent, completed by the purchaser with
 * its pay ways, approved, printed, planned and paid.
 */
public class ApplyBillControllerTest extends BillApplyTestSupport {

	@Test
	public void applyBillFromCheckedBillsIsApprovedAndPaid() throws Exception {
		Date posted = DateUtils.addDays(new Date(), -20);
		String first = checkedBill("1000.00", "100.00", posted), second = checkedBill("130.50", null, posted);

		Map<String, Object> vo = prepare(first, second);
		// 1000.00 + 130.50 = 1130.50. The deduction is the 100.00 given on the first checked bill,
		// and at this stage amountPayable still equals the total.
		assertEquals(0, new BigDecimal("1130.50").compareTo(new BigDecimal(vo.get("applyBillTotalPayment").toString())));
		assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(vo.get("deductionTotal").toString())));
		assertEquals(vo.get("applyBillTotalPayment").toString(), vo.get("amountPayable").toString());
		assertEquals("0.13", vo.get("taxRate"));
		assertEquals("银行", vo.get("bankName"));

		String id = create(first, second);
		Map<String, Object> bill = row("T_APPLY_BILL", id);
		assertTrue(((String) bill.get("APPLY_BILL_NO")).startsWith("FK"));
		// APPROVE_STATUS is read here as the string "1", while the send and apply statuses compare
		// as integers.
		assertEquals("1", bill.get("APPROVE_STATUS"));
		assertEquals(0, bill.get("SEND_STATUS"));
		assertEquals(1, row("T_CHECKED_BILL", first).get("APPLY_STATUS"));
		assertNotNull(bill.get("LOAN_MATURITY_DATE"));
		assertEquals(1, ((List<?>) read(postJson("/applyBill/service/findByPageForSupply?pageSize=100", null), "$.data.queryResult[?(@.id == '" + id + "')]")).size());

		postJson("/applyBill/service/send", Collections.singletonList(bill(id, "sendStatus", 0)));
		assertEquals(1, row("T_APPLY_BILL", id).get("SEND_STATUS"));

		// The payable amount of 1069.50 is 1130.50 − 61.00, where 61.00 is the asserted other
		// payment total; the pay ways split it 40/60.
		assertEquals("200", read(updateForPur(id, "1069.50", "30.50", "40", "60"), "$.code"));
		bill = row("T_APPLY_BILL", id);
		assertEquals(0, new BigDecimal("1069.50").compareTo((BigDecimal) bill.get("AMOUNT_PAYABLE")));
		assertEquals(0, new BigDecimal("61.00").compareTo((BigDecimal) bill.get("OTHER_PAYMENT_TOTAL")));
		List<Map<String, Object>> payWays = jdbcTemplate.queryForList("select * from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ? order by PAY_RATIO", id);
		// Ordered by ratio, the first row is the 40% way: 1069.50 × 0.40 = 427.80.
		assertEquals(0, new BigDecimal("427.80").compareTo((BigDecimal) payWays.get(0).get("TAX_AMOUNT_PAYABLE")));
		assertEquals(0, payWays.get(0).get("PLAN_STATUS"));

		postJson("/applyBill/service/sendApprove", Collections.singletonList(Collections.singletonMap("id", id)));
		assertEquals("2", row("T_APPLY_BILL", id).get("APPROVE_STATUS"));
		approve((String) bill.get("APPLY_BILL_NO"), true, "同意");
		bill = row("T_APPLY_BILL", id);
		assertEquals("3", bill.get("APPROVE_STATUS"));
		assertTrue(((String) bill.get("APPROVE_RESULT")).contains("同意"));
		// Approval moves both pay ways from plan status 0 to 1.
		assertEquals(2, (int) jdbcTemplate.queryForObject("select count(*) from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ? and PLAN_STATUS = 1", Integer.class, id));

		assertTrue(((String) read(postJson("/applyBill/service/downloadExcelForPur", null), "$.data.fileName")).endsWith(".xls"));
		String printed = postJson("/applyBill/service/print", Collections.singletonList(id));
		assertTrue(((String) read(printed, "$.data.fileName")).endsWith(".pdf"));

		// The aliases give the row maps the keys id and applyBillId, which the pay way endpoints
		// receive.
		List<Map<String, Object>> plans = jdbcTemplate.queryForList("select ID as id, APPLY_BILL_ID as applyBillId from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", id);
		plans.forEach(plan -> plan.put("payPlanDate", new Date()));
		postJson("/applyBillPayWay/service/addToPlan", plans);
		postJson("/applyBillPayWay/service/approval?approval=1", plans);
		List<?> files = read(postJson("/applyBillPayWay/service/print", jdbcTemplate.queryForList(
				"select ID as id, APPLY_BILL_NO as applyBillNo, PLAN_STATUS as planStatus from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", id)), "$.data");
		// Print returns one file per pay way, so two.
		assertEquals(2, files.size());

		plans.forEach(plan -> plan.put("payDate", new Date()));
		postJson("/applyBillPayWay/service/payOrRefuse?payOrRefuse=1", plans.subList(0, 1));
		// Paying one of the two ways gives PAY_STATUS 2; paying the second gives 1, with both ways
		// at plan status 4.
		assertEquals(2, row("T_APPLY_BILL", id).get("PAY_STATUS"));
		postJson("/applyBillPayWay/service/payOrRefuse?payOrRefuse=1", plans.subList(1, 2));
		assertEquals(1, row("T_APPLY_BILL", id).get("PAY_STATUS"));
		assertEquals(2, (int) jdbcTemplate.queryForObject("select count(*) from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ? and PLAN_STATUS = 4", Integer.class, id));
	}
}
