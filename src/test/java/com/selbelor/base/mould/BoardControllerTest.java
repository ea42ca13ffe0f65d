/*
 * Saves a board through the board routes, reads it back from the page query, and posts the
 * returned row back with a new quantity as the edit.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A board is saved for a supplier found by its SAP code, with the default unit, once per board id,
 * and edited.
 */
public class BoardControllerTest extends MouldTestSupport {

	@Test
	public void boardIsSavedOnceAndEdited() throws Exception {
		Map<String, Object> board = new HashMap<>();
		board.put("boardNo", "B" + unique());
		board.put("quantity", 3);
		board.put("supCompanySapCode", sapCode());
		ok("/board/service/save", board);
		// A second save with the same boardNo is refused.
		assertEquals("机台id已存在，不能重复", msg(postJson("/board/service/save", board)));

		String page = ok("/board/service/findByPage", Collections.singletonMap("boardNo", board.get("boardNo")));
		assertEquals("台", read(page, "$.data.queryResult[0].quantityUnit"));
		// The request carries only a SAP code; the page shows the supplier's company id resolved
		// from it and a unit the request never set.
		assertEquals("1", read(page, "$.data.queryResult[0].supCompanyId"));
		// The page row is reused as the edit body, so every field goes back as the server returned
		// it except quantity.
		Map<String, Object> edit = read(page, "$.data.queryResult[0]");
		edit.put("quantity", 5);
		ok("/board/service/edit", edit);
		// Read as Number so the check does not depend on the JSON number type; the quantity goes
		// from 3 to 5.
		assertEquals(5, ((Number) read(ok("/board/service/findByPage", Collections.singletonMap("boardNo", board.get("boardNo"))),
				"$.data.queryResult[0].quantity")).intValue());
	}
}
