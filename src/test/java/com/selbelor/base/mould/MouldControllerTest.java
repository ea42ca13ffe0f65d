/*
 * Drives the mould routes with postJson and multipart uploads, builds the upload workbooks with
 * jxl, and finishes approval tasks directly through Activiti's TaskService. APPROVE_STATUS reads 0
 * after an edit, 1 once approve starts the workflow, 2 when passed and 3 when refused. The static
 * mould builder is shared with the adjustment test.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.json.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Moulds: created with their materials, edited, read, paged, sent once and deleted; approved or
 * refused through the workflow (MouldApprovePassListener); imported from the downloaded template and
 * scrapped from Excel, once, with a history row.
 */
public class MouldControllerTest extends MouldTestSupport {

	@Autowired
	private TaskService taskService;

	@Test
	public void mouldIsCreatedEditedSentAndDeleted() throws Exception {
		String desc = "模具" + unique();
		String material = "M" + unique();
		// Created with material "M1" and then edited to a unique code, so the lookup by that code
		// finds only this mould.
		ok("/mould/service/create", mould(desc, "M1"));
		String page = ok("/mould/service/findByPage", Collections.singletonMap("mouldDesc", desc));
		assertEquals(1, ((Number) read(page, "$.data.rowCount")).intValue());
		String id = read(page, "$.data.queryResult[0].id");

		Map<String, Object> edit = mould(desc, material);
		edit.put("id", id);
		ok("/mould/service/edit", edit);
		String detail = ok("/mould/service/findDetailById?id=" + id, null);
		List<String> codes = read(detail, "$.data.mouldMaterialList[*].materialCode");
		// The edit replaces the material list: only the new code is left and "M1" is gone.
		assertEquals(Collections.singletonList(material), codes);
		assertEquals(Integer.valueOf(0), read(detail, "$.data.approveStatus"));
		assertEquals(id, read(ok("/mould/service/findMouldsByMaterialCode?materialCode=" + material, null), "$.data[0].id"));

		Map<String, Object> ref = Collections.singletonMap("id", id);
		ok("/mould/service/send", Collections.singletonList(ref));
		String again = postJson("/mould/service/send", Collections.singletonList(ref));
		// The repeat send is refused with a message that carries the temporary code read from the
		// detail.
		assertEquals("模具编码为：" + read(detail, "$.data.mouldTemporaryCode") + "已经发送，请不要重复发送，谢谢！", msg(again));

		ok("/mould/service/deleteMoulds", Collections.singletonList(id));
		// After the delete, the page no longer finds the mould.
		assertEquals(0, ((Number) read(ok("/mould/service/findByPage", Collections.singletonMap("mouldDesc", desc)), "$.data.rowCount")).intValue());
	}

	@Test
	public void approvalPassesOrRefusesThroughTheWorkflow() throws Exception {
		Map<String, Object> passed = created("模具" + unique());
		Map<String, Object> refused = created("模具" + unique());
		// Both moulds are approved in one call, and each waits at status 1.
		ok("/mould/service/approve", java.util.Arrays.asList(passed, refused));
		assertEquals(Integer.valueOf(1), approveStatus(passed));

		// Each open task is completed with a pass variable: true leads to 2 and false to 3.
		complete(passed, true);
		complete(refused, false);
		assertEquals(Integer.valueOf(2), approveStatus(passed));
		assertEquals(Integer.valueOf(3), approveStatus(refused));
	}

