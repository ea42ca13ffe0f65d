/*
 * Checks the category-manager endpoints: which users are offered for a category, adding a
 * developer, paging, txt import errors and delete. The admin user is expected to have id 1. The
 * same developer is added twice, once through the single endpoint and once through the array
 * endpoint, and exactly one row is expected.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.selbelor.base.material.entity.MaterialCategoryManager;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Category developers: users of the company, and no others, are offered for a category, a user is
 * added to it once, with the category's and the user's codes; an import naming an unknown category
 * is refused.
 */
public class MaterialCategoryManagerControllerTest extends MaterialTestSupport {

	@Test
	public void developersOfACategory() throws Exception {
		String s = String.valueOf(System.nanoTime());
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE) VALUES (?, ?, ?, '线缆', 1)",
				"C" + s, projectId, "C" + s);
		// The map key names both the field and the operator, so this filters the offered users to
		// userCode equal to admin.
		String users = postJson("/materialCategoryManager/service/findUserByPage?categoryId=C" + s, Collections.singletonMap("userCode_$_eq", "admin"));
		assertEquals("1", read(users, "$.data.queryResult[0].userId"));
		// A bare T_USER row with only an ID and login name, tied to no company, is expected not to
		// be offered.
		jdbcTemplate.update("INSERT INTO T_USER (ID, LOGIN_NAME) VALUES (?, ?)", "U" + s, "U" + s);
		users = postJson("/materialCategoryManager/service/findUserByPage?categoryId=C" + s, Collections.singletonMap("userCode_$_eq", "U" + s));
		assertEquals(0, ((List<?>) read(users, "$.data.queryResult")).size());

		MaterialCategoryManager manager = new MaterialCategoryManager();
		manager.setCategoryId("C" + s);
		manager.setUserId("1");
		postJson("/materialCategoryManager/service/addUser", manager);
		// Adding the same user again through the array endpoint is expected not to create a second
		// row.
		postJson("/materialCategoryManager/service/addUserArray", Collections.singletonList(manager));

		String page = postJson("/materialCategoryManager/service/findByPage", Collections.singletonMap("categoryId_$_eq", "C" + s));
		assertEquals(1, ((Number) read(page, "$.data.rowCount")).intValue());
		// Each page row is expected to carry the user's code and the category's code as well as
		// the ids.
		assertEquals("admin", read(page, "$.data.queryResult[0].userCode"));
		assertEquals("C" + s, read(page, "$.data.queryResult[0].categoryCode"));

		// One GBK row names category X+s, which doesn't exist, together with user admin.
		byte[] txt = ("物料分类代码\t物料分类名称\t用户代码\t用户昵称\nX" + s + "\t\tadmin\t\n").getBytes(Charset.forName("GBK"));
		String body = mockMvc.perform(multipart("/materialCategoryManager/service/importMaterialCategoryManagerFromTxt")
				.file(new MockMultipartFile("file", "m.txt", null, txt)).session(session)).andReturn().getResponse().getContentAsString();
		assertTrue(read(body, "$.msg").toString().contains("物料分类代码X" + s + "不存在"));

		// Deletes by the row id read from the page earlier; afterwards no manager rows are
		// expected for the category.
		postJson("/materialCategoryManager/service/deleteById?id=" + read(page, "$.data.queryResult[0].id"), null);
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_CATEGORY_MANAGER where CATEGORY_ID = ?",
				Integer.class, "C" + s));
	}
}
