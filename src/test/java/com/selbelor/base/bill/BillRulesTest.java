/*
 * Checks the server's bill rules through the routes. Each test seeds fresh vouchers and reads
 * T_BILL, T_BILL_ITEM and T_BILL_VOUCHER back to see what every action changed. The tests cover
 * how item and bill amounts are derived and rounded, and how an edit replaces a bill's items. They
 * also follow the purchaser rejecting or confirming a supplier's bill, and check which status each
 * action refuses, with which message. Finally they check how deleting, rejecting and abolishing
 * give vouchers back or drop items.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The rules bills rest on: each item's tax taken out of its order amount at its rate and the bill the sum
 * of its items, which states each action accepts, and the purchaser's approval of a supplier's bill.
 */
public class BillRulesTest extends BillCoreTestSupport {

	/**
	 * The confirmBill body: one id plus isOk, where 1 confirms and 2 rejects, leaving
	 * PUR_CONFIRM_STATUS at 1 or 2.
	 */
	private Map<String, Object> confirmBill(String id, int isOk) {
		Map<String, Object> vo = new HashMap<>();
		vo.put("ids", Collections.singletonList(id));
		vo.put("isOk", isOk);
		return vo;
	}

	/**
	 * Posts an edit that replaces the bill's items with the single item given, plus a supplier
	 * remark.
	 */
	private String edit(String id, Map<String, Object> item) throws Exception {
		Map<String, Object> vo = new HashMap<>();
		vo.put("id", id);
		vo.put("supRemark", "改");
		vo.put("billItems", Collections.singletonList(item));
		return postJson("/bill/service/edit", vo);
	}

	private List<Map<String, Object>> items(String billId) {
		// Sorted by order amount, so index 0 is the smaller item in each test.
		return jdbcTemplate.queryForList("select * from T_BILL_ITEM where BILL_ID = ? order by ORDER_AMOUNT", billId);
	}

	@Test
	public void billAmountsAreTheSumOfItsItemsTaxTakenOutAtTheirRates() throws Exception {
		// The second voucher, 106.00 at 6%, splits exactly into 100.00 net and 6.00 tax.
		Map<String, Object> first = voucher("100.00", "0.13"), second = voucher("106.00", "0.06");
		String id = supCreate(first, second);
		List<Map<String, Object>> items = items(id);
		// 100.00 / 1.13 = 88.50, its tax 88.50 * 0.13 = 11.505, rounded half up
		assertAmount("11.51", items.get(0).get("TAX_AMOUNT"));
		// The net amount is the order amount less the rounded tax, 100.00 - 11.51 = 88.49, not the
		// quotient 88.50.
		assertAmount("88.49", items.get(0).get("NOT_INCLUDE_TAX_AMOUNT"));
		assertAmount("6.00", items.get(1).get("TAX_AMOUNT"));
		Map<String, Object> bill = row("T_BILL", id);
		assertAmount("206.00", bill.get("INCLUDE_TAX_AMOUNT"));
		// Bill totals add up the items: tax 11.51 + 6.00 = 17.51, net 88.49 + 100.00 = 188.49, and
		// 206.00 both tax-inclusive and in total.
		assertAmount("17.51", bill.get("TAX_AMOUNT"));
		assertAmount("188.49", bill.get("NOT_INCLUDE_TAX_AMOUNT"));
		assertAmount("206.00", bill.get("TOTAL_AMOUNT"));
		// The supplier's create marks its vouchers billed, just as the purchaser's does.
		assertEquals(1, row("T_BILL_VOUCHER", (String) second.get("id")).get("BILL_FLAG"));

		// Keeps only the first voucher, now at 226.00, which splits exactly: 226.00 / 1.13 =
		// 200.00 net and 26.00 tax.
		assertEquals("200", read(edit(id, item(first.get("id"), "226.00", "0.13")), "$.code"));
		// The second item is gone, so an edit replaces the whole item list.
		assertEquals(1, items(id).size());
		bill = row("T_BILL", id);
		assertAmount("226.00", bill.get("INCLUDE_TAX_AMOUNT"));
		assertAmount("26.00", bill.get("TAX_AMOUNT"));
		assertAmount("200.00", bill.get("NOT_INCLUDE_TAX_AMOUNT"));
	}