	@Test
	public void mouldsAreImportedFromTheTemplateAndScrappedOnce() throws Exception {
		String code = "MC" + unique();
		// The template comes back as a FileData in $.data and is read from storage through
		// FileManagerFactory.
		FileData template = JsonUtils.getObjectMapper().convertValue(read(ok("/mould/service/downloadMouldTemplet", null), "$.data"), FileData.class);
		byte[] xls;
		try (InputStream in = FileManagerFactory.getFileManager().read(template)) {
			// The arguments are column title and value pairs, in turn, for the new row.
			xls = withRow(Workbook.getWorkbook(in), "模具编号", code, "模具描述", "导入模具", "机型", "X1", "资产/合同编号", "HT1",
					"所属年份", "2020", "模具序号", "1", "模具寿命", "1000");
		}
		String imported = mockMvc.perform(multipart("/mould/service/uploadExcelForCreateMould")
				.file(new MockMultipartFile("file", "m.xls", null, xls)).session(session)).andReturn().getResponse().getContentAsString();
		// The response text is the failure message.
		assertEquals(imported, "200", read(imported, "$.code"));
		Map<String, Object> row = jdbcTemplate.queryForMap("select ID, MOULD_STATUS, MOULD_LIFETIME, MOULD_TEMPORARY_CODE from T_MOULD where MOULD_CODE = ?", code);
		// Imported moulds start at status 1 with the lifetime from the sheet.
		assertEquals(1, ((Number) row.get("MOULD_STATUS")).intValue());
		assertEquals(1000, ((Number) row.get("MOULD_LIFETIME")).intValue());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(out);
		WritableSheet sheet = book.createSheet("报废", 0);
		String[] titles = {"模具临时编码", "模具编号", "模具描述"};
		for (int i = 0; i < titles.length; i++) {
			sheet.addCell(new Label(i, 0, titles[i]));
		}
		// Only the mould number column of row 1 is filled, so the scrap is matched by mould code
		// alone.
		sheet.addCell(new Label(1, 1, code));
		book.write();
		book.close();
		String scrapped = mockMvc.perform(multipart("/mould/service/uploadExcelForScrapMould")
				.file(new MockMultipartFile("file", "s.xls", null, out.toByteArray())).session(session)).andReturn().getResponse().getContentAsString();
		assertEquals(scrapped, "200", read(scrapped, "$.code"));
		// Scrapping sets status 0 and writes a history row with change type 3 under the mould
		// number.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select MOULD_STATUS from T_MOULD where MOULD_CODE = ?", Integer.class, code));
		assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject("select CHANGE_TYPE from T_MOULD_ADJUST_HIS where MOULD_NO = ?", Integer.class, code));
		// Scrapping the same mould again by id is refused.
		assertEquals("您选择的模具中包含已报废的模具,无法重复报废!",
				msg(postJson("/mould/service/scrapMoulds", Collections.singletonList(row.get("ID")))));
	}

	/**
	 * Id and temporary code are both read by description, which the caller makes unique.
	 */
	private Map<String, Object> created(String desc) throws Exception {
		ok("/mould/service/create", mould(desc, "M1"));
		Map<String, Object> ref = new HashMap<>();
		ref.put("id", jdbcTemplate.queryForObject("select ID from T_MOULD where MOULD_DESC = ?", String.class, desc));
		ref.put("mouldTemporaryCode", jdbcTemplate.queryForObject("select MOULD_TEMPORARY_CODE from T_MOULD where MOULD_DESC = ?", String.class, desc));
		return ref;
	}

	private Integer approveStatus(Map<String, Object> mould) {
		return jdbcTemplate.queryForObject("select APPROVE_STATUS from T_MOULD where ID = ?", Integer.class, mould.get("id"));
	}

	private void complete(Map<String, Object> mould, boolean pass) {
		// singleResult expects exactly one open task whose business key is the mould's temporary
		// code.
		Task task = taskService.createTaskQuery().processInstanceBusinessKey((String) mould.get("mouldTemporaryCode")).singleResult();
		taskService.complete(task.getId(), Collections.singletonMap("pass", pass));
	}

	/**
	 * One material with isCalculated 1 and productMouldQuantity 2.
	 */
	static Map<String, Object> mould(String desc, String materialCode) {
		Map<String, Object> material = new HashMap<>();
		material.put("materialCode", materialCode);
		material.put("materialDesc", "物料" + materialCode);
		material.put("isCalculated", 1);
		material.put("productMouldQuantity", 2);
		Map<String, Object> mould = new HashMap<>();
		mould.put("mouldDesc", desc);
		mould.put("mouldMaterialList", Collections.singletonList(material));
		return mould;
	}
}
