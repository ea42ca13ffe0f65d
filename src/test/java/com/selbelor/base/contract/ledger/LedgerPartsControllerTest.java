/*
 * Exercises the child routes of one standing book. Before each test, a book is created with one
 * stage division and one stage payment due in 2040, so every count below includes those two. Files
 * are checked through create, edit, find, page, delete and findAll. The warning routes are
 * triggered by POST, and the site messages they produce are counted by the division or payment id
 * that the template renders into the content. Messages are sent asynchronously, so await polls up
 * to ten seconds for the expected one before the other counts are checked.
 */
package com.selbelor.base.contract.ledger;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.contract.ContractTestSupport;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The parts of a standing book on their own routes: contract files, stage divisions and stage
 * payments are created, edited, found, paged and deleted; a stage not finished, or a payment not
 * made, within the warning days is sent to the standing book's creator as a site message, others
 * are not; a book without a purchasing company does not stop the warning of the others.
 */
public class LedgerPartsControllerTest extends ContractTestSupport {

	private String bookId;

	@Before
	public void standingBook() throws Exception {
		Map<String, Object> book = new HashMap<>();
		// Dates in 2040 stay outside any warning window, so the fixed children never produce a
		// message.
		book.put("divisions", Collections.singletonList(Collections.singletonMap("planEndDate", "2040-01-01")));
		book.put("payments", Collections.singletonList(Collections.singletonMap("planPayDate", "2040-01-01")));
		bookId = read(postJson("/standingBook/service/create", book), "$.data");
	}

	private static Map<String, Object> part(String contractId, String key, Object value) {
		Map<String, Object> part = new HashMap<>();
		part.put("contractId", contractId);
		part.put(key, value);
		return part;
	}

	@Test
	public void contractFiles() throws Exception {
		String id = read(postJson("/contractFile/service/create", part(bookId, "name", "a.pdf")), "$.data");
		Map<String, Object> edit = part(bookId, "name", "b.pdf");
		edit.put("id", id);
		postJson("/contractFile/service/edit", edit);
		// find by contractId returns a list, and its first file must carry the edited name.
		assertEquals("b.pdf", read(postJson("/contractFile/service/find", Collections.singletonMap("contractId", bookId)), "$.data[0].name"));
		assertEquals(1, (int) read(postJson("/contractFile/service/findByPage", Collections.singletonMap("id", id)), "$.data.rowCount"));
		postJson("/contractFile/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, (int) read(postJson("/contractFile/service/findAll", Collections.singletonMap("contractId", bookId)), "$.data.length()"));
	}

	@Test
	public void stagesDueSoonAndUnfinishedAreWarned() throws Exception {
		// Here ${message.data.id} puts each division's id into the message, which lets
		// siteMessages(id) count the messages per division.
		siteMessage("CONTRACT_STAGE_WARN", "阶段${message.data.id}将到期");
		// Divisions are due in 3 days, due in 30 days, and due in 1 day but already finished
		// (actualEndDate set). Only the first is expected to be warned.
		String due = read(postJson("/stageDivision/service/create", part(bookId, "planEndDate", LocalDate.now().plusDays(3).toString())), "$.data");
		String later = read(postJson("/stageDivision/service/create", part(bookId, "planEndDate", LocalDate.now().plusDays(30).toString())), "$.data");
		Map<String, Object> finished = part(bookId, "planEndDate", LocalDate.now().plusDays(1).toString());
		finished.put("actualEndDate", LocalDate.now().toString());
		String done = read(postJson("/stageDivision/service/create", finished), "$.data");

		postJson("/stageDivision/service/warn", null);
		await(() -> siteMessages(due) == 1);
		assertEquals(0, siteMessages(later) + siteMessages(done));
		// The count is 4: the three created here plus the one from setup. Deleting these three
		// leaves only the setup division.
		assertEquals(4, (int) read(postJson("/stageDivision/service/findByPage", Collections.singletonMap("contractId", bookId)), "$.data.rowCount"));
		postJson("/stageDivision/service/deleteByIds", Arrays.asList(due, later, done));
		assertEquals(1, (int) read(postJson("/stageDivision/service/find", Collections.singletonMap("contractId", bookId)), "$.data.length()"));
	}

	@Test
	public void aStageOfABookWithoutPurchasingCompanyDoesNotStopTheWarning() throws Exception {
		siteMessage("CONTRACT_STAGE_WARN", "阶段${message.data.id}将到期");
		String orphan = newId();
		// This book is inserted without a purchasing company, and its division falls due tomorrow,
		// inside the warning window. The warning run must still reach the other book's due
		// division.
		jdbcTemplate.update("insert into T_STANDING_BOOK (ID, CREATE_USER_ID) values (?, '1')", orphan);
		jdbcTemplate.update("insert into T_STAGE_DIVISION (ID, CONTRACT_ID, PLAN_END_DATE) values (?, ?, ?)",
				"00000000" + orphan, orphan, LocalDate.now().plusDays(1).toString());
		String due = read(postJson("/stageDivision/service/create", part(bookId, "planEndDate", LocalDate.now().plusDays(3).toString())), "$.data");

		postJson("/stageDivision/service/warn", null);
		await(() -> siteMessages(due) == 1);
	}

	@Test
	public void paymentsDueSoonAndUnpaidAreWarned() throws Exception {
		siteMessage("CONTRACT_PAYMENT_WARN", "付款${message.data.id}将到期");
		// One payment is 2 days overdue and is still expected to be warned. The other is due in 2
		// days but is marked paid by the edit below, so it is not warned.
		String overdue = read(postJson("/stagePayment/service/create", part(bookId, "planPayDate", LocalDate.now().minusDays(2).toString())), "$.data");
		String paid = read(postJson("/stagePayment/service/create", part(bookId, "planPayDate", LocalDate.now().plusDays(2).toString())), "$.data");
		Map<String, Object> edit = part(bookId, "actualPayDate", LocalDate.now().toString());
		edit.put("id", paid);
		postJson("/stagePayment/service/edit", edit);

		postJson("/stagePayment/service/contractStagePaymentWarn", null);
		await(() -> siteMessages(overdue) == 1);
		assertEquals(0, siteMessages(paid));
		// The count is 3: the two payments created here plus the one from setup. After one is
		// deleted, find returns 2.
		assertEquals(3, (int) read(postJson("/stagePayment/service/findByPage", Collections.singletonMap("contractId", bookId)), "$.data.rowCount"));
		postJson("/stagePayment/service/deleteByIds", Collections.singletonList(overdue));
		assertEquals(2, (int) read(postJson("/stagePayment/service/find", Collections.singletonMap("contractId", bookId)), "$.data.length()"));
	}
}
