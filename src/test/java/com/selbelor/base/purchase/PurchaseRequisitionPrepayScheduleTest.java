package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.purchase.schedule.PurchaseRequisitionPrepayScheduleImpl;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The prepay job (row PURCHASE_REQUISITION_PREPAY of db/schedule.sql) takes up the requisitions whose
 * prepayment failed: their ordered lines' budget is occupied in BEP, then the prepayment is started again;
 * a requisition BEP still refuses (no expense application number) stays failed for the next run.
 */
public class PurchaseRequisitionPrepayScheduleTest extends PurchaseTestSupport {

	@Autowired
	private PurchaseRequisitionPrepayScheduleImpl schedule;

	/** A requisition whose line was ordered, its prepayment failed (16). */
	private String prepayFailed(String bepApplySn) throws Exception {
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		// Status 16 is prepay failed. A null BEP_APPLY_SN is the case BEP refuses.
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_HEAD set APPLY_STATUS_CODE = 16, BEP_APPLY_NO = ?, BEP_APPLY_SN = ? where ID = ?",
				"BEP-" + id, bepApplySn, id);
		// An ordered line with a prepayment of 100 whose budget is not yet frozen
		// (BEP_BUDGET_FROZEN 0).
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_ITEM set PUR_ORDER_NO = ?, PUR_ORDERING_DATE = now(), PREPAY = 1, PREPAY_AMOUNT = 100,"
				+ " BEP_BUDGET_FROZEN = 0 where HEAD_ID = ?", "PO-" + id.substring(0, 8), id);
		return id;
	}

	private Map<String, Object> line(String id) {
		return jdbcTemplate.queryForMap("select * from T_PURCHASE_REQUISITION_ITEM where HEAD_ID = ?", id);
	}

	@Test
	public void failedPrepaymentsAreTakenUpAgain() throws Exception {
		String ready = prepayFailed("EA-" + newId().substring(0, 8));
		String refused = prepayFailed(null);

		schedule.prepay();

		assertEquals(1, line(ready).get("BEP_BUDGET_FROZEN"));
		assertEquals(14, requisitionRow(ready).get("APPLY_STATUS_CODE"));
		assertEquals(1, requisitionRow(ready).get("PREPAY_STATUS"));

		// The budget is frozen even for the refused requisition. Only restarting the prepayment
		// fails, so it stays at 16.
		assertEquals(1, line(refused).get("BEP_BUDGET_FROZEN"));
		assertEquals(16, requisitionRow(refused).get("APPLY_STATUS_CODE"));
	}
}
