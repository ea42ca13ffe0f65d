/*
 * Exercises the store setting routes through postJson, seeding stock and counting rows directly
 * with jdbcTemplate, and adds two helpers: one creates a department and one creates a shared
 * store. The last test builds a department tree, adds a new user to one department and then
 * replaces the inherited session with that user's login. Every postJson call after that runs as
 * the new user.
 */
package com.selbelor.base.materialstoresetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.materialstoresetting.web.vo.AddMaterialStoreSettingVO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Store settings: one store of a type per company department; a store holding stock is not
 * deleted, and a deleted one is not read again. A user placed in a department (under an institution of an account set) sees the stores
 * of that department, also when the account set page is filtered.
 */
public class MaterialStoreSettingControllerTest extends MaterialTestSupport {

	@Test
	public void storesOfADepartment() throws Exception {
		// The stamp makes the department id unique, so the duplicate-type check can only collide
		// with this test's own store.
		String s = String.valueOf(System.nanoTime());
		AddMaterialStoreSettingVO store = new AddMaterialStoreSettingVO();
		store.setStoreName("一号库");
		store.setStoreType("SHARE_STORE");
		store.setCompanyId("1");
		store.setDepartmentId("D" + s);
		String id = read(postJson("/materialStoreSetting/service/create", store), "$.data");
		// The same type in the same department is refused the second time.
		assertEquals("已存在仓库类型！新增失败", read(postJson("/materialStoreSetting/service/create", store), "$.msg"));

		// With a null body postJson sends no JSON, so the department id travels in the query
		// string.
		assertEquals(id, read(postJson("/materialStoreSetting/service/findByDeparment?departmentId=D" + s, null), "$.data[0].id"));
		assertEquals("一号库", read(postJson("/materialStoreSetting/service/queryById?id=" + id, null), "$.data.storeName"));

		store.setStoreType("DEPARTMENT_STORE");
		// A different type in the same department is accepted; this store is left without stock so
		// that its delete goes through.
		String emptyId = read(postJson("/materialStoreSetting/service/create", store), "$.data");
		// Five units of stock on the first store are what make its delete fail.
		jdbcTemplate.update("INSERT INTO T_MATERIAL_STORE (ID, STORE_ID, MATERIAL_CODE, STORE_NUMBER, LOCK_STORE_NUMBER) VALUES (?, ?, 'M1', 5, 0)", "S" + s, id);
		assertEquals("仓库存在库存信息，删除失败", read(postJson("/materialStoreSetting/service/deleteByIds", Collections.singletonList(id)), "$.msg"));
		postJson("/materialStoreSetting/service/deleteByIds", Collections.singletonList(emptyId));
		// One row is left for the department: the stocked store survives and the empty one is
		// gone.
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_STORE_SETTING where DEPARTMENT_ID = ?",
				Integer.class, "D" + s));
	}

	@Test
	public void aDeletedStoreIsNotReadAgain() throws Exception {
		String id = store("二号库", "D" + System.nanoTime());
		assertEquals("二号库", read(postJson("/materialStoreSetting/service/queryById?id=" + id, null), "$.data.storeName"));
		postJson("/materialStoreSetting/service/deleteByIds", Collections.singletonList(id));
		// After the delete, $.data is null rather than the old record.
		assertNull(read(postJson("/materialStoreSetting/service/queryById?id=" + id, null), "$.data"));
	}

	@Test
	public void aUserSeesTheStoresOfItsDepartment() throws Exception {
		String s = String.valueOf(System.nanoTime());
		// Builds three levels: an account set of type "2" with no parent, an institution of type
		// "3" under it, and then a type "5" department below.
		String institution = department("机构" + s, "3", department("账套" + s, "2", null));
		String mine = department("部门" + s, "5", institution);
		Map<String, Object> user = new HashMap<>();
		user.put("loginName", "u" + s);
		user.put("password", "123456");
		user.put("nickName", "库管" + s);
		user.put("email", s + "@example.com");
		// "1" plus the last ten digits of the stamp gives an eleven-digit number, for example "1"
		// + "4567890123".
		user.put("mobilePhone", "1" + s.substring(s.length() - 10));
		assertEquals("200", read(postJson("/companyUserRef/service/addUser", user), "$.code"));
		// The new user's id is read by login name, which the stamp keeps unique.
		String userId = jdbcTemplate.queryForObject("select ID from T_USER where LOGIN_NAME = ?", String.class, "u" + s);
		postJson("/department/service/addUserIntoDepartment?userId=" + userId + "&departmentId=" + mine, null);
		store("库" + s + "甲", mine);
		// A sibling department under the same institution; its store must not show up for the
		// user.
		store("库" + s + "乙", department("他部" + s, "5", institution));

		// The login response is not used; only the session MockMvc created for the request is
		// kept, and later postJson calls pick it up from the field.
		session = (MockHttpSession) mockMvc.perform(post("/login").param("username", "u" + s).param("password", "123456")).andReturn()
				.getRequest().getSession();
		// The like filter matches both stores by name, yet only the one in the user's own
		// department comes back.
		assertEquals(Collections.singletonList("库" + s + "甲"), read(postJson("/materialStoreSetting/service/findByPageToAccountSet",
				Collections.singletonMap("storeName_$_like", "库" + s)), "$.data.queryResult[*].storeName"));
		// getLists is a GET, so postJson cannot be used here and the session is passed by hand.
		assertEquals(Collections.singletonList("库" + s + "甲"), read(mockMvc.perform(get("/materialStoreSetting/service/getLists").session(session))
				.andReturn().getResponse().getContentAsString(), "$.data[*].storeName"));
	}

	/**
	 * The id is looked up by department name, which relies on the caller passing a name that is
	 * unique.
	 */
	private String department(String name, String type, String parentId) throws Exception {
		Map<String, Object> department = new HashMap<>();
		department.put("departmentName", name);
		department.put("departmentType", type);
		department.put("parentId", parentId);
		postJson("/department/service/create", department);
		return jdbcTemplate.queryForObject("select ID from T_DEPARTMENT where DEPARTMENT_NAME = ?", String.class, name);
	}

	/** Creates a shared store of company 1; returns its id. */
	private String store(String name, String departmentId) throws Exception {
		AddMaterialStoreSettingVO store = new AddMaterialStoreSettingVO();
		store.setStoreName(name);
		store.setStoreType("SHARE_STORE");
		store.setCompanyId("1");
		store.setDepartmentId(departmentId);
		return read(postJson("/materialStoreSetting/service/create", store), "$.data");
	}
}
