/*
 * Runs one supplier-institution link through its approval workflow. Two links are created for the
 * same supplier through the create route. The link to the level '3' institution is expected to
 * stay at status "0", and the link to the level '2' institution is expected to wait at "1". The
 * waiting link's task is found by using the link id as the business key. Completing that task with
 * pass=true is expected to set the row to "2" and store the approver's comment.
 */
package com.selbelor.base.company;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A supplier linked to an institution of a higher level than its pending links goes through the
 * company_ext_institution approval; the workflow hands the outcome to CompanyExtInstitutionServiceImpl.
 */
public class CompanyExtInstitutionApprovalTest extends CompanyTestSupport {

	@Autowired
	private TaskService taskService;

	@Test
	public void aHigherInstitutionIsApprovedThroughTheWorkflow() throws Exception {
		String supplierId = unique("sup");
		// INSERT IGNORE lets this setup run again on a database that already holds these two level
		// rows; the levels are stored as the strings '3' and '2'.
		jdbc.update("INSERT IGNORE INTO T_BRANCH_LEVEL_SET (FIN_BRANCH_CODE, BRANCH_LEVEL) VALUES ('INST-L3', '3'), ('INST-L2', '2')");
		assertEquals("0", status(create(supplierId, "INST-L3")));

		String linkId = create(supplierId, "INST-L2");
		assertEquals("1", status(linkId));
		// A repeated create of the same supplier and institution must still answer code 200. The
		// size check only requires that its data is not a non-empty array or object, because a
		// text node also has size 0.
		assertEquals(0, ok(post("/companyExtInstitution/service/create"), link(supplierId, "INST-L2")).size());

		// The business key of the process is the link id that the create route returned.
		// singleResult gives null when no task exists, and the next line would then fail.
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(linkId).singleResult();
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<>();
		variables.put("pass", true);
		variables.put("approveDesc", "同意");
		taskService.complete(task.getId(), variables);
		assertEquals("2", status(linkId));
		assertEquals("同意", jdbc.queryForObject("SELECT APPROVAL_INSTRUCTIONS FROM T_COMPANY_EXT_INSTITUTION WHERE ID = ?", String.class, linkId));
	}

	private String create(String supplierId, String institutionId) throws Exception {
		// The create route's data is the new link's id, read as text.
		return ok(post("/companyExtInstitution/service/create"), link(supplierId, institutionId)).asText();
	}

	private static Map<String, Object> link(String supplierId, String institutionId) {
		Map<String, Object> link = new HashMap<>();
		link.put("supplierId", supplierId);
		link.put("institutionId", institutionId);
		return link;
	}

	private String status(String linkId) {
		return jdbc.queryForObject("SELECT APPROVAL_STATUS FROM T_COMPANY_EXT_INSTITUTION WHERE ID = ?", String.class, linkId);
	}
}
