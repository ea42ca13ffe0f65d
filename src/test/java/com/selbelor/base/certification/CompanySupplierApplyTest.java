/*
 * Walks one SAP-code application for a potential supplier through generateBillInfo, create with
 * its refusals, a remark, sendToApprove, completion of the Activiti approval task and
 * sendSupDataToSap. The approval status read by status() is 2 after sending, 3 after the task
 * completes and 6 after the SAP write. The end state is checked in T_COMPANY_PARTNER, T_COMPANY
 * and T_COMPANY_SAP_RELATION, in the last SAP message, and through the extension and print routes.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.selbelor.base.utils.json.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * An application for a supplier's SAP code: drawn from the supplier, saved, approved through the
 * workflow (its listener records the outcome), then written to SAP (the stand-in on localhost), which
 * makes the supplier qualified and completes the application.
 */
public class CompanySupplierApplyTest extends CertificationTestSupport {

	/**
	 * Lets the test find and complete the approval task itself rather than through a route.
	 */
	@Autowired
	private TaskService taskService;

	@Test
	public void applicationThroughApprovalToSap() throws Exception {
		String supplier = supplier("potenial");
		Map<String, Object> bill = JsonUtils.getObjectMapper().convertValue(
				ok("/companySupplierApply/service/generateBillInfo", map("id", supplier)), Map.class);
		// The generated bill names company 1 as the purchasing company.
		assertEquals("1", bill.get("purCompanyId"));
		bill.putAll(map("purchaseOrganization", "P001", "supCompanyShortName", "简称", "supCompanyAddress", "地址", "area", "11", "telephone", "010", "fax", "010",
				"email", "a@b.c", "supplierDevelopLeader", "张三", "companyType", "1", "companyTypeDesc", "企业", "secondClassification", "2",
				"sapIndustryCode", "I", "industryCode", "C", "tradeStyle", "T", "balanceStyle", "B",
				"productTypeFirstCognizance", 0, "productTypeSecondCognizance", 0, "productTypeThirdCognizance", 0,
				"productTypeFourthCognizance", 0, "productTypeFifthCognizance", 0));
		// The email is removed only to check the refusal, then restored before the create that
		// must succeed.
		bill.remove("email");
		assertEquals("邮件为空,无法保存数据!", refused("/companySupplierApply/service/create", bill));
		bill.put("email", "a@b.c");
		ok("/companySupplierApply/service/create", bill);
		// A second create with the same bill is refused because an application for this supplier
		// already exists.
		assertEquals("系统中存在单据正在为当前供应商申请编码,请勿重复创建!", refused("/companySupplierApply/service/create", bill));
		String id = (String) bill.get("id");
		ok("/companySupplierApply/service/addRemark", map("id", id, "remark", "加急"));
		assertEquals("加急", ok("/companySupplierApply/service/findByPage", map("supCompanyId", supplier)).path("queryResult").get(0).path("remark").asText());

		// After sending, the status is 2, and deleteByIds refuses an application in that state.
		ok("/companySupplierApply/service/sendToApprove", Collections.singletonList(id));
		assertEquals(2, status(id));
		assertTrue(refused("/companySupplierApply/service/deleteByIds", Collections.singletonList(id)).startsWith("您选择的数据中包括正在审批"));
		// The task is found by process key xgysbmdrb with the bill number as business key.
		// Activiti's singleResult fails if more than one task matches.
		Task task = taskService.createTaskQuery().processDefinitionKey("xgysbmdrb").processInstanceBusinessKey((String) bill.get("applyBillNo")).singleResult();
		Map<String, Object> variables = new HashMap<String, Object>();
		// The variables pass and approveDesc carry the outcome into the workflow. Completing the
		// task with pass true moves the status to 3.
		variables.put("pass", true);
		variables.put("approveDesc", "同意");
		taskService.complete(task.getId(), variables);
		assertEquals(3, status(id));

		JsonNode detail = ok("/companySupplierApply/service/findDetailById?id=" + id, null);
		// Only the tail after the colon is checked, since the stored suggestion starts with other
		// text.
		assertTrue(detail.path("approveSuggestion").asText().endsWith(":同意"));
		Map<String, Object> written = JsonUtils.getObjectMapper().convertValue(detail, Map.class);
		// The detail has no SAP code yet, so the first write is refused. The code then set is "1"
		// plus the last eight characters of the supplier id.
		assertEquals("供应商SAP编码为空,无法写入SAP!", refused("/companySupplierApply/service/sendSupDataToSap", written));
		written.put("supCompanySapCode", "1" + supplier.substring(supplier.length() - 8));
		ok("/companySupplierApply/service/sendSupDataToSap", written);
		// A successful write sets status 6 and puts this code in the last SAP message. It also
		// makes the partner role qualified, stores the code on T_COMPANY and leaves exactly one
		// relation row.
		assertEquals(6, status(id));
		assertEquals(written.get("supCompanySapCode"), SAP.getMessages().get(SAP.getMessages().size() - 1).get("supCompanySapCode"));
		assertEquals("qualified", jdbc.queryForObject("select PARTNER_ROLE_CODE from T_COMPANY_PARTNER where ID = ?", String.class, supplier));
		assertEquals(written.get("supCompanySapCode"), jdbc.queryForObject("select COMPANY_SAP_CODE from T_COMPANY where ID = ?", String.class, supplier));
		assertEquals(1, (int) jdbc.queryForObject("select count(*) from T_COMPANY_SAP_RELATION where COMPANY_ID = ?", Integer.class, supplier));

		// The extension is looked up with the supplier id as SRM code. It carries the
		// application's bill number but no id of its own.
		JsonNode extension = ok("/companySupplierApplyExt/service/findDetailBySupCompanySrmCode?supCompanySrmCode=" + supplier, null);
		assertEquals(bill.get("applyBillNo"), extension.path("applyBillNo").asText());
		assertTrue(extension.toString(), !extension.hasNonNull("id"));
		assertTrue(ok("/companySupplierApply/service/print", Collections.singletonList(map("id", id))).path("fileName").asText().endsWith(".pdf"));
	}

	/**
	 * Reads APPROVE_STATUS straight from the table, so the status checks do not depend on the
	 * detail route.
	 */
	private int status(String id) {
		return jdbc.queryForObject("select APPROVE_STATUS from T_COMPANY_SUPPLIER_APPLY where ID = ?", Integer.class, id);
	}
}
