/*
 * Tests the source list and FAI borrowing together, since a borrow bill points at a stored
 * source-list record. The first test seeds a category, two materials in it, a supplier company
 * with an SAP code, and a partner link to company 1. It creates and re-posts a source record over
 * HTTP, posts a txt import with bad rows, and creates a borrow bill that it sends for approval and
 * approves by completing its task through the task service. The second test checks that a record
 * for the same pair in another project survives a create in this one.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.selbelor.base.material.entity.FaiBorrow;
import com.selbelor.base.material.entity.MaterialSupplier;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The source list (material suppliers): a record needs a material of the company and a supplier of
 * it, and adding it again keeps its creator; the borrow query lists the records of a material's
 * category; a txt import with bad rows reports every bad row and saves none. FAI borrowing: a bill
 * borrows a record's first article inspection, goes for approval, and on approval (its listener)
 * the borrowing material gets its own record.
 */
public class MaterialSupplierAndFaiBorrowTest extends MaterialTestSupport {

	/**
	 * Workflow task service, used to complete the borrow bill's approval task, found by its bill
	 * number.
	 */
	@Autowired
	private TaskService taskService;

	@Test
	public void sourceListAndFaiBorrowing() throws Exception {
		String s = String.valueOf(System.nanoTime());
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, COMPANY_ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE) VALUES (?, ?, '1', ?, '电机', 1)",
				"C" + s, projectId, "C" + s);
		// M is the source material and B the borrower. Both sit in category C, which lets the
		// borrow query find M's record starting from B.
		for (String code : new String[] { "M" + s, "B" + s }) {
			jdbcTemplate.update("INSERT INTO T_MATERIAL (ID, PROJECT_ID, COMPANY_ID, MATERIAL_CODE, MATERIAL_NAME, CATEGORY_ID, IS_ENABLE) VALUES (?, ?, '1', ?, ?, ?, 1)",
					code, projectId, code, "物料" + code, "C" + s);
		}
		jdbcTemplate.update("INSERT INTO T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE) VALUES (?, ?, '供应商乙', ?, ?, 1)",
				"SUP" + s, "SUP" + s, "SAP" + s, projectId);
		// Links the supplier company to company 1 as a partner.
		jdbcTemplate.update("INSERT INTO T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID) VALUES (?, '1', ?)", "P" + s, "SUP" + s);

		MaterialSupplier record = new MaterialSupplier();
		record.setMaterialCode("M" + s);
		record.setSupCompanySapCode("SAP" + s);
		record.setFaiPlanStartTime("2024-03-01");
		record.setFaiPlanEndTime("2024-03-08");
		// X is neither Y nor N, so the first create is expected to be refused with the FAI flag
		// message.
		record.setFai("X");
		record.setSample("N");
		assertEquals("FAI标识(Y/N) 只能输入 Y或者N", read(postJson("/materialSupplier/service/create", record), "$.msg"));
		record.setFai("Y");
		postJson("/materialSupplier/service/create", record);
		// Reads back the stored record, whose category code and supplier id are expected to be
		// filled in from the material and the SAP code.
		MaterialSupplier stored = jdbcTemplate.queryForObject("select ID, CATEGORY_CODE, SUP_COMPANY_ID from T_MATERIAL_SUPPLIER where MATERIAL_CODE = ?",
				(rs, i) -> {
					MaterialSupplier m = new MaterialSupplier();
					m.setId(rs.getString(1));
					m.setCategoryCode(rs.getString(2));
					m.setSupCompanyId(rs.getString(3));
					return m;
				}, "M" + s);
		assertEquals("C" + s, stored.getCategoryCode());
		assertEquals("SUP" + s, stored.getSupCompanyId());
		// Changes the creator name directly, so the re-post below can show whether that name is
		// kept.
		jdbcTemplate.update("UPDATE T_MATERIAL_SUPPLIER SET CREATE_USER_NAME = '建档人' WHERE ID = ?", stored.getId());
		// Creating the same material and supplier again is expected to reuse the existing record
		// and leave the creator name as set above.
		postJson("/materialSupplier/service/create", record);
		assertEquals("建档人", jdbcTemplate.queryForObject("select CREATE_USER_NAME from T_MATERIAL_SUPPLIER where ID = ?", String.class, stored.getId()));
		// B shares M's category, so one record is offered for borrowing; Z is not a material, so
		// none are.
		assertEquals(1, ((Number) read(postJson("/materialSupplier/service/findBorrowByPage?BorrowMaterialCode=B" + s, null), "$.data.rowCount")).intValue());
		assertEquals(0, ((Number) read(postJson("/materialSupplier/service/findBorrowByPage?BorrowMaterialCode=Z" + s, null), "$.data.rowCount")).intValue());

		// Three GBK rows: the first has no material code, the second is valid, and the third names
		// a material that doesn't exist.
		String txt = "物料编码\t物料名称\t供应商编码\t供应商名称\tFAI\t样品\t首件类别\t开始\t结束\n"
				+ "\t\tSAP" + s + "\t\tY\tN\t1\t\t\n"
				+ "B" + s + "\t\tSAP" + s + "\t\tY\tN\t1\t\t\n"
				+ "Z" + s + "\t\tSAP" + s + "\t\tY\tN\t1\t\t\n";
		String body = mockMvc.perform(multipart("/materialSupplier/service/importMaterialSupplierFromTxt")
				.file(new MockMultipartFile("file", "s.txt", null, txt.getBytes(Charset.forName("GBK")))).session(session))
				.andReturn().getResponse().getContentAsString();
		String msg = read(body, "$.msg");
		// Both bad rows must be reported in one message, not just the first.
		assertTrue(msg, msg.contains("第1行物料编码不能为空，无法导入!") && msg.contains("物料编码为Z" + s + "的物料不存在，无法导入!"));
		// The valid B row is not saved either, because the import contained bad rows.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_SUPPLIER where MATERIAL_CODE = ?",
				Integer.class, "B" + s));

		FaiBorrow borrow = new FaiBorrow();
		borrow.setMaterialCode("B" + s);
		borrow.setMaterialName("物料B");
		// Borrows the record stored for M, referenced by its id.
		borrow.setBorrowId(stored.getId());
		postJson("/faiBorrow/service/create", borrow);
		String page = postJson("/faiBorrow/service/findByPage", Collections.singletonMap("materialCode_$_eq", "B" + s));
		String borrowId = read(page, "$.data.queryResult[0].id");
		String billNo = read(page, "$.data.queryResult[0].billNo");
		// The bill number is generated with prefix FAI and serves as the workflow business key
		// below.
		assertTrue(billNo.startsWith("FAI"));
		// The source material code is expected to be taken from the borrowed record.
		assertEquals("M" + s, read(page, "$.data.queryResult[0].sourceMaterialCode"));

		// Sending the bill for approval is expected to set billStatus to 1.
		postJson("/faiBorrow/service/sendToSing", Collections.singletonMap("id", borrowId));
		assertEquals("1", read(postJson("/faiBorrow/service/findById?id=" + borrowId, null), "$.data.billStatus"));

		// Puts the session's security context on this thread so that code run on task completion
		// sees the logged-in user. It is cleared afterwards so nothing later on the thread
		// inherits it.
		SecurityContextHolder.setContext((SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT"));
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(billNo).singleResult();
		// The task is assigned to user 1 before it is completed.
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("pass", true);
		variables.put("approveDesc", "同意");
		// pass=true with an approval remark; completing the task is expected to approve the bill.
		taskService.complete(task.getId(), variables);
		SecurityContextHolder.clearContext();

		// Status 2 means approved, and B is expected to have its own record with FAISOURCE 2.
		assertEquals("2", read(postJson("/faiBorrow/service/findById?id=" + borrowId, null), "$.data.billStatus"));
		assertEquals("2", jdbcTemplate.queryForObject("select FAISOURCE from T_MATERIAL_SUPPLIER where MATERIAL_CODE = ?", String.class, "B" + s));
	}

	@Test
	public void theSamePairInAnotherProjectIsLeftAlone() throws Exception {
		String s = String.valueOf(System.nanoTime());
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, COMPANY_ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE) VALUES (?, ?, '1', ?, '电机', 1)",
				"C" + s, projectId, "C" + s);
		jdbcTemplate.update("INSERT INTO T_MATERIAL (ID, PROJECT_ID, COMPANY_ID, MATERIAL_CODE, MATERIAL_NAME, CATEGORY_ID, IS_ENABLE) VALUES (?, ?, '1', ?, '物料', ?, 1)",
				"M" + s, projectId, "M" + s, "C" + s);
		jdbcTemplate.update("INSERT INTO T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE) VALUES (?, ?, '供应商乙', ?, ?, 1)",
				"SUP" + s, "SUP" + s, "SAP" + s, projectId);
		jdbcTemplate.update("INSERT INTO T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID) VALUES (?, '1', ?)", "P" + s, "SUP" + s);
		// A record for the same material and SAP code, but in project 'other' and with FAI N.
		jdbcTemplate.update("INSERT INTO T_MATERIAL_SUPPLIER (ID, PROJECT_ID, COMPANY_ID, MATERIAL_CODE, SUP_COMPANY_SAP_CODE, FAI) VALUES (?, 'other', '1', ?, ?, 'N')",
				"O" + s, "M" + s, "SAP" + s);

		MaterialSupplier record = new MaterialSupplier();
		record.setMaterialCode("M" + s);
		record.setSupCompanySapCode("SAP" + s);
		record.setFaiPlanStartTime("2024-03-01");
		record.setFaiPlanEndTime("2024-03-08");
		record.setFai("Y");
		record.setSample("N");
		postJson("/materialSupplier/service/create", record);
		// Two rows for M are expected: the other project's row and the new one.
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_SUPPLIER where MATERIAL_CODE = ?", Integer.class, "M" + s));
		// The other project's row keeps FAI N rather than taking the Y sent here.
		assertEquals("N", jdbcTemplate.queryForObject("select FAI from T_MATERIAL_SUPPLIER where ID = ?", String.class, "O" + s));
	}
}
