/*
 * Checks the guards of the apply bill and pay way endpoints: each test puts a bill into a given
 * state, asserts the refusal text, then checks the state changes the allowed calls make.
 * sentBillWithPayWays and approvedBill build on each other. A 200.00 checked bill is made into a
 * bill, sent and given one pay way of 100%, and approvedBill also submits and approves it.
 * assertRefused matches refusals by part of the response message, and states are read straight
 * from the tables.
 */
package com.selbelor.base.applybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Which states each apply bill action accepts, the refused approval, the pay permission, and the pay
 * plan states of the pay ways.
 */
public class ApplyBillRulesTest extends BillApplyTestSupport {

	private String sentBillWithPayWays() throws Exception {
		String id = create(checkedBill("200.00", null, new Date()));
		// The payload carries the send status the bill has before the call: 0 here, and 1 when
		// submitting for approval below.
		postJson("/applyBill/service/send", Collections.singletonList(bill(id, "sendStatus", 0)));
		// One pay way at 100% with no other payment, so the whole 200.00 is payable.
		updateForPur(id, "200.00", "0", "100");
		return id;
	}

	private String approvedBill() throws Exception {
		String id = sentBillWithPayWays();
		postJson("/applyBill/service/sendApprove", Collections.singletonList(bill(id, "sendStatus", 1)));
		approve((String) row("T_APPLY_BILL", id).get("APPLY_BILL_NO"), true, "同意");
		return id;
	}

	private void assertRefused(String response, String message) {
		// The whole response serves as the failure message, so an unexpected answer shows up in
		// the report.
		assertTrue(response, response.contains(message));
	}

	@Test
	public void checkedBillsAreAppliedForOnceAtTheirTotal() throws Exception {
		String checked = checkedBill("500.00", "20.00", new Date());
		Map<String, Object> changed = prepare(checked);
		create(checked);
		// A fresh prepare on a checked bill that has already been applied for is refused at
		// create.
		assertRefused(postJson("/applyBill/service/create", prepare(checked)), "已经被生成付款申请单");

		String other = checkedBill("80.00", null, new Date());
		changed = prepare(other);
		// The checked bill total changes from 80 to 81 after prepare, so create with the stale map
		// is refused because the amount changed.
		jdbcTemplate.update("update T_CHECKED_BILL set CHECKED_BILL_TOTAL_PAYMENT = 81 where ID = ?", other);
		assertRefused(postJson("/applyBill/service/create", changed), "金额发生改变");
	}

	@Test
	public void payWaysMustAddUpToAHundredPercent() throws Exception {
		String id = create(checkedBill("100.00", null, new Date()));
		// Pay ways of 50% + 40% = 90% are refused with code 500 and no pay way row is kept, so
		// submission for approval asks for the pay ways first.
		assertEquals("500", read(updateForPur(id, "100.00", "0", "50", "40"), "$.code"));
		assertEquals(0, (int) jdbcTemplate.queryForObject("select count(*) from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", Integer.class, id));
		assertRefused(postJson("/applyBill/service/sendApprove", Collections.singletonList(bill(id, "sendStatus", 0))), "先填写付款方式");
	}

	@Test
	public void refusedApprovalFreesTheCheckedBillsAndMayBeAbolished() throws Exception {
		String id = sentBillWithPayWays();
		String checked = (String) jdbcTemplate.queryForObject("select CHECKED_BILL_ID from T_APPLY_BILL_ITEM where APPLY_BILL_ID = ?", String.class, id);
		// Purchaser abolish needs a refused approval; at this point the bill has only been sent.
		assertRefused(postJson("/applyBill/service/abolishForPur", Collections.singletonList(id)), "只有审批驳回的单据才可以作废");

		postJson("/applyBill/service/sendApprove", Collections.singletonList(bill(id, "sendStatus", 1)));
		// A bill waiting for approval cannot be submitted again.
		assertRefused(postJson("/applyBill/service/sendApprove", Collections.singletonList(bill(id, "sendStatus", 1))), "只能提交未审核或已驳回");
		approve((String) row("T_APPLY_BILL", id).get("APPLY_BILL_NO"), false, "金额不对");
		assertEquals("4", row("T_APPLY_BILL", id).get("APPROVE_STATUS"));
		// A refused approval sets status "4" and sets the checked bill back to APPLY_STATUS 0.
		assertEquals(0, row("T_CHECKED_BILL", checked).get("APPLY_STATUS"));

		postJson("/applyBill/service/abolishForPur", Collections.singletonList(id));
		assertEquals("5", row("T_APPLY_BILL", id).get("APPROVE_STATUS"));
	}

