/*
 * Before each test, writes an external bill head with one item of 80 and a reimbursement in status
 * "2" that is linked both ways (head REIMBURSEMENT_ID, reimbursement BUSINESS_ID), with one detail
 * and one file. The first test feeds approval results straight into
 * ReimbursementImpl.processResult. It reads the status from the table and through the bill's
 * getReimbursement route: "Y" gives "1" and "N" gives "0". The second test reads the reimbursement
 * back by route and posts it to /reimbursement/service/sendReimbursement, which is refused unless
 * the reimbursement is rejected and its amount is still 80.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbelor.base.bill.service.impl.ReimbursementImpl;
import com.selbelor.base.material.MaterialTestSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A reimbursement of an external bill (one row of 80) in approval at BEP: the approval result BEP pushes
 * back through the program's result hook, and the sending again of a rejected one from the reimbursement
 * routes.
 */
public class ReimbursementTest extends MaterialTestSupport {

	/**
	 * Called directly rather than through a route, as the receiver of approval results.
	 */
	@Autowired
	private ReimbursementImpl approvalResult;

	/**
	 * The T_REIMBURSEMENT row id; headId is its bill head and billNo the number that approval
	 * results are matched by.
	 */
	private String id;

	private String headId;

	private String billNo;

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	@Before
	public void reimbursementInApproval() {
		headId = newId();
		id = newId();
		billNo = "BX" + newId().substring(0, 10);
		// IS_CONFIRM '2' and REIMBURSEMENT_ID linking to the reimbursement let the bill route find
		// and show its status.
		jdbcTemplate.update("insert into T_EXTERNAL_BILL_HEAD (ID, BUSINESS_TYPE, IS_CONFIRM, REIMBURSEMENT_ID, SYSTEM_MONEY) values (?,'1','2',?,80)", headId, id);
		jdbcTemplate.update("insert into T_EXTERNAL_BILL_ITEM (ID, HEAD_ID, ORDER_AMOUNT, SORT_KEY, IS_ENABLE) values (?,?,80,'K1',1)", newId(), headId);
		// STATUS '2' is the in-approval state, and REIMBURSE_AMOUNTS 80 equals the head's
		// SYSTEM_MONEY and its item's amount.
		jdbcTemplate.update("insert into T_REIMBURSEMENT (ID, BUSINESS_ID, BUSINESS_TYPE, STATUS, BILL_NO, BUSINESS_BOOK, APPLY_WORK_NUM, REIMBURSE_AMOUNTS)"
				+ " values (?,?,2,'2',?,'1000','E001',80)", id, headId, billNo);
		jdbcTemplate.update("insert into T_REIMBURSE_DETAIL (ID, REIMBURSE_ID, REIMBURSE_AMOUNT) values (?,?,80)", newId(), id);
		jdbcTemplate.update("insert into T_REIMBURSEMENT_FILE (ID, HEAD_ID, FILE_NAME) values (?,?,'发票.pdf')", newId(), id);
	}

	/**
	 * bepVoucherNo is matched against BILL_NO and applyResult carries "Y" or "N"; the returned map
	 * holds p_flag and, on refusal, message.
	 */
	private Map<String, Object> result(String bepVoucherNo, String applyResult) throws Exception {
		Map<String, Object> push = new HashMap<>();
		push.put("bepVoucherNo", bepVoucherNo);
		push.put("applyResult", applyResult);
		return approvalResult.processResult(push);
	}

	private String status() {
		return jdbcTemplate.queryForObject("select STATUS from T_REIMBURSEMENT where ID = ?", String.class, id);
	}

	private String statusSeenFromTheBill() throws Exception {
		String json = mockMvc.perform(get("/externalBillHead/service/pur/getReimbursement").param("id", headId).session(session)).andReturn().getResponse()
				.getContentAsString();
		return read(json, "$.data.status");
	}

	@Test
	public void approvalResultSetsTheStatus() throws Exception {
		assertEquals("2", statusSeenFromTheBill());
		// p_flag is "Y" for any processed result, including a rejection; the status goes from "2"
		// to "1", then to "0" after "N".
		assertEquals("Y", result(billNo, "Y").get("p_flag"));
		assertEquals("1", status());
		assertEquals("1", statusSeenFromTheBill());
		assertEquals("Y", result(billNo, "N").get("p_flag"));
		assertEquals("0", status());

		// An unknown number ("X" before billNo) and a blank applyResult are each refused with
		// their own message, and the status stays "0".
		assertEquals("bepApplyNo=X" + billNo + "找不到业务单据", result("X" + billNo, "Y").get("message"));
		assertEquals("applyResult不能为空", result(billNo, "").get("message"));
		assertEquals("0", status());
	}

	@Test
	public void onlyARejectedReimbursementIsSentAgain() throws Exception {
		// This route returns the reimbursement with its details and files, so the map resent below
		// carries them too.
		String json = mockMvc.perform(get("/reimbursement/getReimbursementById").param("id", id).session(session)).andReturn().getResponse().getContentAsString();
		assertEquals(80, ((Number) read(json, "$.data.reimburseDetails[0].reimburseAmount")).intValue());
		assertEquals("发票.pdf", read(json, "$.data.reimbursementFiles[0].fileName"));
		Map<String, Object> reimbursement = read(json, "$.data");
		// While the status is "2" a resend is refused.
		assertEquals("报销单未被驳回，不能重新发起", read(postJson("/reimbursement/service/sendReimbursement", reimbursement), "$.msg"));

		// After a rejection the resend is checked against the stored amount: 90 against 80 is
		// refused and the status stays "0".
		result(billNo, "N");
		reimbursement.put("reimburseAmounts", 90);
		String refused = read(postJson("/reimbursement/service/sendReimbursement", reimbursement), "$.msg");
		assertTrue(refused, refused.startsWith("reimburseAmounts 90 differs"));
		assertEquals("0", status());

		reimbursement.put("reimburseAmounts", 80);
		// With 80 it is accepted: STATUS is back to "2", BILL_NO becomes "BX" plus the row's SEQ
		// and differs from the old number, and details and files stay at one each.
		assertEquals("200", read(postJson("/reimbursement/service/sendReimbursement", reimbursement), "$.code"));
		Map<String, Object> stored = jdbcTemplate.queryForMap("select * from T_REIMBURSEMENT where ID = ?", id);
		assertEquals("2", stored.get("STATUS"));
		assertEquals("BX" + stored.get("SEQ"), stored.get("BILL_NO"));
		assertNotEquals(billNo, stored.get("BILL_NO"));
		List<Map<String, Object>> details = jdbcTemplate.queryForList("select * from T_REIMBURSE_DETAIL where REIMBURSE_ID = ?", id);
		assertEquals(1, details.size());
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_REIMBURSEMENT_FILE where HEAD_ID = ?", Integer.class, id));
	}
}
