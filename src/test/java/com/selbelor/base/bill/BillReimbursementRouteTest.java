/*
 * Saves a purchaser's bill of one voucher, confirms it, and drives its reimbursement through the
 * routes. The test reads the draft, completes it, sends it, reads it again, and sends it a second
 * time. The second send must be refused, which shows a bill is reimbursed only once.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A bill the purchaser confirmed is reimbursed from the bill's routes: its draft, sent to BEP
 * once, then read back as sent.
 */
public class BillReimbursementRouteTest extends BillCoreTestSupport {

	/**
	 * The same GET answers the draft before sending and the sent reimbursement afterwards.
	 */
	private String reimbursement(String billId) throws Exception {
		return mockMvc.perform(get("/bill/service/pur/getReimbursement").param("billId", billId).session(session)).andReturn().getResponse()
				.getContentAsString();
	}

	@Test
	public void aConfirmedBillIsReimbursedOnce() throws Exception {
		Map<String, Object> voucher = voucher("113.00", "0.13");
		voucher.put("sortKey", "K1"); // the invoice line SAP sorts the voucher to, which groups the reimbursement's lines
		String id = purCreate(voucher);
		Map<String, Object> confirm = new HashMap<>();
		confirm.put("ids", Collections.singletonList(id));
		// isOk 1 confirms the bill; BillRulesTest uses 2 to reject one.
		confirm.put("isOk", 1);
		postJson("/bill/service/pur/confirmBill", confirm);

		String json = reimbursement(id);
		// One 113.00 voucher gives a draft total of 113.00 and a single line of the same amount.
		assertAmount("113.00", read(json, "$.data.reimburseAmounts"));
		assertAmount("113.00", read(json, "$.data.reimburseDetails[0].reimburseAmount"));
		Map<String, Object> draft = read(json, "$.data");
		// The test fills in businessBook and applyWorkNum before sending.
		draft.put("businessBook", "1000");
		draft.put("applyWorkNum", "E001");
		assertEquals("200", read(postJson("/bill/service/sendReimbursement", draft), "$.code"));
		Map<String, Object> bill = row("T_BILL", id);
		assertEquals(4, bill.get("PUR_CONFIRM_STATUS"));
		// The bill's BEP_VOUCHER_NO holds the id of the reimbursement row, whose bill number is
		// "BX" followed by its SEQ.
		Map<String, Object> sent = jdbcTemplate.queryForMap("select * from T_REIMBURSEMENT where ID = ?", bill.get("BEP_VOUCHER_NO"));
		assertEquals("BX" + sent.get("SEQ"), sent.get("BILL_NO"));

		json = reimbursement(id);
		assertEquals("2", read(json, "$.data.status"));
		assertEquals(1, ((List<?>) read(json, "$.data.reimburseDetails")).size());
		// Resending the same draft must fail with the refusal message.
		assertRefused(postJson("/bill/service/sendReimbursement", draft), "该单据已报销");
	}
}
