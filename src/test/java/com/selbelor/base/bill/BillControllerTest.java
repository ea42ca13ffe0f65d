/*
 * Runs one purchaser's bill through the bill routes end to end, using the helpers of
 * BillCoreTestSupport to seed vouchers and to read database rows back after each step. Each step
 * depends on the state the previous one left, so the order matters: save, send, print, confirm,
 * sign, read, then export. The test ends by seeding a tax classification for the vouchers'
 * material and parsing the returned invoice template with jxl.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

/**
 * A purchaser's bill made from two vouchers (confirmed for the supplier as it is made), listed, sent,
 * printed, its invoices signed by both, read and exported, with its invoice template.
 */
public class BillControllerTest extends BillCoreTestSupport {

	@Test
	public void billFromVouchersIsSentConfirmedPrintedAndExported() throws Exception {
		// Both amounts include 13% tax: 113.00 / 1.13 = 100.00 and 56.50 / 1.13 = 50.00. The saved
		// bill must therefore total 169.50, with 150.00 net and 19.50 tax.
		Map<String, Object> first = voucher("113.00", "0.13"), second = voucher("56.50", "0.13");
		Map<String, Object> prepared = prepare(first, second);
		// The assertion message is the bill number itself, so a failure shows the number the
		// prepare route generated.
		assertTrue((String) prepared.get("billNo"), ((String) prepared.get("billNo")).startsWith("PO"));
		assertEquals(2, ((List<?>) prepared.get("billItems")).size());

		String id = purCreate(first, second);
		Map<String, Object> bill = row("T_BILL", id);
		assertAmount("169.50", bill.get("INCLUDE_TAX_AMOUNT"));
		assertAmount("150.00", bill.get("NOT_INCLUDE_TAX_AMOUNT"));
		assertAmount("19.50", bill.get("TAX_AMOUNT"));
		// BILL_FLAG 1 marks the voucher as taken by a bill.
		assertEquals(1, row("T_BILL_VOUCHER", (String) first.get("id")).get("BILL_FLAG"));
		String page = postJson("/bill/service/pur/findByPage?pageSize=100", null);
		// The JsonPath filter picks this bill out of a page shared with other bills in the
		// database, then counts its items.
		assertEquals(2, ((List<?>) read(page, "$.data.queryResult[?(@.id == '" + id + "')].billItems[*]")).size());

		postJson("/bill/service/pur/send", ids(id));
		assertEquals(1, row("T_BILL", id).get("PUR_SEND_STATUS"));
		// Sending is expected to set the supplier's confirmation status as well as the send
		// status.
		assertEquals(1, row("T_BILL", id).get("SUP_CONFIRM_STATUS"));

		String printed = postJson("/bill/service/print", java.util.Collections.singletonList(id));
		// The print route answers a file name, not the PDF bytes. It accepts only confirmed bills,
		// as BillRulesTest checks with an unsent one.
		assertTrue(printed, ((String) read(printed, "$.data.fileName")).endsWith(".pdf"));

		// confirm sets the supplier's invoice status and sign sets the purchaser's, in that order.
		postJson("/bill/service/pur/confirm", ids(id));
		assertEquals(1, row("T_BILL", id).get("SUP_CONFIRM_BILL_STATUS"));
		postJson("/bill/service/pur/sign", ids(id));
		assertEquals(1, row("T_BILL", id).get("PUR_CONFIRM_BILL_STATUS"));
		assertEquals(1, ((List<?>) read(postJson("/bill/service/sup/findByPage?pageSize=100", null), "$.data.queryResult[?(@.id == '" + id + "')]")).size());

		// findBillById is a GET that takes the id as a request parameter, so it goes through
		// mockMvc with the signed-in session instead of postJson.
		String found = mockMvc.perform(get("/bill/service/findBillById").param("id", id).session(session)).andReturn().getResponse().getContentAsString();
		assertEquals(2, ((List<?>) read(found, "$.data.billItems")).size());

		String exported = postJson("/bill/service/pur/exportBill", null);
		assertTrue(exported, ((String) read(exported, "$.data.fileName")).endsWith(".xls"));
		// Only the content type of the invoice detail export is checked, since its body is the
		// spreadsheet itself.
		String invoices = mockMvc.perform(get("/bill/service/exportBillInvoiceDetail").param("id", id).session(session))
				.andReturn().getResponse().getContentType();
		assertEquals("application/vnd.ms-excel", invoices);

		// the invoice template: the two items of one material in one row, the material's tax classification named
		jdbcTemplate.update("insert ignore into T_TAX_CLASSIFY (ID, CUSTOMER_MATERIAL_NO, COMBINED_TAX_CODE, GOODSANDLABOR_NAME) values ('billcore-123456', '000000000000123456', '1080', '紧固件')");
		// The classification row has a fixed id, and insert ignore makes the insert a no-op on
		// later runs.
		byte[] template = mockMvc.perform(get("/bill/service/invoiceTemplet").param("id", id).session(session)).andReturn().getResponse().getContentAsByteArray();
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(template)).getSheet(0);
		// Row 0 is the header, so two rows means the two items of the same material were merged
		// into one data row.
		assertEquals(2, sheet.getRows());
		// Column 1 holds the classification name found through the material number; columns 5 and
		// 9 hold the summed tax-inclusive amount 169.50 and tax 19.50.
		assertEquals("紧固件", sheet.getCell(1, 1).getContents());
		assertAmount("169.50", sheet.getCell(5, 1).getContents());
		assertAmount("19.50", sheet.getCell(9, 1).getContents());
	}
}
