/*
 * Creates customs seals and seal references through postJson, finds them with field-filtered page
 * queries, and downloads the reference template; one test books a quantity against a seal through
 * the service directly. Codes carry a nanoTime suffix so each test's filters find only its own
 * rows.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.service.MaterialSealService;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Customs seals and the links of materials to customs numbers are kept per company; the link
 * template is a sheet with the import's columns.
 */
public class MaterialSealControllersTest extends MaterialTestSupport {

	@Autowired
	private MaterialSealService materialSealService;

	@Test
	public void sealsAndSealReferences() throws Exception {
		String s = String.valueOf(System.nanoTime());
		MaterialSeal seal = new MaterialSeal();
		seal.setSealCode("S" + s);
		seal.setCustomsNo("H" + s);
		seal.setQuantity(new BigDecimal("100"));
		postJson("/materialSeal/service/create", seal);
		// The map key names the field with an eq operator; the seal code is unique to this run, so
		// exactly one row is expected.
		String page = postJson("/materialSeal/service/findByPage", Collections.singletonMap("sealCode_$_eq", "S" + s));
		assertEquals(1, ((Number) read(page, "$.data.rowCount")).intValue());
		// The seal is deleted by the id read from the page, before the reference is created.
		postJson("/materialSeal/service/deleteById?id=" + read(page, "$.data.queryResult[0].id"), null);

		MaterialSealRef ref = new MaterialSealRef();
		ref.setCustomsNo("H" + s);
		ref.setMaterialCode("M" + s);
		postJson("/materialSealRef/service/create", ref);
		page = postJson("/materialSealRef/service/findByPage", Collections.singletonMap("customsNo_$_eq", "H" + s));
		assertEquals("M" + s, read(page, "$.data.queryResult[0].materialCode"));

		byte[] template = mockMvc.perform(get("/materialSealRef/service/exportMaterialSealRefInfo").session(session)).andReturn().getResponse()
				.getContentAsByteArray();
		// ISO-8859-1 turns each byte into one char, so this only checks that the template body is
		// not empty, not which columns it holds.
		assertTrue(new String(template, "ISO-8859-1").length() > 0);
	}

	@Test(expected = CommonException.class)
	public void bookingInMoreThanTheSealsHoldIsRefused() throws Exception {
		String s = String.valueOf(System.nanoTime());
		MaterialSeal seal = new MaterialSeal();
		seal.setSealCode("S" + s);
		seal.setCustomsNo("H" + s);
		seal.setQuantity(new BigDecimal("10"));
		postJson("/materialSeal/service/create", seal);
		MaterialSealRef ref = new MaterialSealRef();
		ref.setCustomsNo("H" + s);
		ref.setMaterialCode("M" + s);
		postJson("/materialSealRef/service/create", ref);
		// The seal holds 10 under customs number H, linked to material M; booking 15 for M exceeds
		// it, and the expected CommonException is the whole assertion.
		materialSealService.updateDeliveryNum("M" + s, new BigDecimal("15"), "I");
	}
}
