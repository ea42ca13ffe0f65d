package com.selbelor.base.purchase;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The purchase routes as the signed-in administrator of the purchasing company '1', which also stands
 * as the supplier of the orders (the administrator is both sides' user), with helpers that put orders,
 * supplier orders and their lines into the tables.
 */
public abstract class PurchaseTestSupport extends MaterialTestSupport {

	@Autowired
	private TaskService taskService;

	@Before
	public void economicIssue() {
		jdbcTemplate.update("delete from ECONOMIC_ISSUES_SET_DTL where ECONOMIC_ISSUES_NO = 'E-PR1'");
		jdbcTemplate.update("insert into ECONOMIC_ISSUES_SET_DTL (ECONOMIC_ISSUES_NO, BUDGET_SUBJECTS) values ('E-PR1', 'BS-PR1')");
	}

	protected static String newId() {
		// 32 hex characters: a random UUID without its dashes.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A purchase order of company '1' to supplier '1', with its status and publishing status. */
	protected String purchaseOrder(String orderNo, int orderStatus, int sendStatus) {
		String id = newId();
		// Company '1' is both purchaser and supplier, so the signed-in administrator acts on both
		// sides.
		jdbcTemplate.update("insert into T_PURCHASE_ORDER (ID, ORDER_NO, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, SUP_COMPANY_NAME,"
				+ " ORDER_STATUS, ORDER_SEND_STATUS, IS_ENABLE, CREATE_TIME) values (?,?,?,'1','1','供应商',?,?,1,now())",
				id, orderNo, projectId, orderStatus, sendStatus);
		return id;
	}

	/** A line of the purchase order: its quantity, nothing delivered yet. */
	protected String purchaseOrderItem(String orderId, String orderNo, String itemNo, String quantity) {
		String id = newId();
		// The material code is "M-" plus the line number and the unit price is 10. The quantity
		// string is bound twice: as QUANTITY and as ORDER_VALUE.
		jdbcTemplate.update("insert into T_PURCHASE_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, PROJECT_ID, PUR_COMPANY_ID,"
				+ " SUP_COMPANY_ID, MATERIAL_CODE, MATERIAL_NAME, QUANTITY, PRICE, ORDER_VALUE, ORDER_STATUS, IS_ENABLE)"
				+ " values (?,?,?,?,?,'1','1',CONCAT('M-', ?),'物料',?,10,?,1,1)",
				id, orderId, orderNo, itemNo, projectId, itemNo, quantity, quantity);
		return id;
	}

	/** The body of a requisition (one line) that passes the checks of create, budget check and approve. */
	protected Map<String, Object> requisition() {
		Map<String, Object> item = new HashMap<>();
		item.put("branchId", "B1");
		item.put("budgetCenterCode", "BC1");
		item.put("economicIssuesNo", "E-PR1");
		item.put("deliveryAddress", "上海");
		item.put("consignee", "张三");
		item.put("consigneeId", "1");
		item.put("materialExist", 1);
		item.put("purchasePhone", "13800000000");
		item.put("materialCode", "M-PR1");
		item.put("demandAmount", 2);
		item.put("unitPrice", 50);
		Map<String, Object> head = new HashMap<>();
		// Required head fields get values of the form "V-<key>". The initiatorId set here is
		// overwritten with user '1' just below.
		for (String key : new String[] {"initiatorId", "initiatorPhone", "initiatorDeptCode", "initiatorCompanyCode", "initiatorEmpId",
				"managerId", "managerPhone", "managerDeptCode", "managerCompanyCode", "budgetCenterCode", "issuesCategoryCode",
				"issuesClassCode", "projectCode"}) {
			head.put(key, "V-" + key);
		}
		head.put("initiatorId", "1");
		head.put("initiatorBusinessBook", "SINO_LEDGER");
		head.put("managerBusinessBook", "SINO_LEDGER");
		head.put("currencyCode", "CNY");
		// Matches the line's 2 × 50 = 100.
		head.put("totalMoney", 100);
		head.put("supCompanyId", "1");
		head.put("supCompanyCode", "default");
		head.put("purchaseRequisitionItemList", Collections.singletonList(item));
		return head;
	}

	protected Map<String, Object> requisitionRow(String id) {
		return jdbcTemplate.queryForMap("select * from T_PURCHASE_REQUISITION_HEAD where ID = ?", id);
	}

	/** The approver completes the approval task of the requisition (its apply number). */
	protected void complete(String applyNo, boolean pass) {
		// singleResult throws if more than one task has this business key, and gives null if there
		// is none.
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(applyNo).singleResult();
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<>();
		variables.put("pass", pass);
		variables.put("approveDesc", pass ? "同意" : "不同意");
		taskService.complete(task.getId(), variables);
	}
}
