package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.bill.service.impl.PaymentStatusUpdateServiceImpl;
import com.selbelor.base.material.MaterialTestSupport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * BEP's payment status of a reimbursement, pushed through the SinoLife client's result hook: paid (Y) or
 * not (N) is kept on the reimbursement of that voucher number; other statuses and unknown numbers are
 * answered N.
 */
public class BillPaymentStatusTest extends MaterialTestSupport {

	@Autowired
	private PaymentStatusUpdateServiceImpl paymentStatusUpdate;

	private Map<String, Object> push(String bepVoucherNo, String paymentStatus) throws Exception {
		Map<String, Object> pushed = new HashMap<>();
		pushed.put("bepVoucherNo", bepVoucherNo);
		pushed.put("paymentStatus", paymentStatus);
		// The push goes straight to the service's result hook; p_flag is its answer.
		return paymentStatusUpdate.processResult(pushed);
	}

	@Test
	public void paymentStatusIsKeptOnTheReimbursement() throws Exception {
		String id = UUID.randomUUID().toString().replace("-", ""), voucherNo = "BX" + id.substring(0, 10);
		jdbcTemplate.update("insert into T_REIMBURSEMENT (ID, BILL_NO) values (?, ?)", id, voucherNo);

		// An accepted push is answered Y even when the status pushed is N.
		assertEquals("Y", push(voucherNo, "N").get("p_flag"));
		assertEquals("N", jdbcTemplate.queryForObject("select FBK1 from T_REIMBURSEMENT where ID = ?", String.class, id));
		assertEquals("Y", push(voucherNo, "Y").get("p_flag"));
		assertEquals("Y", jdbcTemplate.queryForObject("select FBK1 from T_REIMBURSEMENT where ID = ?", String.class, id));

		// An unknown status (X) or an unknown voucher number is answered N, and FBK1 keeps the
		// last accepted status Y.
		assertEquals("N", push(voucherNo, "X").get("p_flag"));
		assertEquals("N", push("BX-unknown", "Y").get("p_flag"));
		assertEquals("Y", jdbcTemplate.queryForObject("select FBK1 from T_REIMBURSEMENT where ID = ?", String.class, id));
	}
}
