package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A requisition is created, budget-checked and submitted through its routes; the expense application
 * then waits in the program's workflow (process purchase_requisition), whose outcome the requisition takes.
 */
public class PurchaseRequisitionApprovalTest extends PurchaseTestSupport {

	@Autowired
	private TaskService taskService;

	@Before
	public void economicIssue() {
		jdbcTemplate.update("delete from ECONOMIC_ISSUES_SET_DTL where ECONOMIC_ISSUES_NO = 'E-PR1'");
		jdbcTemplate.update("insert into ECONOMIC_ISSUES_SET_DTL (ECONOMIC_ISSUES_NO, BUDGET_SUBJECTS) values ('E-PR1', 'BS-PR1')");
	}

	private Map<String, Object> requisition() {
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
		for (String key : new String[] {"initiatorId", "initiatorPhone", "initiatorDeptCode", "initiatorCompanyCode", "initiatorEmpId",
				"managerId", "managerPhone", "managerDeptCode", "managerCompanyCode", "budgetCenterCode", "issuesCategoryCode",
				"issuesClassCode", "projectCode"}) {
			head.put(key, "V-" + key);
		}
		head.put("initiatorId", "1");
		head.put("initiatorBusinessBook", "SINO_LEDGER");
		head.put("managerBusinessBook", "SINO_LEDGER");
		head.put("currencyCode", "CNY");
		head.put("totalMoney", 100);
		head.put("supCompanyId", "1");
		head.put("supCompanyCode", "default");
		head.put("purchaseRequisitionItemList", Collections.singletonList(item));
		return head;
	}

	private String submitted() throws Exception {
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		postJson("/purchaseRequisition/service/budgetCheck?id=" + id, null);
		assertEquals(2, row(id).get("APPLY_STATUS_CODE"));
		postJson("/purchaseRequisition/service/approve?id=" + id, null);
		return id;
	}

	private Map<String, Object> row(String id) {
		return jdbcTemplate.queryForMap("select * from T_PURCHASE_REQUISITION_HEAD where ID = ?", id);
	}

	private void complete(String applyNo, boolean pass) {
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(applyNo).singleResult();
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<>();
		variables.put("pass", pass);
		variables.put("approveDesc", pass ? "同意" : "不同意");
		taskService.complete(task.getId(), variables);
	}

	@Test
	public void approvalOutcomeIsTheRequisitionsStatus() throws Exception {
		String passed = submitted(), refused = submitted();
		assertEquals("BEP" + row(passed).get("APPLY_NO"), row(passed).get("BEP_APPLY_NO"));
		complete((String) row(passed).get("APPLY_NO"), true);
		complete((String) row(refused).get("APPLY_NO"), false);
		assertEquals(6, row(passed).get("APPLY_STATUS_CODE"));
		assertEquals(7, row(refused).get("APPLY_STATUS_CODE"));
	}
}
