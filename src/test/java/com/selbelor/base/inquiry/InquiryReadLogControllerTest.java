/*
 * Posts a read log over HTTP, follows it through each lookup route, then edits and deletes it;
 * every step reuses the id returned by create.
 */
package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The inquiry read log routes: a log is recorded for the signed-in user and company, found by id,
 * order number, order id and page, edited and deleted.
 */
public class InquiryReadLogControllerTest extends InquiryTestSupport {

	@Test
	public void readLogIsRecordedFoundEditedAndDeleted() throws Exception {
		// A nanoTime order number, and the order id built from it, limit the lookups to this log.
		String orderNo = "XJ" + System.nanoTime();
		Map<String, Object> log = new HashMap<>();
		log.put("orderNo", orderNo);
		log.put("orderId", "ID" + orderNo);
		String id = read(postJson("/inquiryReadLog/service/create", log), "$.data");

		String found = postJson("/inquiryReadLog/service/findById?id=" + id, null);
		// The company, user id and user name come from the signed-in administrator, not from the
		// request body.
		assertEquals("1", read(found, "$.data.companyId"));
		assertEquals("1", read(found, "$.data.userId"));
		assertEquals("系统管理员", read(found, "$.data.userName"));
		assertEquals(1, ((List<?>) read(postJson("/inquiryReadLog/service/findByOrderNo?orderNo=" + orderNo, null), "$.data")).size());
		assertEquals(1, ((List<?>) read(postJson("/inquiryReadLog/service/findByOrderId?orderId=ID" + orderNo, null), "$.data")).size());

		log.put("id", id);
		log.put("orderNo", orderNo + "-2");
		postJson("/inquiryReadLog/service/edit", log);
		// The page is filtered by equality on orderId, which the edit left unchanged.
		String page = postJson("/inquiryReadLog/service/findByPage", Collections.singletonMap("orderId_$_eq", "ID" + orderNo));
		assertEquals(orderNo + "-2", read(page, "$.data.queryResult[0].orderNo"));

		// deleteByIds takes a JSON list of ids; afterwards the lookup by order id returns nothing.
		postJson("/inquiryReadLog/service/deleteByIds", Collections.singletonList(id));
		assertTrue(((List<?>) read(postJson("/inquiryReadLog/service/findByOrderId?orderId=ID" + orderNo, null), "$.data")).isEmpty());
	}
}
