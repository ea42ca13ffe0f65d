/*
 * Sends contracts and templates to approval through their services and completes the resulting
 * workflow tasks directly with the task service. Rows are inserted with jdbc. After approve() and
 * after each completion, the status column is read back with row(). The contract test expects
 * approve to set status 5, and completion to set 6 on pass or 7 on refusal, with the approver's
 * comment stored. The template test expects a list to be rejected whole when any template is
 * already audited, and expects 1 on submission and 3 on refusal.
 */
package com.selbelor.base.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbelor.base.contract.manage.service.ContractManageService;
import com.selbelor.base.contract.template.service.ContractTemplateService;
import com.selbelor.base.core.exception.CommonException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Contracts and templates go to approval (processes "ht" and "ct"); the services, as the listeners
 * named at the start, write the approver's result back when the approval task is completed.
 */
public class ContractApprovalTest extends ContractTestSupport {

	@Autowired
	private ContractManageService contractManageService;
	@Autowired
	private ContractTemplateService contractTemplateService;
	@Autowired
	private TaskService taskService;

	/**
	 * The business key is the contract or template number, not the row id. Setting assignee "1"
	 * before completing makes user 1 the approver, and that user's name appears in the stored
	 * result.
	 */
	private void complete(String businessKey, boolean pass, String comment) {
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(businessKey).singleResult();
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<>();
		variables.put("pass", pass);
		variables.put("approveDesc", comment);
		taskService.complete(task.getId(), variables);
	}

	private Map<String, Object> row(String table, String id) {
		// The table name is joined into the SQL, so only the fixed table names in this class are
		// passed.
		return jdbcTemplate.queryForMap("select * from " + table + " where ID = ?", id);
	}

	@Test
	public void contractApprovalPassesOrRefuses() {
		String passed = newId(), refused = newId();
		for (String id : Arrays.asList(passed, refused)) {
			jdbcTemplate.update("insert into T_CONTRACT_MANAGE (ID, CONTRACT_NO, TEMPLATE_NO, CONTRACT_STATUS) values (?,?,'T1',1)", id, "HT" + id);
		}
		// Both contracts are submitted in one call. Each gets its own process, keyed by "HT" plus
		// its id.
		contractManageService.approve(Arrays.asList(passed, refused));
		assertEquals(5, row("T_CONTRACT_MANAGE", passed).get("CONTRACT_STATUS"));

		complete("HT" + passed, true, "同意");
		assertEquals(6, row("T_CONTRACT_MANAGE", passed).get("CONTRACT_STATUS"));
		// The result text has the form "approver: name, opinion: text ; ", with a trailing
		// separator after each entry.
		assertEquals("审批人：系统管理员，审批意见：同意 ; ", row("T_CONTRACT_MANAGE", passed).get("APPROVE_RESULT"));
		complete("HT" + refused, false, "不同意");
		assertEquals(7, row("T_CONTRACT_MANAGE", refused).get("CONTRACT_STATUS"));
	}

	@Test
	public void onlyUnauditedTemplatesGoToApproval() {
		String template = newId(), audited = newId();
		jdbcTemplate.update("insert into T_CONTRACT_TEMPLATE (ID, TEMPLATE_NO, AUDIT_STATUS) values (?,?,0)", template, "CT" + template);
		jdbcTemplate.update("insert into T_CONTRACT_TEMPLATE (ID, TEMPLATE_NO, AUDIT_STATUS) values (?,?,2)", audited, "CT" + audited);
		try {
			contractTemplateService.approve(Arrays.asList(template, audited));
			fail("an audited template went to approval");
		} catch (CommonException e) {
			assertTrue(e.getMessage().contains("只有处于未审批的记录才能提交审批"));
		}
		assertEquals(0, row("T_CONTRACT_TEMPLATE", template).get("AUDIT_STATUS"));

		contractTemplateService.approve(Collections.singletonList(template));
		assertEquals(1, row("T_CONTRACT_TEMPLATE", template).get("AUDIT_STATUS"));
		complete("CT" + template, false, "条款不全");
		assertEquals(3, row("T_CONTRACT_TEMPLATE", template).get("AUDIT_STATUS"));
	}
}
