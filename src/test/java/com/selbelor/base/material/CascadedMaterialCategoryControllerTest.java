/*
 * Drives the cascaded category endpoints over HTTP and checks the results in T_MATERIAL_CATEGORY.
 * The first test builds a small forest, moves its middle node through edit, reads the tree back by
 * root code, tries a conflicting code and then deletes a root. The second seeds a row in another
 * project and creates a root with the same name.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.entity.MaterialCategory;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The category manager: moving a category under another parent moves its subtree, a code in use
 * by another enabled category is refused, and deleting a category deletes its subtree. A root
 * name used in another project is free.
 */
public class CascadedMaterialCategoryControllerTest extends MaterialTestSupport {

	@Test
	public void categoryMovesWithItsSubtreeAndDeletesCascade() throws Exception {
		// The suffix keeps IDs apart from rows of other runs, so the final like query sees only
		// this test's rows.
		String s = String.valueOf(System.nanoTime());
		category("A" + s, null);
		category("B" + s, null);
		// Forest: A and B are roots, C sits under A and D under C; each row uses its code as its
		// ID, code and name.
		category("C" + s, "A" + s);
		category("D" + s, "C" + s);

		MaterialCategory move = new MaterialCategory();
		move.setId("C" + s);
		move.setParentId("B" + s);
		move.setCategoryCode("C" + s);
		move.setCategoryName("C" + s);
		// Only C's parent changes; D still points at C, so it is expected to follow C under B.
		postJson("/cascadedMaterialCategory/service/edit", move);

		String tree = postJson("/cascadedMaterialCategory/front/findByMaterialCategoryCode?materialCategoryCode=B" + s, null);
		assertEquals(Arrays.asList("C" + s), read(tree, "$.data[0].materialCatergoryList[*].categoryCode"));
		assertEquals(Arrays.asList("D" + s), read(tree, "$.data[0].materialCatergoryList[0].materialCatergoryList[*].categoryCode"));
		tree = postJson("/cascadedMaterialCategory/front/findByMaterialCategoryCode?materialCategoryCode=A" + s, null);
		// A has no children left, so the child list is expected to be absent from the JSON and
		// read as null.
		assertEquals(null, read(tree, "$.data[0].materialCatergoryList"));

		// A is an enabled category of the same project, so reusing its code for C is expected to
		// be refused.
		move.setCategoryCode("A" + s);
		String refused = postJson("/cascadedMaterialCategory/service/edit", move);
		assertEquals("该物料分类编码已存在!", read(refused, "$.msg"));

		// Deleting B is expected to take C and D with it, leaving only A of this run's rows.
		postJson("/cascadedMaterialCategory/service/deleteById?id=B" + s, null);
		List<String> left = jdbcTemplate.queryForList("select ID from T_MATERIAL_CATEGORY where ID like ? order by ID", String.class, "%" + s);
		assertEquals(Arrays.asList("A" + s), left);
	}

	@Test
	public void aRootNameOfAnotherProjectIsFree() throws Exception {
		String s = String.valueOf(System.nanoTime());
		// The other project's row already has the name N+s; creating a root with that name here is
		// expected to succeed, giving exactly one row in this project.
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, COMPANY_ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE) VALUES (?, 'other', '1', ?, ?, 1)",
				"O" + s, "O" + s, "N" + s);
		MaterialCategory root = new MaterialCategory();
		root.setCategoryName("N" + s);
		postJson("/cascadedMaterialCategory/service/create", root);
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_CATEGORY where CATEGORY_NAME = ? and PROJECT_ID = ?",
				Integer.class, "N" + s, projectId));
	}

	private void category(String code, String parentId) {
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, PARENT_ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE, CREATE_TIME) "
				+ "VALUES (?, ?, ?, ?, ?, 1, NOW())", code, projectId, parentId, code, code);
	}
}