	@Test
	public void purchaserRejectionReopensTheSuppliersBillAndConfirmationClosesIt() throws Exception {
		String rejected = supCreate(voucher("50.00", "0.13")), confirmed = supCreate(voucher("60.00", "0.13"));
		postJson("/bill/service/sup/confirmSend", ids(rejected, confirmed));
		assertEquals(1, row("T_BILL", rejected).get("SUP_SEND_STATUS"));
		// A sent supplier bill refuses edits; the same edit is accepted after the purchaser's
		// rejection below.
		assertRefused(edit(rejected, item(null, "40.00", "0.13")), "单据已发送");
		String page = postJson("/bill/service/pur/findByPage?pageSize=100", null);
		// Sent supplier bills appear on the purchaser's page, where the JsonPath in filter matches
		// both ids.
		assertEquals(2, ((List<?>) read(page, "$.data.queryResult[?(@.id in ['" + rejected + "','" + confirmed + "'])]")).size());

		postJson("/bill/service/pur/confirmBill", confirmBill(rejected, 2));
		postJson("/bill/service/pur/confirmBill", confirmBill(confirmed, 1));
		assertEquals(2, row("T_BILL", rejected).get("PUR_CONFIRM_STATUS"));
		assertEquals(1, row("T_BILL", confirmed).get("PUR_CONFIRM_STATUS"));
		// A confirmed bill can no longer be deleted.
		assertRefused(postJson("/bill/service/deleteByIds", ids(confirmed)), "只允许删除未发送或者已拒绝");

		assertEquals("200", read(edit(rejected, item(null, "40.00", "0.13")), "$.code"));
		Map<String, Object> bill = row("T_BILL", rejected);
		// The edit resets the purchaser's confirmation, the send status and the supplier's
		// confirmation to 0, and the total becomes the new 40.00 item.
		assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(bill.get("PUR_CONFIRM_STATUS"), bill.get("SUP_SEND_STATUS"), bill.get("SUP_CONFIRM_STATUS")));
		assertAmount("40.00", bill.get("TOTAL_AMOUNT"));
	}

	@Test
	public void eachActionRefusesBillsNotInItsState() throws Exception {
		Map<String, Object> voucher = voucher("113.00", "0.13");
		String id = purCreate(voucher);
		// Creating again from the now-billed voucher is refused.
		assertRefused(postJson("/bill/service/pur/create", prepare(voucher)), "该凭证已对账");

		postJson("/bill/service/pur/send", ids(id));
		// Each refused call repeats the previous action or skips a step, while the accepted calls
		// in between move the bill forward.
		assertRefused(postJson("/bill/service/pur/send", ids(id)), "已发送");
		assertRefused(postJson("/bill/service/deleteByIds", ids(id)), "只允许删除未发送或者已拒绝");
		assertRefused(postJson("/bill/service/sup/confirm", ids(id)), "供方已确认");
		postJson("/bill/service/pur/confirm", ids(id));
		assertRefused(postJson("/bill/service/pur/confirm", ids(id)), "供应商发票状态已确认");

		// An invoice row inserted directly with IS_BACK 0, to see rejectInvoice mark it.
		String invoice = newId();
		jdbcTemplate.update("insert into T_BILL_INVOICE (ID, BILL_ID, BILL_NO, INVOICE_NO, IS_BACK) values (?, ?, ?, '0001', 0)", invoice, id, row("T_BILL", id).get("BILL_NO"));
		// Rejection sets the purchaser's invoice status to 4, resets the supplier's to 0 and flags
		// the invoice as returned; repeating it is refused.
		postJson("/bill/service/rejectInvoice", ids(id));
		Map<String, Object> bill = row("T_BILL", id);
		assertEquals(4, bill.get("PUR_CONFIRM_BILL_STATUS"));
		assertEquals(0, bill.get("SUP_CONFIRM_BILL_STATUS"));
		assertEquals(1, row("T_BILL_INVOICE", invoice).get("IS_BACK"));
		assertRefused(postJson("/bill/service/rejectInvoice", ids(id)), "供应商发票状态为未确认");
		// Confirming again clears the return flag, and once signed the invoice can no longer be
		// rejected.
		postJson("/bill/service/pur/confirm", ids(id));
		assertEquals(0, row("T_BILL_INVOICE", invoice).get("IS_BACK"));
		postJson("/bill/service/pur/sign", ids(id));
		assertRefused(postJson("/bill/service/rejectInvoice", ids(id)), "采购商发票状态为已确认或已退回");

		// A supplier bill that was never sent can be neither confirmed nor printed.
		String unsent = supCreate(voucher("10.00", "0.13"));
		assertRefused(postJson("/bill/service/sup/confirm", ids(unsent)), "未发送数据");
		assertRefused(postJson("/bill/service/print", Collections.singletonList(unsent)), "只有已确认的对账单才可以打印");

		// Abolishing sets ABOLISH_STATUS 2 and deletes the bill's items; a second abolish is
		// refused.
		postJson("/bill/service/pur/abolish", ids(id));
		assertEquals(2, row("T_BILL", id).get("ABOLISH_STATUS"));
		assertEquals(0, items(id).size());
		assertRefused(postJson("/bill/service/pur/abolish", ids(id)), "已回写或已作废");
	}

	@Test
	public void unsentOrRefusedBillsGiveTheirVouchersBack() throws Exception {
		Map<String, Object> deleted = voucher("20.00", "0.13"), refused = voucher("30.00", "0.13");
		String unsent = purCreate(deleted);
		// Deleting an unsent bill disables its row (IS_ENABLE 0), deletes its items and sets its
		// voucher's BILL_FLAG back to 0.
		postJson("/bill/service/deleteByIds", ids(unsent));
		assertEquals(0, row("T_BILL", unsent).get("IS_ENABLE"));
		assertEquals(0, items(unsent).size());
		assertEquals(0, row("T_BILL_VOUCHER", (String) deleted.get("id")).get("BILL_FLAG"));

		String id = purCreate(refused);
		postJson("/bill/service/pur/send", ids(id));
		// The supplier's rejection sets SUP_CONFIRM_STATUS 2 and gives the voucher back, yet keeps
		// the item with its BILL_FLAG reset to 0.
		postJson("/bill/service/sup/reject", ids(id));
		assertEquals(2, row("T_BILL", id).get("SUP_CONFIRM_STATUS"));
		assertEquals(0, items(id).get(0).get("BILL_FLAG"));
		assertEquals(0, row("T_BILL_VOUCHER", (String) refused.get("id")).get("BILL_FLAG"));
	}
}