	@Test
	public void approvedBillsAreNeitherRejectedNorAbolishedAndOnlyFinancePays() throws Exception {
		String id = approvedBill();
		assertRefused(postJson("/applyBill/service/reject", Collections.singletonList(bill(id, "sendStatus", 1))), "包含已审核的数据");
		assertRefused(postJson("/applyBill/service/abolish", Collections.singletonList(bill(id, "sendStatus", 1))), "包含已审核的数据");

		assertRefused(postJson("/applyBill/service/pay", Collections.singletonList(id)), "没有权限");
		// insert ignore leaves an existing row alone. The finally block removes the role even if
		// pay fails, so later tests run without it, and clearCaches() follows each change to the
		// role table.
		jdbcTemplate.update("insert ignore into T_USER_ROLE (ID, USER_ID, ROLE_ID) values ('billapply-finance', '1', 'financeDept')");
		clearCaches();
		try {
			postJson("/applyBill/service/pay", Collections.singletonList(id));
		} finally {
			jdbcTemplate.update("delete from T_USER_ROLE where ID = 'billapply-finance'");
			clearCaches();
		}
		Map<String, Object> bill = row("T_APPLY_BILL", id);
		// Paying the single 100% way pays the bill in full: PAY_STATUS 1, 200 paid and plan status
		// 4. Printing is then refused.
		assertEquals(1, bill.get("PAY_STATUS"));
		assertEquals(0, new BigDecimal("200").compareTo((BigDecimal) bill.get("PAID_AMOUNT")));
		assertEquals(4, jdbcTemplate.queryForObject("select PLAN_STATUS from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", Integer.class, id).intValue());
		assertRefused(postJson("/applyBill/service/print", Collections.singletonList(id)), "已付款状态不能进行打印");
	}

	@Test
	public void onlyUnsentBillsAreDeleted() throws Exception {
		String sent = sentBillWithPayWays();
		// A sent bill blocks deletion, while an unsent one is disabled and its checked bill is set
		// back to APPLY_STATUS 0.
		assertRefused(postJson("/applyBill/service/deleteByIds", Collections.singletonList(sent)), "存在已发送单据");

		String checked = checkedBill("60.00", null, new Date());
		String unsent = create(checked);
		postJson("/applyBill/service/deleteByIds", Collections.singletonList(unsent));
		assertEquals(0, row("T_APPLY_BILL", unsent).get("IS_ENABLE"));
		assertEquals(0, row("T_CHECKED_BILL", checked).get("APPLY_STATUS"));
	}

