/*
 * Checks inquiry moulds in two ways: the CRUD routes over HTTP with JSON bodies, and the mould
 * generation command run through the invoker against mould and relation rows written by SQL. The
 * route test must run its steps in order, and it reads the page again after each call to see that
 * call's effect.
 */
package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.inquiry.command.pur.GenerateMouldCommand;
import com.selbelor.base.inquiry.entity.InquiryMould;
import com.selbelor.base.inquiry.web.vo.GenerateMouldVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The inquiry mould routes: create, edit, page, delete.
 */
public class InquiryMouldControllerTest extends InquiryTestSupport {

	@Test
	public void mouldIsCreatedEditedPagedAndDeleted() throws Exception {
		// A fresh supOrderId makes the equality filter below find only this test's mould.
		String supOrderId = UUIDGenerator.generateUUID();
		Map<String, Object> mould = new HashMap<>();
		mould.put("supOrderId", supOrderId);
		mould.put("mouldCode", "MJ-1");
		mould.put("mouldName", "外壳模");
		// The create answer's code is read as the string "200".
		assertEquals("200", read(postJson("/inquiryMould/service/create", mould), "$.code"));

		Map<String, String> page = Collections.singletonMap("supOrderId_$_eq", supOrderId);
		String found = postJson("/inquiryMould/service/findByPage", page);
		List<Map<String, Object>> rows = read(found, "$.data.queryResult");
		assertEquals(1, rows.size());
		String id = (String) rows.get(0).get("id");
		// A newly created mould is enabled.
		assertEquals(1, rows.get(0).get("isEnable"));

		mould.put("id", id);
		mould.put("mouldName", "底座模");
		// The edit body repeats the create fields, adds the id and gives a new name.
		postJson("/inquiryMould/service/edit", mould);
		found = postJson("/inquiryMould/service/findByPage", page);
		assertEquals("底座模", read(found, "$.data.queryResult[0].mouldName"));

		postJson("/inquiryMould/service/deleteById?id=" + id, null);
		found = postJson("/inquiryMould/service/findByPage", page);
		assertTrue(((List<?>) read(found, "$.data.queryResult")).isEmpty());
	}

	/**
	 * Inquiry lines get mould rows from the mould-material relations and the mould master data; a line
	 * with no relation keeps its material, one without a description gives none.
	 */
	@Test
	public void mouldsAreGeneratedFromRelations() {
		String mouldId = UUIDGenerator.generateUUID();
		// The material code includes part of the mould id, so the relation lookup matches only
		// these rows.
		String materialCode = "GM-" + mouldId.substring(0, 8);
		// A remaining lifetime of 1500.7 comes back as a mould life of 1500, with the fraction
		// dropped.
		jdbcTemplate.update("INSERT INTO T_MOULD (ID, MOULD_NO, MOULD_DESC, OVERPLUS_LIFETIME) VALUES (?, ?, ?, ?)",
				mouldId, "MJ-" + materialCode, "外壳模", 1500.7);
		jdbcTemplate.update("INSERT INTO T_RELATION (ID, MOULD_ID, MATERIAL_NO, MATERIAL_DESC) VALUES (?, ?, ?, ?)",
				UUIDGenerator.generateUUID(), mouldId, materialCode, "外壳");
		List<InquiryMould> moulds = invoker.invoke(new GenerateMouldCommand(Arrays.asList(
				line(materialCode, "外壳"), line("GM-NONE-" + mouldId, "底座"), line(null, "只有描述"), line(materialCode, null))));

		// Four lines give three rows, because the line with a code but no description gives none.
		assertEquals(3, moulds.size());
		// The unrelated line and the description-only line come first, with no mould code. The
		// generated row comes last and takes its number, name and life from the mould, with the
		// mould id as waitMaterialId.
		assertEquals("底座", moulds.get(0).getMaterialDesc());
		assertEquals(null, moulds.get(0).getMouldCode());
		assertEquals("只有描述", moulds.get(1).getMaterialDesc());
		InquiryMould generated = moulds.get(2);
		assertEquals("MJ-" + materialCode, generated.getMouldCode());
		assertEquals("外壳模", generated.getMouldName());
		assertEquals(Integer.valueOf(1500), generated.getMoldLife());
		assertEquals(mouldId, generated.getWaitMaterialId());
	}

	private static GenerateMouldVO line(String materialCode, String materialDesc) {
		GenerateMouldVO vo = new GenerateMouldVO();
		vo.setMaterialCode(materialCode);
		vo.setMaterialDesc(materialDesc);
		return vo;
	}
}
