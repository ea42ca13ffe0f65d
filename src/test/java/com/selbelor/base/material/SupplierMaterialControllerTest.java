/*
 * Seeds one material row straight into the project the session is bound to, then drives the
 * supplier material create route through postJson and reads the results back from the page route.
 * The nanosecond stamp makes the material code, SAP code and supplier item number differ from any
 * earlier run.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.entity.SupplierMaterial;

import java.util.Collections;

import org.junit.Test;

/**
 * A supplier's item numbers against its customer's materials: the checks on version and print size,
 * the customer taken from the material, and one record per material and version.
 */
public class SupplierMaterialControllerTest extends MaterialTestSupport {

	@Test
	public void supplierItemNumbers() throws Exception {
		String s = String.valueOf(System.nanoTime());
		jdbcTemplate.update("INSERT INTO T_MATERIAL (ID, PROJECT_ID, COMPANY_ID, MATERIAL_CODE, MATERIAL_NAME) VALUES (?, ?, '1', ?, '轴承')",
				"M" + s, projectId, "M" + s);
		SupplierMaterial item = new SupplierMaterial();
		item.setCompanySapCode("SAP" + s);
		item.setMaterialCode("M" + s);
		item.setSupplierMaterial("SUP-" + s);
		// "ABC" is three characters, so the first create fails on the version length while the
		// print size is still a valid 80*80.
		item.setMaterialVersion("ABC");
		item.setBrand("B");
		item.setProductArea("CN");
		item.setPrintSize("80*80");
		assertEquals("星辰物料版本只能是2个字符长度，请更正后重新输入，谢谢！", read(postJson("/supplierMaterial/service/create", item), "$.msg"));
		item.setMaterialVersion("A1");
		item.setPrintSize("70x45");
		assertEquals("二维码打印规格只能是70*45或80*80，请更正，谢谢！", read(postJson("/supplierMaterial/service/create", item), "$.msg"));
		item.setPrintSize("70*45");
		// The same item posted again now collides with the record just created for this material
		// and version.
		assertEquals("200", read(postJson("/supplierMaterial/service/create", item), "$.code"));
		assertEquals("当前客户物料编码已存在，不可重复维护.", read(postJson("/supplierMaterial/service/create", item), "$.msg"));

		String page = postJson("/supplierMaterial/service/findByPage", Collections.singletonMap("materialCode_$_eq", "M" + s));
		// The item never sets a purchasing company or material name, so both are filled in from
		// the seeded material; the name is read under the response's own spelling "matreialName".
		assertEquals("default", read(page, "$.data.queryResult[0].purCompanyCode"));
		assertEquals("轴承", read(page, "$.data.queryResult[0].matreialName"));
	}
}
