/*
 * Tests the flat category endpoints and the tab-separated text import. The first test covers
 * duplicate codes, the delete guard when a material references a category, and that importing the
 * same child under a second parent moves it. The second seeds a category with the same code in
 * another project and checks that the import touches only this project.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.selbelor.base.material.entity.MaterialCategory;

import java.nio.charset.Charset;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Flat categories: an enabled code is used once per project; a category still referenced by a
 * material is not deleted; a txt import creates the parent of a row and moves an existing child
 * under the parent the row names, and leaves a category of the same code in another project alone.
 */
public class MaterialCategoryControllerTest extends MaterialTestSupport {

	@Test
	public void codesAreUniqueReferencesBlockDeleteAndImportMovesChildren() throws Exception {
		String s = String.valueOf(System.nanoTime());
		MaterialCategory category = new MaterialCategory();
		category.setCategoryCode("F" + s);
		category.setCategoryName("钣金");
		category.setIsEnable(1);
		postJson("/materialCategory/service/create", category);
		// The id is cleared so the second request is again a plain create with the same enabled
		// code.
		category.setId(null);
		assertEquals("该物料分类编码已存在!", read(postJson("/materialCategory/service/create", category), "$.msg"));

		// The page is fetched here, but its code is only checked after the delete call.
		String page = postJson("/materialCategory/service/findByPage", null);
		String id = jdbcTemplate.queryForObject("select ID from T_MATERIAL_CATEGORY where CATEGORY_CODE = ?", String.class, "F" + s);
		// A material row that points at the category through CATEGORY_ID is what is expected to
		// block the delete.
		jdbcTemplate.update("INSERT INTO T_MATERIAL (ID, PROJECT_ID, COMPANY_ID, MATERIAL_CODE, CATEGORY_ID) VALUES (?, ?, '1', ?, ?)",
				"M" + s, projectId, "M" + s, id);
		assertEquals("existing_ref_ass", read(postJson("/materialCategory/service/deleteById?id=" + id, null), "$.code"));
		assertEquals("200", read(page, "$.code"));

		// Each row holds code, name, parent code and parent name, tab-separated under the header
		// line; parent P1 is expected to be created from the row.
		importTxt("C" + s + "\t子类\tP1" + s + "\t父类一\n");
		// The same child code under P2 is expected to move the existing child rather than add a
		// second one.
		importTxt("C" + s + "\t子类\tP2" + s + "\t父类二\n");
		assertEquals("P2" + s, jdbcTemplate.queryForObject(
				"select P.CATEGORY_CODE from T_MATERIAL_CATEGORY C join T_MATERIAL_CATEGORY P on C.PARENT_ID = P.ID where C.CATEGORY_CODE = ?",
				String.class, "C" + s));
	}

	@Test
	public void importLeavesTheSameCodeOfAnotherProjectAlone() throws Exception {
		String s = String.valueOf(System.nanoTime());
		// Same code C+s, but with project and company set to 'other'.
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, COMPANY_ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE) VALUES (?, 'other', 'other', ?, '外项目', 1)",
				"O" + s, "C" + s);
		// Empty parent columns, so the row names no parent.
		importTxt("C" + s + "\t本项目\t\t\n");
		assertEquals("other|外项目", jdbcTemplate.queryForObject("select concat(PROJECT_ID, '|', CATEGORY_NAME) from T_MATERIAL_CATEGORY where ID = ?",
				String.class, "O" + s));
		assertEquals("本项目", jdbcTemplate.queryForObject("select CATEGORY_NAME from T_MATERIAL_CATEGORY where PROJECT_ID = ? and CATEGORY_CODE = ?",
				String.class, projectId, "C" + s));
	}

	private void importTxt(String rows) throws Exception {
		// The header and rows are encoded as GBK and posted as a multipart field named file; the
		// response is not checked here.
		byte[] txt = ("物料分类编码\t物料分类名称\t上级物料分类代码\t上级物料分类名称\n" + rows).getBytes(Charset.forName("GBK"));
		mockMvc.perform(multipart("/materialCategory/service/importMateriaCategorylFromTxt").file(new MockMultipartFile("file", "c.txt", null, txt))
				.session(session));
	}
}
