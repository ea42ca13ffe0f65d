/*
 * Takes a requisition of supplier '1' through create, budget check, approval, workflow completion,
 * conversion to an order, publishing and the supplier's answer. It then reads the resulting order
 * line. orderLine's argument is the orderStatus the supplier posts. 3 goes with the purchaser's
 * to-do list, and 2 goes with building delivery data.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * An approved requisition turned into an order of its supplier and published: refused whole by the
 * supplier, its line waits for the purchaser; confirmed, its line is delivered.
 */
public class RequisitionOrderTest extends PurchaseTestSupport {

	/**
	 * insert ignore keeps rows that other tests or classes inserted before; 'D-PUR-JD' becomes the
	 * initiator department in orderLine.
	 */
	@Before
	public void supplierMaterialAndDepartment() {
		jdbcTemplate.update("insert ignore into T_MATERIAL (ID, PROJECT_ID, MATERIAL_CODE, DESCRIPTION) values ('purchase-m1', ?, 'M-PR1', '打印纸')", projectId);
		jdbcTemplate.update("insert ignore into T_DEPARTMENT (ID, PROJECT_ID, COMPANY_ID, DEPARTMENT_CODE, DEPARTMENT_NAME, DEPARTMENT_TYPE, IS_ENABLE) values ('D-PUR-JD', ?, '1', 'D-PUR-JD', '集团', '1', 1)", projectId);
		jdbcTemplate.update("insert ignore into T_CONTACTS (ID, NAME, SUP_COMPANY_ID, MOBILE_PHONE, IS_ENABLE) values ('purchase-c1', '李四', '1', '13900000000', 1)");
	}

	/** The order line made from an approved requisition of two at 50 from supplier '1', the order published and answered. */
	private String orderLine(int answer) throws Exception {
		Map<String, Object> body = requisition();
		// Replaces the placeholder 'V-initiatorDeptCode' that requisition() fills in, so the
		// initiator belongs to the department inserted above.
		body.put("initiatorDeptCode", "D-PUR-JD");
		String id = read(postJson("/purchaseRequisition/service/create", body), "$.data");
		// Every line of the new head gets supplier '1' and DONATE = 0 before the budget check.
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_ITEM set SUP_COMPANY_ID = '1', SUP_COMPANY_CODE = 'default', SUP_COMPANY_NAME = '供应商',"
				+ " DONATE = 0 where HEAD_ID = ?", id);
		postJson("/purchaseRequisition/service/budgetCheck?id=" + id, null);
		postJson("/purchaseRequisition/service/approve?id=" + id, null);
		String applyNo = (String) requisitionRow(id).get("APPLY_NO");
		complete(applyNo, true);
		postJson("/purchaseRequisition/service/toOrder?id=" + id, null);
		// queryForObject needs exactly one order made from this apply number and throws otherwise.
		String orderId = jdbcTemplate.queryForObject("select ID from T_PURCHASE_ORDER where PURCHASE_APPLY_NO = ?", String.class, applyNo);
		// send takes a list of order IDs.
		postJson("/purchaseOrderHeader/service/send", Collections.singletonList(orderId));
		Map<String, Object> answered = new HashMap<>();
		answered.put("id", orderId);
		answered.put("supCompanyId", "1");
		answered.put("supCompanySrmCode", "default");
		answered.put("orderStatus", answer);
		postJson("/supplierOrder/service/supplierOrderRefuseOrComfirm", Collections.singletonList(answered));
		// Assumes the order has exactly one line, matching the single line of requisition().
		return jdbcTemplate.queryForObject("select ID from T_PURCHASE_ORDER_ITEM where ORDER_ID = ?", String.class, orderId);
	}

	@Test
	public void aWhollyRefusedOrdersLineWaitsForThePurchaser() throws Exception {
		String itemId = orderLine(3);
		String todo = postJson("/purchaseOrderItem/service/findTodoItemForQuantity", Collections.singletonMap("id_$_eq", itemId));
		// The list must be exactly this one ID, not merely contain it.
		assertEquals(Collections.singletonList(itemId), read(todo, "$.data.queryResult[*].id"));
	}

	@Test
	public void aConfirmedOrdersLineIsDelivered() throws Exception {
		String itemId = orderLine(2);
		String preview = postJson("/deliveryOrder/service/createDeliveryData", Collections.singletonList(itemId));
		// Two at 50 gives a tax amount of 100; the delta of 0 demands an exact match.
		assertEquals(100.0, ((Number) read(preview, "$.data.items[0].taxAmount")).doubleValue(), 0);
	}
}
