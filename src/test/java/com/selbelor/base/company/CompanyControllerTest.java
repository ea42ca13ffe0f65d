/*
 * Tests the company routes through CompanyTestSupport's request helpers. createSupplier adds each
 * test's temporary supplier under INSTITUTION with a unique name, and find reads a company back by
 * its code. Where a test needs a status that createSupplier does not give, setStatus writes it to
 * T_COMPANY and then calls the isEnable route. The approval outcome goes straight to
 * CompanyServiceImpl.listen as a TaskOperateEvent. The Excel import gets a workbook that EasyPOI
 * builds from CompanyImportVO rows.
 */
package com.selbelor.base.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.fasterxml.jackson.databind.JsonNode;
import com.selbelor.base.company.service.impl.CompanyServiceImpl;
import com.selbelor.base.company.vo.CompanyImportVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The company routes: temporary suppliers added, edited, found and disabled; a second company of
 * the same name refused; the supplier status rules of first audit, approval and freezing; merging; the
 * Excel import template; the Excel import skipping the rows that fail.
 */
public class CompanyControllerTest extends CompanyTestSupport {

	/**
	 * The institution every supplier of this class is created under.
	 */
	private static final String INSTITUTION = "INST-COMPANY-TEST";

	@Autowired
	private CompanyServiceImpl companyService;

	/** A temporary supplier (type 3) of the test institution, as the create route adds it. */
	private JsonNode createSupplier(String name) throws Exception {
		// INSERT IGNORE gives the institution branch level 3 once, however many tests call this,
		// so the row exists before create is called.
		jdbc.update("INSERT IGNORE INTO T_BRANCH_LEVEL_SET (FIN_BRANCH_CODE, BRANCH_LEVEL) VALUES (?, '3')", INSTITUTION);
		Map<String, Object> company = new HashMap<>();
		company.put("companyFullName", name);
		// phone() and unique() keep the phone and email of each supplier apart from the others.
		company.put("mobilephone", phone());
		company.put("email", unique("m") + "@example.com");
		company.put("supplierType", 3);
		company.put("institutionCode", INSTITUTION);
		return ok(post("/company/service/create"), company);
	}

	private JsonNode find(String companyCode) throws Exception {
		return ok(get("/company/service/findCompanyInformation").param("supCompanySrmCode", companyCode), null);
	}

	@Test
	public void selectedSuppliersAreExportedToAStoredFile() throws Exception {
		JsonNode created = createSupplier(unique("导出供应商"));
		// exportByIds answers with a stored file whose id is downloaded through the fileData
		// route. Only a non-empty body is checked.
		JsonNode file = ok(post("/company/service/exportByIds"), Arrays.asList(created.path("id").asText()));
		byte[] read = mockMvc.perform(get("/fileData/service/download/" + file.path("id").asText()).session(session))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		assertNotEquals(0, read.length);
	}

