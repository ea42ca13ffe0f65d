package com.selbelor.base.materialstoresetting;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.materialstoresetting.web.vo.AddMaterialStoreSettingVO;

import java.util.Collections;

import org.junit.Test;

/**
 * Store settings: one store of a type per company department; a store holding stock is not
 * deleted.
 */
public class MaterialStoreSettingControllerTest extends MaterialTestSupport {

	@Test
	public void storesOfADepartment() throws Exception {
		String s = String.valueOf(System.nanoTime());
		AddMaterialStoreSettingVO store = new AddMaterialStoreSettingVO();
		store.setStoreName("一号库");
		store.setStoreType("SHARE_STORE");
		store.setCompanyId("1");
		store.setDepartmentId("D" + s);
		String id = read(postJson("/materialStoreSetting/service/create", store), "$.data");
		assertEquals("已存在仓库类型！新增失败", read(postJson("/materialStoreSetting/service/create", store), "$.msg"));

		assertEquals(id, read(postJson("/materialStoreSetting/service/findByDeparment?departmentId=D" + s, null), "$.data[0].id"));
		assertEquals("一号库", read(postJson("/materialStoreSetting/service/queryById?id=" + id, null), "$.data.storeName"));

		store.setStoreType("DEPARTMENT_STORE");
		String emptyId = read(postJson("/materialStoreSetting/service/create", store), "$.data");
		jdbcTemplate.update("INSERT INTO T_MATERIAL_STORE (ID, STORE_ID, MATERIAL_CODE, STORE_NUMBER, LOCK_STORE_NUMBER) VALUES (?, ?, 'M1', 5, 0)", "S" + s, id);
		assertEquals("仓库存在库存信息，删除失败", read(postJson("/materialStoreSetting/service/deleteByIds", Collections.singletonList(id)), "$.msg"));
		postJson("/materialStoreSetting/service/deleteByIds", Collections.singletonList(emptyId));
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_STORE_SETTING where DEPARTMENT_ID = ?",
				Integer.class, "D" + s));
	}
}
