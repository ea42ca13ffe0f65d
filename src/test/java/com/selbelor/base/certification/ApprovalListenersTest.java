/*
 * Calls the application, change-sheet and admission services directly, acting as the signed-in
 * administrator. Each test sends items to approval and then completes the single open workflow
 * task with a pass variable. The process keys are qzgysdrfx, cgb and approvalsupplier, found by
 * the document number, the change bill number or the supplier id. The outcome is checked in the
 * stored statuses and in the supplier's role or status code. Before each test the session's
 * security context is put on the thread and it is cleared after, while the workflow user id is set
 * only during complete.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.apply.entity.Apply;
import com.selbelor.base.certification.apply.service.ApplyService;
import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.vo.CompanyProcessVO;
import com.selbelor.base.certification.result.service.CompanyResultNoticeService;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheet;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILE;
import com.selbelor.base.certification.supplierchangesheet.service.SupplierChangeSheetService;
import com.selbelor.base.core.exception.CommonException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.impl.identity.Authentication;
import org.activiti.engine.task.Task;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Applications sent for approval through the workflow; each one's listener records the outcome when
 * its task is done by the signed-in approver.
 */
public class ApprovalListenersTest extends CertificationTestSupport {

	@Autowired
	private TaskService taskService;

	@Autowired
	private ApplyService applyService;

	@Autowired
	private SupplierChangeSheetService supplierChangeSheetService;

	@Autowired
	private CompanyResultNoticeService companyResultNoticeService;