	@Test
	public void supplierIsCreatedEditedFoundAndDisabled() throws Exception {
		String name = unique("临时供应商");
		JsonNode created = createSupplier(name);
		String code = created.path("companyCode").asText();
		// A new temporary supplier starts as new and is linked to exactly one user.
		assertEquals("new", created.path("supplierStatusCode").asText());
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM T_COMPANY_USER_REF WHERE COMPANY_ID = ?", Integer.class,
				created.path("id").asText()).intValue());

		Map<String, Object> edit = new HashMap<>();
		edit.put("id", created.path("id").asText());
		edit.put("companyCode", code);
		edit.put("supplierType", 3);
		edit.put("institutionCode", INSTITUTION);
		edit.put("companyFullName", name);
		edit.put("registeredCapital", "500万");
		ok(post("/company/service/edit"), edit);
		assertEquals("500万", find(code).path("registeredCapital").asText());

		// The query field companyFullName_$_eq with the unique name must match exactly one row.
		JsonNode page = ok(post("/company/service/findCompanyByPage"), map("companyFullName_$_eq", name));
		assertEquals(1, page.path("rowCount").asInt());

		// deleteById disables the company rather than removing it: find still returns it, with
		// isEnable 0.
		ok(post("/company/service/deleteById").param("id", created.path("id").asText()), null);
		assertEquals(0, find(code).path("isEnable").asInt());
	}

	@Test
	public void anUncommittedSupplierKeepsItsStatusWhenItsCapitalIsEdited() throws Exception {
		String name = unique("未提交供应商");
		JsonNode created = createSupplier(name);
		String id = created.path("id").asText();
		String code = created.path("companyCode").asText();
		// Type 1 and uncommitted are set in the table, and the edit also sends type 1. The status
		// must then survive a change of capital.
		jdbc.update("UPDATE T_COMPANY SET SUPPLIER_TYPE = 1 WHERE ID = ?", id);
		setStatus(id, "uncommitted");

		Map<String, Object> edit = new HashMap<>();
		edit.put("id", id);
		edit.put("companyCode", code);
		edit.put("supplierType", 1);
		edit.put("institutionCode", INSTITUTION);
		edit.put("companyFullName", name);
		edit.put("registeredCapital", "800万");
		ok(post("/company/service/edit"), edit);
		assertEquals("uncommitted", find(code).path("supplierStatusCode").asText());
	}

	@Test
	public void anAccountWithoutQqWechatOrFaxIsAddedToASupplier() throws Exception {
		String supplierId = createSupplier(unique("加账号供应商")).path("id").asText();
		String login = unique("acct");
		// The account has no QQ, WeChat or fax fields. Adding it gives two user links: the one
		// create made and this one.
		ok(post("/company/service/addSupplierIntoUser").param("supplierId", supplierId), map("loginName", login, "password", "123456",
				"mobilePhone", phone(), "email", login + "@example.com", "nickName", login));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM T_COMPANY_USER_REF WHERE COMPANY_ID = ?", Integer.class, supplierId).intValue());
	}

	@Test
	public void aSecondCompanyOfTheSameNameIsRefused() throws Exception {
		String name = unique("重名供应商");
		createSupplier(name);
		Map<String, Object> again = new HashMap<>();
		again.put("companyFullName", name);
		again.put("mobilephone", phone());
		// The second request carries only a name and a phone, and the name clash answers with code
		// base_is_exists.
		JsonNode answer = call(post("/company/service/create"), again);
		assertEquals("base_is_exists", answer.path("code").asText());
	}

	@Test
	public void firstAuditTakesOnlyStrangersAndOnlyQualifiedSuppliersFreeze() throws Exception {
		JsonNode created = createSupplier(unique("初审供应商"));
		String id = created.path("id").asText();
		String code = created.path("companyCode").asText();

		// A new supplier is not a stranger, so firstAudit with result 1 must answer with a code
		// other than 200.
		assertNotEquals("200", call(post("/company/service/firstAudit").param("companyCode", code).param("result", "1"), null)
				.path("code").asText());

		// Once the supplier is a stranger, a passing first audit makes it potential both on
		// T_COMPANY and on its partner row.
		setStatus(id, "stranger");
		ok(post("/company/service/firstAudit").param("companyCode", code).param("result", "1"), null);
		assertEquals("potenial", find(code).path("supplierStatusCode").asText());
		assertEquals("potenial", jdbc.queryForObject("SELECT PARTNER_ROLE_CODE FROM T_COMPANY_PARTNER WHERE PARTNER_COMPANY_ID = ?",
				String.class, id));

		// Freezing a potential supplier is refused. Once qualified, the freeze sets status frozen
		// and fills the end date.
		assertNotEquals("200", call(post("/company/service/frozen").param("companyCode", code)
				.param("frozenBeginDate", "2026-01-01").param("frozenEndDate", "2026-02-01"), null).path("code").asText());
		setStatus(id, "qualified");
		ok(post("/company/service/frozen").param("companyCode", code)
				.param("frozenBeginDate", "2026-01-01").param("frozenEndDate", "2026-02-01"), null);
		JsonNode frozen = find(code);
		assertEquals("frozen", frozen.path("supplierStatusCode").asText());
		assertNotEquals("", frozen.path("frozenEndDate").asText());
	}

	@Test
	public void anApprovalOutcomeQualifiesOrRefusesTheSupplier() throws Exception {
		JsonNode passed = createSupplier(unique("审核通过"));
		JsonNode refused = createSupplier(unique("审核拒绝"));
		// listen is called directly with the event the approval would send: pass true gives
		// qualified, pass false gives refused.
		companyService.listen(outcome(passed.path("id").asText(), true));
		companyService.listen(outcome(refused.path("id").asText(), false));
		assertEquals("qualified", find(passed.path("companyCode").asText()).path("supplierStatusCode").asText());
		assertEquals("refused", find(refused.path("companyCode").asText()).path("supplierStatusCode").asText());
	}

	/**
	 * Builds an approvalsupplier event in which the company id fills two of the arguments. pass is
	 * passed through and also picks the comment text.
	 */
	private TaskOperateEvent outcome(String companyId, boolean pass) {
		return new TaskOperateEvent(this, "approvalsupplier", companyId, pass, true, companyId, pass ? "同意" : "不同意", "系统管理员");
	}

	@Test
	public void mergingMovesUsersAndSapCodesToTheTargetAndDisablesTheSource() throws Exception {
		JsonNode target = createSupplier(unique("合并目标"));
		JsonNode source = createSupplier(unique("被合并"));
		String targetId = target.path("id").asText();
		String sourceId = source.path("id").asText();
		// Each company gets its own SAP code through updateCompany, and the source also gets a
		// relation row for S1 written directly to the table.
		ok(post("/company/service/updateCompany"), map("id", targetId, "companySapCode", "T1"));
		ok(post("/company/service/updateCompany"), map("id", sourceId, "companySapCode", "S1"));
		jdbc.update("INSERT INTO T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_SAP_CODE) VALUES (?, ?, 'S1')", unique("rel"), sourceId);

		Map<String, Object> merge = new HashMap<>();
		merge.put("targetCompanyId", targetId);
		// The source list also holds the target itself. The expected results count the target's
		// own user link and its SAP code once each.
		merge.put("sourceCompanyIdList", Arrays.asList(sourceId, targetId));
		ok(post("/company/service/mergeCompany"), merge);

		// The target's SAP code becomes both codes joined by a comma, S1 first. The source is
		// disabled, the target holds both user links, and the S1 relation row now belongs to the
		// target.
		assertEquals("S1,T1", find(target.path("companyCode").asText()).path("companySapCode").asText());
		assertEquals(0, find(source.path("companyCode").asText()).path("isEnable").asInt());
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM T_COMPANY_USER_REF WHERE COMPANY_ID = ?", Integer.class, targetId).intValue());
		assertEquals(targetId, jdbc.queryForObject("SELECT COMPANY_ID FROM T_COMPANY_SAP_RELATION WHERE COMPANY_SAP_CODE = 'S1' AND COMPANY_ID = ?",
				String.class, targetId));
	}

	@Test
	public void theImportTemplateDownloadsWithTheColumnHeads() throws Exception {
		byte[] xlsx = mockMvc.perform(get("/company/service/downloadTemplateExcel").session(session)).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsByteArray();
		// Only the first header cell of the first sheet is checked.
		assertEquals("供应商编码", WorkbookFactory.create(new ByteArrayInputStream(xlsx)).getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
	}

	@Test
	public void importAddsQualifiedSuppliersAndSkipsTheRowsThatFail() throws Exception {
		String name = unique("导入供应商");
		// Both rows share the name. The route still answers 200, but only one qualified company of
		// that name must exist afterwards, so the second row is skipped.
		CompanyImportVO first = importRow(name);
		CompanyImportVO sameName = importRow(name);
		Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams(null, "sheet", ExcelType.XSSF), CompanyImportVO.class,
				new ArrayList<>(Arrays.asList(first, sameName)));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		workbook.write(bytes);

		// The part name file must match the import route's multipart parameter; no content type is
		// given.
		MockMultipartFile file = new MockMultipartFile("file", "suppliers.xlsx", null, bytes.toByteArray());
		String answer = mockMvc.perform(MockMvcRequestBuilders.multipart("/company/service/importFromExcel").file(file).session(session))
				.andReturn().getResponse().getContentAsString();
		assertEquals("200", com.selbelor.base.utils.json.JsonUtils.getObjectMapper().readTree(answer).path("code").asText());
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM T_COMPANY WHERE COMPANY_FULL_NAME = ? AND SUPPLIER_STATUS_CODE = 'qualified'",
				Integer.class, name).intValue());
	}

	private CompanyImportVO importRow(String name) {
		CompanyImportVO row = new CompanyImportVO();
		row.setCompanyFullName(name);
		row.setMobilephone(phone());
		row.setSupplierType(1);
		return row;
	}

	/** Sets the status as another process would, then evicts the company cache through a route. */
	private void setStatus(String id, String status) throws Exception {
		jdbc.update("UPDATE T_COMPANY SET SUPPLIER_STATUS_CODE = ? WHERE ID = ?", status, id);
		ok(get("/company/service/isEnable").param("id", id).param("isEnable", "1"), null);
	}
}
