/*
 * Posts a ClassifyMat through MaterialTestSupport's postJson helper and checks both the answer
 * code 200 and the stored customer material number. The tax id includes System.nanoTime(), so the
 * lookup finds only this run's row.
 */
package com.selbelor.base.classifymat;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.classifymat.entity.ClassifyMat;
import com.selbelor.base.material.MaterialTestSupport;

import org.junit.Test;

/**
 * A material's tax classification saved through classifyMat is stored under its tax code.
 */
public class ClassifyMatControllerTest extends MaterialTestSupport {

	@Test
	public void classificationIsStored() throws Exception {
		String taxId = "TAX" + System.nanoTime();
		ClassifyMat mat = new ClassifyMat();
		mat.setTaxId(taxId);
		mat.setCustomerMaterialNo("C-01");
		mat.setCustomerMaterialDesc("螺栓");
		assertEquals("200", read(postJson("/classifyMat/service/create", mat), "$.code"));
		assertEquals("C-01", jdbcTemplate.queryForObject("select CUSTOMER_MATERIAL_NO from T_CLASSIFY_MAT where TAX_ID = ?", String.class, taxId));
	}
}
