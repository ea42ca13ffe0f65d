/*
 * Tests the material endpoints end to end: Excel import, lookup by page and by code, export,
 * template download, delete, edit, add and assign. Before each test a category is seeded and its
 * ID, which is also its code, is kept in a field. Import workbooks are built from MaterialImportVO
 * rows with easypoi and posted as a multipart file. The two downloads are checked only for the ZIP
 * signature.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.vo.MaterialImportVO;
import com.selbelor.base.material.vo.MaterialVO;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Materials imported from Excel get a generated code and the name of their category; an unknown
 * category code stops the whole import; the imported materials are found by page and by code,
 * exported and deleted.
 */
public class MaterialControllerTest extends MaterialTestSupport {

	/**
	 * ID and code of the category seeded before the test. It also ends each material name, so
	 * later counts and lookups match only this test's rows.
	 */
	private String category;

	@Before
	public void category() {
		// JUnit runs this before every test, so each test gets a fresh category.
		category = "IMP" + System.nanoTime();
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE) VALUES (?, ?, ?, ?, 1)",
				category, projectId, category, "紧固件");
	}

	@Test
	public void importedMaterialsAreFoundExportedAndDeleted() throws Exception {
		// One good row and one row with an unknown category code; the whole import is expected to
		// fail.
		String refused = importRows(row(category, "螺栓" + category), row("NO" + category, "螺母" + category));
		assertEquals("物料分类编码在物料分类管理不存在", read(refused, "$.msg"));
		// Both names end with the category string, so a count of 0 shows that not even the good
		// first row was saved.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL where MATERIAL_NAME like ?",
				Integer.class, "%" + category));

		assertEquals("200", read(importRows(row(category, "螺栓" + category), row(category, "螺母" + category)), "$.code"));
		// Filters by the category field; both rows should come back with the category's name
		// filled in.
		String page = postJson("/material/service/findByPage?pageNo=1&pageSize=10", Collections.singletonMap("category_$_eq", category));
		assertEquals(2, ((Number) read(page, "$.data.rowCount")).intValue());
		assertEquals(Arrays.asList("紧固件", "紧固件"), read(page, "$.data.queryResult[*].categoryName"));
		// isMallProduct is expected to default to N for imported materials.
		assertEquals(Arrays.asList("N", "N"), read(page, "$.data.queryResult[*].isMallProduct"));
		List<String> codes = read(page, "$.data.queryResult[*].materialCode");
		List<String> ids = read(page, "$.data.queryResult[*].id");
		// Material codes are generated on import and are expected to begin with M.
		assertTrue(codes.get(0).startsWith("M"));

		String byCode = postJson("/materialCode/service/findByMaterialCode?materialCode=" + codes.get(0), null);
		assertEquals(codes.get(0), read(byCode, "$.data.materialCode"));

		// Exports the selected ids, passed as a single comma-joined parameter.
		byte[] xlsx = mockMvc.perform(get("/material/service/downloadMaterialExcelSelect").param("ids", String.join(",", ids)).session(session))
				.andReturn().getResponse().getContentAsByteArray();
		// An xlsx file is a ZIP archive and starts with the bytes PK; only that signature is
		// checked, not the content.
		assertTrue(xlsx.length > 0 && xlsx[0] == 'P' && xlsx[1] == 'K');

		byte[] template = mockMvc.perform(post("/material/service/downloadMaterialTemplate").session(session)).andReturn().getResponse()
				.getContentAsByteArray();
		assertTrue(template.length > 0 && template[0] == 'P' && template[1] == 'K');

		// After deleting by id, a lookup of the first code is expected to report that the material
		// doesn't exist.
		postJson("/material/service/deleteByIds", ids);
		String gone = postJson("/materialCode/service/findByMaterialCode?materialCode=" + codes.get(0), null);
		assertEquals("物料不存在", read(gone, "$.msg"));
	}

	@Test
	public void editKeepsTheCodeAndAssigningADuplicateIsRefused() throws Exception {
		String s = String.valueOf(System.nanoTime());
		Material material = new Material();
		material.setMaterialCode("X" + s);
		material.setMaterialName("垫圈");
		material.setBrandName("B" + s);
		material.setMaterialColour("黑");
		material.setMaterialSpecification("M6");
		// Created with code X+s and no category.
		postJson("/material/service/create", material);
		String id = jdbcTemplate.queryForObject("select ID from T_MATERIAL where MATERIAL_CODE = ?", String.class, "X" + s);

		material.setId(id);
		// Edit sends a new code, Y+s. The row is still expected under X+s with the new name, which
		// shows that edit keeps the code.
		material.setMaterialCode("Y" + s);
		material.setMaterialName("弹垫");
		postJson("/material/service/edit", material);
		assertEquals("弹垫", jdbcTemplate.queryForObject("select MATERIAL_NAME from T_MATERIAL where MATERIAL_CODE = ?", String.class, "X" + s));

		material.setId(null);
		material.setCategoryId(category);
		// Adds a material with the same brand, colour and specification, now in the seeded
		// category; the stored row should take the category's name.
		postJson("/material/service/add", Collections.singletonList(material));
		assertEquals("紧固件", jdbcTemplate.queryForObject("select CATEGORY_NAME from T_MATERIAL where BRAND_NAME = ? and CATEGORY = ?", String.class,
				"B" + s, category));

		MaterialVO assign = new MaterialVO();
		assign.setCategoryId(category);
		// Assigning the first material to the seeded category would make it equal to the added one
		// in category, brand, colour and specification. It is expected to be refused, with record
		// 1 named in the message.
		assign.setMaterialIds(Collections.singletonList(id));
		assertEquals("第1条记录，物料分类名称、品牌、颜色、规格 在物料库里面不能重复，请检查!", read(postJson("/material/service/assign", assign), "$.msg"));
	}

	/**
	 * Colour, brand and specification are fixed here, so import rows differ only by category and
	 * name.
	 */
	private MaterialImportVO row(String categoryCode, String name) {
		MaterialImportVO vo = new MaterialImportVO();
		vo.setCategory(categoryCode);
		vo.setMaterialName(name);
		vo.setColour("黑");
		vo.setBrandName("B");
		vo.setMaterialSpecification("M6");
		return vo;
	}

	private String importRows(MaterialImportVO... rows) throws Exception {
		// easypoi builds the workbook from the annotated MaterialImportVO class, with the given
		// title and sheet name.
		Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("商品Excel导入模板", "商品"), MaterialImportVO.class,
				new ArrayList<>(Arrays.asList(rows)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The workbook is written to memory and uploaded as m.xls, and the whole response body
		// goes back to the caller.
		workbook.write(out);
		return mockMvc.perform(multipart("/material/service/importExcel").file(new MockMultipartFile("file", "m.xls", null, out.toByteArray()))
				.session(session)).andReturn().getResponse().getContentAsString();
	}
}
