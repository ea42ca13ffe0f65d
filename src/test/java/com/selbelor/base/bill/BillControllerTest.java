package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A purchaser's bill made from two vouchers, listed, sent, confirmed by the supplier, printed, its
 * invoices signed, read and exported.
 */
public class BillControllerTest extends BillCoreTestSupport {

	@Test
	public void billFromVouchersIsSentConfirmedPrintedAndExported() throws Exception {
		Map<String, Object> first = voucher("113.00", "0.13"), second = voucher("56.50", "0.13");
		Map<String, Object> prepared = prepare(first, second);
		assertTrue((String) prepared.get("billNo"), ((String) prepared.get("billNo")).startsWith("PO"));
		assertEquals(2, ((List<?>) prepared.get("billItems")).size());

		String id = purCreate(first, second);
		Map<String, Object> bill = row("T_BILL", id);
		assertAmount("169.50", bill.get("INCLUDE_TAX_AMOUNT"));
		assertAmount("150.00", bill.get("NOT_INCLUDE_TAX_AMOUNT"));
		assertAmount("19.50", bill.get("TAX_AMOUNT"));
		assertEquals(1, row("T_BILL_VOUCHER", (String) first.get("id")).get("BILL_FLAG"));
		String page = postJson("/bill/service/pur/findByPage?pageSize=100", null);
		assertEquals(2, ((List<?>) read(page, "$.data.queryResult[?(@.id == '" + id + "')].billItems[*]")).size());

		postJson("/bill/service/pur/send", ids(id));
		assertEquals(1, row("T_BILL", id).get("PUR_SEND_STATUS"));
		postJson("/bill/service/sup/confirm", ids(id));
		assertEquals(2, row("T_BILL", id).get("SUP_CONFIRM_STATUS"));

		String printed = postJson("/bill/service/print", java.util.Collections.singletonList(id));
		assertTrue(printed, ((String) read(printed, "$.data.fileName")).endsWith(".pdf"));

		postJson("/bill/service/pur/confirm", ids(id));
		assertEquals(1, row("T_BILL", id).get("SUP_CONFIRM_BILL_STATUS"));

		String found = mockMvc.perform(get("/bill/service/findBillById").param("id", id).session(session)).andReturn().getResponse().getContentAsString();
		assertEquals(2, ((List<?>) read(found, "$.data.billItems")).size());

		String exported = postJson("/bill/service/pur/exportBill", null);
		assertTrue(exported, ((String) read(exported, "$.data.fileName")).endsWith(".xls"));
		String invoices = mockMvc.perform(get("/bill/service/exportBillInvoiceDetail").param("id", id).session(session))
				.andReturn().getResponse().getContentType();
		assertEquals("application/vnd.ms-excel", invoices);
	}
}
