/*
 * Exercises the standing-book routes as a whole. create takes the children in the same request and
 * answers with the new id. findById returns the book with its divisions, payments and file list.
 * updStandBook replaces the children. deleteByIds removes the book and its children. Children are
 * counted straight from their tables by CONTRACT_ID. One test signs in as a new user by replacing
 * the shared session, and one checks that a book without payments is refused and nothing is
 * written.
 */
package com.selbelor.base.contract.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selbelor.base.contract.ContractTestSupport;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * The contract ledger: a standing book is created with its files, stage divisions and payments
 * under a drawn contract number, read back whole, edited by replacing its children, paged for its
 * creator and deleted with its children; another user does not read it.
 */
public class StandingBookControllerTest extends ContractTestSupport {

	private static Map<String, Object> row(String key, Object value) {
		Map<String, Object> row = new HashMap<>();
		row.put(key, value);
		return row;
	}

	private static Map<String, Object> book(List<?> divisions, List<?> payments, List<?> files) {
		Map<String, Object> book = new HashMap<>();
		// The contract number sent here is expected to be replaced: the stored number starts with
		// "HT".
		book.put("contractNo", "ignored");
		book.put("divisions", divisions);
		book.put("payments", payments);
		book.put("contractFileList", files);
		return book;
	}

	/**
	 * The table name is joined into the SQL, so it is only called with the fixed child table
	 * names.
	 */
	private int children(String table, String id) {
		return jdbcTemplate.queryForObject("select count(*) from " + table + " where CONTRACT_ID = ?", Integer.class, id);
	}

	@Test
	public void standingBookWithItsChildren() throws Exception {
		String id = read(postJson("/standingBook/service/create", book(Arrays.asList(row("planEndDate", "2030-01-01"), row("planEndDate", "2030-06-01")),
				Collections.singletonList(row("planPayDate", "2030-02-01")), Collections.singletonList(row("name", "合同.pdf")))), "$.data");

		String found = postJson("/standingBook/service/findById?id=" + id, null);
		String contractNo = read(found, "$.data.contractNo");
		assertTrue(contractNo.startsWith("HT"));
		assertEquals("1", read(found, "$.data.contractVersion"));
		assertEquals(2, (int) read(found, "$.data.divisions.length()"));
		// Each payment carries the book's drawn contract number as contractNum.
		assertEquals(contractNo, read(found, "$.data.payments[0].contractNum"));
		assertEquals("合同.pdf", read(found, "$.data.contractFileList[0].name"));
		assertEquals(id, read(postJson("/standingBook/service/findByPage", Collections.singletonMap("contractNo", contractNo)), "$.data.queryResult[0].id"));

		// The edit sends one division, one payment and a null file list. Afterwards, the division
		// table holds one row and the file table holds none, so the earlier file is removed.
		Map<String, Object> edit = book(Collections.singletonList(row("planEndDate", "2031-01-01")), Collections.singletonList(row("planPayDate", "2031-02-01")), null);
		edit.put("id", id);
		edit.put("contractNo", contractNo);
		postJson("/standingBook/service/updStandBook", edit);
		assertEquals(1, children("T_STAGE_DIVISION", id));
		assertEquals(0, children("T_CONTRACT_FILE", id));

		postJson("/standingBook/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, children("T_STAGE_DIVISION", id) + children("T_STAGE_PAYMENT", id));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_STANDING_BOOK where ID = ?", Integer.class, id));
	}

	@Test
	public void anotherUserDoesNotSeeTheStandingBook() throws Exception {
		String id = read(postJson("/standingBook/service/create", book(Collections.singletonList(row("planEndDate", "2030-01-01")),
				Collections.singletonList(row("planPayDate", "2030-02-01")), null)), "$.data");
		// A nanoTime string makes the login, nick name and email unique. Its last ten digits after
		// a leading "1" make an 11-digit mobile number.
		String s = String.valueOf(System.nanoTime());
		Map<String, Object> user = new HashMap<>();
		user.put("loginName", "u" + s);
		user.put("password", "123456");
		user.put("nickName", "合同员" + s);
		user.put("email", s + "@example.com");
		user.put("mobilePhone", "1" + s.substring(s.length() - 10));
		assertEquals("200", read(postJson("/companyUserRef/service/addUser", user), "$.code"));

		// The session of the login request replaces the shared session, so the following postJson
		// runs as the new user.
		session = (MockHttpSession) mockMvc.perform(post("/login").param("username", "u" + s).param("password", "123456")).andReturn()
				.getRequest().getSession();
		assertEquals("合同台账不存在！", read(postJson("/standingBook/service/findById?id=" + id, null), "$.msg"));
	}

	@Test
	public void aStandingBookNeedsDivisionsAndPayments() throws Exception {
		// The count is taken before and after as strings. A refused create must leave the number
		// of books unchanged.
		String before = jdbcTemplate.queryForObject("select count(*) from T_STANDING_BOOK", String.class);
		assertEquals("阶段付款表不能为空", read(postJson("/standingBook/service/create",
				book(Collections.singletonList(row("planEndDate", "2030-01-01")), Collections.emptyList(), null)), "$.msg"));
		assertEquals(before, jdbcTemplate.queryForObject("select count(*) from T_STANDING_BOOK", String.class));
	}
}
