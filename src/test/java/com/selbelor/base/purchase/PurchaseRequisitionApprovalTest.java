package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A requisition is created, budget-checked and submitted through its routes; the expense application
 * then waits in the program's workflow (process purchase_requisition), whose outcome the requisition takes.
 */
public class PurchaseRequisitionApprovalTest extends PurchaseTestSupport {

	/**
	 * Returns a submitted requisition. The budget check must first move it to status 2, and the
	 * assertion stops here if it does not.
	 */
	private String submitted() throws Exception {
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		postJson("/purchaseRequisition/service/budgetCheck?id=" + id, null);
		assertEquals(2, requisitionRow(id).get("APPLY_STATUS_CODE"));
		postJson("/purchaseRequisition/service/approve?id=" + id, null);
		return id;
	}

	@Test
	public void approvalOutcomeIsTheRequisitionsStatus() throws Exception {
		String passed = submitted(), refused = submitted();
		// The expense application number is "BEP" followed by the requisition's apply number.
		assertEquals("BEP" + requisitionRow(passed).get("APPLY_NO"), requisitionRow(passed).get("BEP_APPLY_NO"));
		// The workflow task is found by the apply number as business key. Passing gives status 6,
		// refusing gives 7.
		complete((String) requisitionRow(passed).get("APPLY_NO"), true);
		complete((String) requisitionRow(refused).get("APPLY_NO"), false);
		assertEquals(6, requisitionRow(passed).get("APPLY_STATUS_CODE"));
		assertEquals(7, requisitionRow(refused).get("APPLY_STATUS_CODE"));
	}
}
