/*
 * Creates letters through the route and follows CONFIRM_STATUS in T_LETTER, read by SQL, as the
 * supplier and purchaser act on them. The tests observe 0 after create, 1 after the supplier
 * confirms, 2 after the purchaser confirms and 3 after the purchaser sends the letter back, from
 * where the supplier can confirm again.
 */
package com.selbelor.base.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

/**
 * Letters of the signed-in administrator's company '1' (code "default"), made for itself as supplier:
 * created, paged for both sides, edited, confirmed, printed and deleted. The letters read from SAP
 * (service/stackcreate) are tested in finance.BillSapJobsTest.
 */
public class LetterControllerTest extends MaterialTestSupport {

	private String create() throws Exception {
		Map<String, Object> letter = new HashMap<>();
		letter.put("supCompanyId", "1");
		letter.put("companyCode", "L" + UUID.randomUUID().toString().substring(0, 8));
		// The letter is for supplier company '1' with a random company code; the route returns the
		// new id in $.data.
		return read(postJson("/letter/service/create", letter), "$.data");
	}

	private int status(String id) {
		return jdbcTemplate.queryForObject("select CONFIRM_STATUS from T_LETTER where ID = ?", Integer.class, id);
	}

	private List<String> paged(String side, String id) throws Exception {
		// pageSize 1000 lets the page hold the letter, and the JsonPath filter keeps only its id,
		// so an empty list means the letter is not listed for that side.
		return read(postJson("/letter/service/findByPageFor" + side + "?pageSize=1000", null), "$.data.queryResult[?(@.id == '" + id + "')].id");
	}

	private String message(String route, String id) throws Exception {
		return read(postJson("/letter/service/" + route, Arrays.asList(id)), "$.msg");
	}

	@Test
	public void letterIsCreatedConfirmedPrintedAndDeleted() throws Exception {
		String id = create();
		assertEquals(0, status(id));
		assertEquals(Arrays.asList(id), paged("Sup", id));
		assertEquals(Arrays.asList(id), paged("Pur", id));

		Map<String, Object> edit = new HashMap<>();
		edit.put("id", id);
		edit.put("companyCode", "LEDGER");
		postJson("/letter/service/modify", Arrays.asList(edit));
		assertEquals("LEDGER", jdbcTemplate.queryForObject("select COMPANY_CODE from T_LETTER where ID = ?", String.class, id));

		postJson("/letter/service/confirmBySup", Arrays.asList(id));
		assertEquals(1, status(id));
		postJson("/letter/service/confirmByPur", Arrays.asList(id));
		assertEquals(2, status(id));
		// Once the purchaser has confirmed (status 2), the letter leaves the purchaser's page.
		assertTrue(paged("Pur", id).isEmpty());

		assertTrue(((String) read(postJson("/letter/service/print", Arrays.asList(id)), "$.data.fileName")).endsWith(".pdf"));

		// A bill row is inserted with the letter's id as its own id, and bill/findByPage by bill
		// number must return that id.
		jdbcTemplate.update("insert into T_BILL (ID, BILL_NO, IS_ENABLE, ABOLISH_STATUS) values (?,?,1,0)", id, "LB" + id);
		Map<String, Object> bill = new HashMap<>();
		bill.put("billNo", "LB" + id);
		assertEquals(Arrays.asList(id), read(postJson("/letter/service/bill/findByPage", bill), "$.data.queryResult[*].id"));

		postJson("/letter/service/deleteByIds", Arrays.asList(id));
		// deleteByIds keeps the row and sets IS_ENABLE to 0.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select IS_ENABLE from T_LETTER where ID = ?", Integer.class, id));
	}

	@Test
	public void letterStatesFollowTheConfirmations() throws Exception {
		String id = create();
		// At status 0 the purchaser can neither confirm nor send back.
		assertEquals("对账函当前状态不允许此操作，操作失败", message("confirmByPur", id));
		assertEquals("对账函当前状态不允许此操作，操作失败", message("backByPur", id));
		postJson("/letter/service/confirmBySup", Arrays.asList(id));
		Map<String, Object> edit = new HashMap<>();
		edit.put("id", id);
		// Modify is refused both after the supplier confirms and again at status 3.
		assertEquals("对账函已确认不允许修改,保存失败！", read(postJson("/letter/service/modify", Arrays.asList(edit)), "$.msg"));
		postJson("/letter/service/backByPur", Arrays.asList(id));
		assertEquals(3, status(id));
		assertEquals("对账函已确认不允许修改,保存失败！", read(postJson("/letter/service/modify", Arrays.asList(edit)), "$.msg"));
		postJson("/letter/service/confirmBySup", Arrays.asList(id));
		assertEquals(1, status(id));
		// A second supplier confirmation at status 1 is refused.
		assertEquals("对账函当前状态不允许此操作，操作失败", message("confirmBySup", id));
	}
}