	@Before
	public void actAsSignedInUser() {
		// The services read the login user through the security context, so the context stored in
		// the session at sign-in is placed on the test thread.
		SecurityContextHolder.setContext((SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT"));
	}

	@After
	public void leave() {
		// Cleared so that the context does not carry over to later tests run on the same thread.
		SecurityContextHolder.clearContext();
	}

	@Test
	public void supplierApplicationOutcomes() {
		String approved = supplier("stranger");
		Apply apply = new Apply();
		apply.setSupCompanySrmCode(approved);
		// The same apply object is read afterwards for its id and document number, so insert is
		// expected to fill both in.
		applyService.insert(SpringSecurityUtils.getLoginUser(), apply);
		try {
			// A second insert for the same supplier code is refused while the first application is
			// still open.
			applyService.insert(SpringSecurityUtils.getLoginUser(), apply);
			fail("a second open application accepted");
		} catch (CommonException e) {
			assertEquals("此供应商编码已有未被驳回或未作废的单据,不能再添加供应商编码： " + approved, e.getMessage());
		}
		applyService.sendToApprove(Collections.singletonList(apply.getId()));
		// Sending sets the status to "2", approval to "3", and the supplier's partner role moves
		// from "stranger" to "potenial".
		assertEquals("2", applyStatus(apply.getId()));
		complete("qzgysdrfx", apply.getDocumentNumber(), true);
		assertEquals("3", applyStatus(apply.getId()));
		assertEquals("potenial", jdbc.queryForObject("select PARTNER_ROLE_CODE from T_COMPANY_PARTNER where ID = ?", String.class, approved));

		String dismissed = supplier("stranger");
		Apply rejected = new Apply();
		rejected.setSupCompanySrmCode(dismissed);
		applyService.insert(SpringSecurityUtils.getLoginUser(), rejected);
		applyService.sendToApprove(Collections.singletonList(rejected.getId()));
		// Rejection sets status "4" and leaves the partner role as "stranger".
		complete("qzgysdrfx", rejected.getDocumentNumber(), false);
		assertEquals("4", applyStatus(rejected.getId()));
		assertEquals("stranger", jdbc.queryForObject("select PARTNER_ROLE_CODE from T_COMPANY_PARTNER where ID = ?", String.class, dismissed));
	}

	@Test
	public void changeSheetOutcomes() {
		SupplierChangeSheet sheet = new SupplierChangeSheet();
		SupplierChangeSheetDETAILE line = new SupplierChangeSheetDETAILE();
		line.setContent("旧地址");
		line.setChangeContent("新地址");
		sheet.setSupplierChangeSheetDetaileList(Collections.singletonList(line));
		// addObj followed by approve starts the cgb workflow; a sheet under approval cannot be
		// deleted.
		supplierChangeSheetService.addObj(sheet);
		supplierChangeSheetService.approve(sheet.getId());
		try {
			supplierChangeSheetService.deleteObjById(sheet.getId());
			fail("a sheet under approval deleted");
		} catch (CommonException e) {
			assertEquals("只有新建的单据才可以删除", e.getMessage());
		}
		// Rejected by user "1" with the comment "意见": approveStatus becomes 4, approveResult
		// records the approver and comment, and the detail keeps its new content.
		complete("cgb", sheet.getChangeBillNo(), false);
		SupplierChangeSheet refused = supplierChangeSheetService.queryObjById(sheet.getId());
		assertEquals(4, (int) refused.getApproveStatus());
		assertEquals("审批人：系统管理员，审批意见：意见 ; ", refused.getApproveResult());
		assertEquals("新地址", refused.getSupplierChangeSheetDetaileList().get(0).getChangeContent());
	}

	@Test
	public void admissionOutcomes() {
		String admitted = supplier("stranger");
		// An access process of "0" with no qualification audit may be sent, and IS_SEND becomes 1.
		CompanyProcessVO vo = admission(admitted, "0", null);
		companyResultNoticeService.sendToApprove(Collections.singletonList(vo));
		assertEquals(1, isSend(admitted));
		try {
			// Sending again while IS_SEND is 1 is refused with the in-certification message.
			companyResultNoticeService.sendToApprove(Collections.singletonList(admission(admitted, "0", null)));
			fail("a supplier in certification sent again");
		} catch (CommonException e) {
			assertEquals("供应商编码为：" + admitted + "的供应商已在认证中，不能再发送审批", e.getMessage());
		}
		// Approval sets IS_SEND to 2 and the supplier status to "potenial".
		complete("approvalsupplier", admitted, true);
		assertEquals(2, isSend(admitted));
		assertEquals("potenial", jdbc.queryForObject("select SUPPLIER_STATUS_CODE from T_COMPANY where ID = ?", String.class, admitted));

		String unaudited = supplier("stranger");
		try {
			// With access process "1", qualification audit "1" is refused here, while "2" below is
			// accepted.
			companyResultNoticeService.sendToApprove(Collections.singletonList(admission(unaudited, "1", "1")));
			fail("a supplier without a passed qualification audit sent");
		} catch (CommonException e) {
			assertEquals("供应商编码为：" + unaudited + "的准入流程只资质审核没有通过审核，不能发送审批", e.getMessage());
		}
		String refused = supplier("stranger");
		companyResultNoticeService.sendToApprove(Collections.singletonList(admission(refused, "1", "2")));
		// Rejection sets IS_SEND to 3 and the supplier status to "refused".
		complete("approvalsupplier", refused, false);
		assertEquals(3, isSend(refused));
		assertEquals("refused", jdbc.queryForObject("select SUPPLIER_STATUS_CODE from T_COMPANY where ID = ?", String.class, refused));
	}

	/** The supplier with its access process (stored) of the given kind and qualification audit. */
	private CompanyProcessVO admission(String supplier, String accessProcess, String qualificationAudit) {
		// INSERT IGNORE keeps the first row when called twice for the same supplier, as the resend
		// test does, so IS_SEND read back below is the stored 1, not 0.
		jdbc.update("INSERT IGNORE INTO T_PROCESS (ID, PROCESS_ID, COMPANY_ID, ACCESS_PROCESS, QUALIFICATION_AUDIT, IS_SEND, IS_ENABLE) VALUES (?, 'P', ?, ?, ?, 0, 1)",
				supplier, supplier, accessProcess, qualificationAudit);
		// The row was written past the services, so cached process reads are dropped.
		clearCaches("process");
		Process process = new Process();
		process.setId(supplier);
		process.setCompanyId(supplier);
		process.setAccessProcess(accessProcess);
		process.setQualificationAudit(qualificationAudit);
		// IS_SEND is taken from the table so that the value object matches the stored row.
		process.setIsSend(jdbc.queryForObject("select IS_SEND from T_PROCESS where ID = ?", Integer.class, supplier));
		CompanyProcessVO vo = new CompanyProcessVO();
		vo.setId(supplier);
		vo.setCompanyCode(supplier);
		vo.setProcess(process);
		return vo;
	}

	private void complete(String processKey, String businessKey, boolean pass) {
		// singleResult needs exactly one open task for the key and business key; with none, task
		// is null and task.getId() fails.
		Task task = taskService.createTaskQuery().processDefinitionKey(processKey).processInstanceBusinessKey(businessKey).singleResult();
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("pass", pass);
		variables.put("approveDesc", "意见");
		// Completed as user "1" so the listeners can record an approver, and reset in finally so
		// later engine calls on this thread are not made as that user.
		Authentication.setAuthenticatedUserId("1");
		try {
			taskService.complete(task.getId(), variables);
		} finally {
			Authentication.setAuthenticatedUserId(null);
		}
	}

	private String applyStatus(String id) {
		return jdbc.queryForObject("select STATUS from T_APPLY where ID = ?", String.class, id);
	}

	private int isSend(String supplier) {
		return jdbc.queryForObject("select IS_SEND from T_PROCESS where ID = ?", Integer.class, supplier);
	}

	@Test
	public void supplierWithoutUserApproved() {
		String approved = supplier("stranger");
		// Removes the supplier's user link and adds a 'potenialSupplier' role under the supplier's
		// id, then shows approval still reaching "3"; the role is deleted in finally even if the
		// test fails.
		jdbc.update("DELETE FROM T_COMPANY_USER_REF WHERE COMPANY_ID = ?", approved);
		jdbc.update("INSERT INTO T_ROLE (ID, ROLE_CODE, ROLE_NAME, IS_ENABLE) VALUES (?, 'potenialSupplier', '潜在供应商', 1)", approved);
		clearCaches("companyUserRef", "role");
		try {
			Apply apply = new Apply();
			apply.setSupCompanySrmCode(approved);
			applyService.insert(SpringSecurityUtils.getLoginUser(), apply);
			applyService.sendToApprove(Collections.singletonList(apply.getId()));
			complete("qzgysdrfx", apply.getDocumentNumber(), true);
			assertEquals("3", applyStatus(apply.getId()));
		} finally {
			jdbc.update("DELETE FROM T_ROLE WHERE ID = ?", approved);
			clearCaches("role");
		}
	}
}