	@Test
	public void payPlansMoveThroughTheirStates() throws Exception {
		String unapproved = sentBillWithPayWays();
		List<Map<String, Object>> plans = jdbcTemplate.queryForList(
				"select ID as id, APPLY_BILL_ID as applyBillId from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", unapproved);
		plans.forEach(plan -> plan.put("payPlanDate", new Date()));
		// Plans are refused for a bill that has not passed approval.
		assertRefused(postJson("/applyBillPayWay/service/addToPlan", plans), "未审核通过");

		String id = approvedBill();
		plans = jdbcTemplate.queryForList("select ID as id, APPLY_BILL_ID as applyBillId from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", id);
		plans.forEach(plan -> plan.put("payPlanDate", new Date()));
		// The pay way steps must come in order: approval before addToPlan is refused, adding the
		// same ways twice is refused, and payment before approval is refused.
		assertRefused(postJson("/applyBillPayWay/service/approval?approval=1", plans), "未加入到计划");
		postJson("/applyBillPayWay/service/addToPlan", plans);
		assertRefused(postJson("/applyBillPayWay/service/addToPlan", plans), "无法重复添加");
		assertRefused(postJson("/applyBillPayWay/service/payOrRefuse?payOrRefuse=1", plans), "采购主管未确认");
		postJson("/applyBillPayWay/service/approval?approval=1", plans);
		postJson("/applyBillPayWay/service/payOrRefuse?payOrRefuse=0", plans);
		// payOrRefuse=0 refuses the payment and the way goes back to plan status 1; queryForObject
		// works here because the bill has exactly one pay way.
		assertEquals(1, jdbcTemplate.queryForObject("select PLAN_STATUS from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", Integer.class, id).intValue());
	}

	@Test
	public void aBillWhoseEnabledPayWaysAreAllPaidIsPaid() throws Exception {
		String id = approvedBill();
		List<Map<String, Object>> plans = jdbcTemplate.queryForList("select ID as id, APPLY_BILL_ID as applyBillId from T_APPLY_BILL_PAY_WAY where APPLY_BILL_ID = ?", id);
		// The extra way is disabled and inserted after plans were read, so it is never paid, yet
		// the bill still counts as paid; disabled ways are left out of the check.
		jdbcTemplate.update("insert into T_APPLY_BILL_PAY_WAY (ID, APPLY_BILL_ID, IS_ENABLE, PLAN_STATUS) values (?,?,0,0)", newId(), id);
		plans.forEach(plan -> plan.put("payPlanDate", new Date()));
		postJson("/applyBillPayWay/service/addToPlan", plans);
		postJson("/applyBillPayWay/service/approval?approval=1", plans);
		plans.forEach(plan -> plan.put("payDate", new Date()));
		postJson("/applyBillPayWay/service/payOrRefuse?payOrRefuse=1", plans);
		assertEquals(1, row("T_APPLY_BILL", id).get("PAY_STATUS"));
	}

	@Test
	public void advancePayBillsAreAppliedForOnce() throws Exception {
		String advance = newId();
		// The advance bill is inserted directly with a total of 300 and the number "YF" plus the
		// first eight characters of its id.
		jdbcTemplate.update("insert into T_ADVANCED_PAY_BILL (ID, PROJECT_ID, ADVANCED_BILL_NO, ADVANCED_TOTAL_PAYMENT, UNIT, SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE,"
				+ " SUP_COMPANY_SAP_CODE, IS_ENABLE) values (?,?,?,300,'CNY','1','default','S100',1)", advance, projectId, "YF" + advance.substring(0, 8));
		Map<String, Object> vo = read(postJson("/applyBill/service/advancePrepare", Collections.singletonList(advance)), "$.data");
		assertEquals(0, new BigDecimal("300").compareTo(new BigDecimal(vo.get("amountPayable").toString())));
		// The advance bill number fills the checked bill number slot of the prepared item.
		assertEquals("YF" + advance.substring(0, 8), read(postJson("/applyBill/service/advancePrepare", Collections.singletonList(advance)), "$.data.applyBillItemList[0].checkedBillNo"));

		assertEquals("200", read(postJson("/applyBill/service/advanceCreate", vo), "$.code"));
		// Creating marks the advance bill PAYMENT_STATUS 1 and stores one apply item that points
		// at it through CHECKED_BILL_ID; a second create with the same map is refused.
		assertEquals(1, row("T_ADVANCED_PAY_BILL", advance).get("PAYMENT_STATUS"));
		assertEquals(1, (int) jdbcTemplate.queryForObject("select count(*) from T_APPLY_BILL_ITEM where CHECKED_BILL_ID = ?", Integer.class, advance));
		clearCaches();
		assertRefused(postJson("/applyBill/service/advanceCreate", vo), "已经被生成付款申请单");
	}
}
