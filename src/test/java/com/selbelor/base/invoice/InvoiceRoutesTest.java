/*
 * Seeds the SinoLifeApiService bean with invoices and loans through addInvoice and addLend,
 * inserts company and bill rows with plain SQL, then calls the invoice and loan routes. The tests
 * check which invoices are offered for a bill, how a reimbursement amount is spread over loans,
 * and that each create replaces a bill's whole list.
 */
package com.selbelor.base.invoice;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * The invoices a reimbursement is made with: the signed-in user's VMS invoices from the bill's supplier, the
 * BEP loans its amount writes off, and the lists of both kept per bill.
 */
public class InvoiceRoutesTest extends MaterialTestSupport {

	@Autowired
	private SinoLifeApiService sinoLife;

	@Autowired
	private CacheManager cacheManager;

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Takes alternating key and value arguments; keys must be Strings, and an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void theUsersInvoicesFromTheBillsSupplierAreOffered() throws Exception {
		// Gives user 1 a work number only if it has none, then clears the userService cache and
		// signs in again so the new session sees it; the value is read back so either an existing
		// or the new number works.
		jdbcTemplate.update("update T_USER set WORK_NUM = 'E001' where ID = '1' and WORK_NUM is null");
		cacheManager.getCache("userService").clear();
		session = signIn();
		String workNum = jdbcTemplate.queryForObject("select WORK_NUM from T_USER where ID = '1'", String.class);
		String code = "S" + newId().substring(0, 8);
		String tax = "TAX" + newId().substring(0, 8);
		String book = "B" + newId().substring(0, 6);
		String headId = newId();
		// The supplier company has tax number tax; the bill head links account code book to that
		// company's code.
		jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, TAX_NUMBER, IS_ENABLE) values (?,?,'供应商',?,1)", newId(), code, tax);
		jdbcTemplate.update("insert into T_EXTERNAL_BILL_HEAD (ID, ACCOUNT_CODE, SUP_COMPANY_SRM_CODE) values (?,?,?)", headId, book, code);
		// Only N1 matches the book, receipt type 01 and the supplier's tax number; N2 has another
		// seller tax code and N3 another receipt type.
		sinoLife.addInvoice(workNum, map("invoiceNo", "N1", "businessBook", book, "receiptType", "01", "salerTaxCode", tax, "amount", 100));
		sinoLife.addInvoice(workNum, map("invoiceNo", "N2", "businessBook", book, "receiptType", "01", "salerTaxCode", "OTHER"));
		sinoLife.addInvoice(workNum, map("invoiceNo", "N3", "businessBook", book, "receiptType", "02", "salerTaxCode", tax));

		// Sent with get and no status expectation, unlike postJson.
		String json = mockMvc.perform(get("/vmsInvoice/service/getVmsInvoiceInfo").param("businessId", headId).param("receiptType", "01")
				.param("businessType", "2").session(session)).andReturn().getResponse().getContentAsString();
		List<String> numbers = read(json, "$.data[*].invoiceNo");
		assertEquals(Arrays.asList("N1"), numbers);
		assertEquals(100, ((Number) read(json, "$.data[0].amount")).intValue());

		// A random business id has no bill head, so the route answers with a message instead of
		// invoices.
		json = mockMvc.perform(get("/vmsInvoice/service/getVmsInvoiceInfo").param("businessId", newId()).param("receiptType", "01")
				.param("businessType", "2").session(session)).andReturn().getResponse().getContentAsString();
		assertEquals("第三方对账单尚未存在，操纵失败", read(json, "$.msg"));
	}

	@Test
	public void theReimbursementAmountWritesOffThePayeesLoansInTurn() throws Exception {
		// A unique payee keeps loans seeded by other runs out of the result.
		String payee = "P" + newId().substring(0, 8);
		sinoLife.addLend(map("lendApplyNo", "L1" + payee, "payeeNo", payee, "businessBook", "1000", "applyAmount", 50, "amount", 50));
		sinoLife.addLend(map("lendApplyNo", "L2" + payee, "payeeNo", payee, "businessBook", "1000", "applyAmount", 60, "amount", 40));
		// L3 is in book 2000 and is left out. A reimbursement of 70 writes off L1's amount of 50
		// in full, and the remaining 20 goes to L2, giving ["50", "20"] as strings.
		sinoLife.addLend(map("lendApplyNo", "L3" + payee, "payeeNo", payee, "businessBook", "2000", "applyAmount", 60, "amount", 40));

		String json = postJson("/advanceChargeInfo/service/getAdvanceChargeInfo", map("businessBook", "1000", "payeeNo", payee, "reimburseAmount", "70"));
		List<String> loans = read(json, "$.data[*].lendApplyNo");
		List<String> writeOffs = read(json, "$.data[*].writeOffSum");
		assertEquals(Arrays.asList("L1" + payee, "L2" + payee), loans);
		assertEquals(Arrays.asList("50", "20"), writeOffs);

		json = postJson("/advanceChargeInfo/service/getAdvanceChargeInfo", map("businessBook", "1000"));
		// Without payeeNo the request is refused with the message shown.
		assertEquals("操作失败！msg=payeeNo is required", read(json, "$.msg"));
	}

	@Test
	public void aBillsInvoicesAndLoansAreReplacedAsAWhole() throws Exception {
		String billId = newId();
		postJson("/vmsInvoice/service/create", Arrays.asList(map("billId", billId, "invoiceNo", "N1"), map("billId", billId, "invoiceNo", "N2")));
		postJson("/vmsInvoice/service/create", Arrays.asList(map("billId", billId, "invoiceNo", "N3")));
		// The second create for the same bill leaves only N3, so the earlier N1 and N2 were
		// removed.
		assertEquals(Arrays.asList("N3"), jdbcTemplate.queryForList("select INVOICE_NO from T_VMS_INVOICE where BILL_ID = ?", String.class, billId));

		postJson("/advanceChargeInfo/service/create", Arrays.asList(map("billId", billId, "lendApplyNo", "L1"), map("billId", billId, "lendApplyNo", "L2")));
		postJson("/advanceChargeInfo/service/create", Arrays.asList(map("billId", billId, "lendApplyNo", "L3")));
		assertEquals(Arrays.asList("L3"), jdbcTemplate.queryForList("select LEND_APPLY_NO from T_ADVANCE_CHARGE_INFO where BILL_ID = ?", String.class, billId));
	}
}
