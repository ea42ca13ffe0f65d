/*
 * Checks the lookups that the bill routes answer for reimbursement lines. Before each test,
 * tax-rate, receipt-use and donation-type reference data is added through the injected API
 * service. Every code carries a fresh 8-character run prefix, so lists filtered by issue, branch
 * or rate hold only this run's entries and can be asserted exactly. Each lookup is a JSON post, or
 * a GET for cost centres, whose data or msg field is read with JsonPath.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The PCP lookups of a reimbursement's lines through the bill's routes: the tax rates of an economic issue,
 * the tax in an amount, the receipt uses and donation types a finance branch offers, and an invoice's rate;
 * and the cost centres of a business book, synced into this program's table.
 */
public class BillPcpLookupTest extends MaterialTestSupport {

	/**
	 * Used only to add the reference data that the routes are expected to return.
	 */
	@Autowired
	private SinoLifeApiService sinoLife;

	/** This test's economic issue, finance branch and rate codes, new each run. */
	private String issue, branch, rate;

	/**
	 * Builds a map from alternating keys and values: map("a", 1, "b", 2) gives {a=1, b=2}. An odd
	 * count throws ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
	 */
	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Before
	public void branchReferenceData() {
		// Eight hex characters make the issue, branch and rate codes 9 characters long, different
		// on every run.
		String run = UUID.randomUUID().toString().substring(0, 8);
		issue = "E" + run;
		branch = "F" + run;
		rate = "R" + run;
		// Two rates under the issue, rate+"13" and rate+"6", which the test expects to be listed
		// 13% first.
		sinoLife.addTaxRate(map("economicIssuesNo", issue, "invoiceRate", rate + "13", "invoiceRateDesc", "13%", "taxValue", "0.13"));
		sinoLife.addTaxRate(map("economicIssuesNo", issue, "invoiceRate", rate + "6", "invoiceRateDesc", "6%", "taxValue", "0.06"));
		sinoLife.addReceiptUse(map("finBranchCode", branch, "invoiceType", "01", "economicIssuesNo", issue, "receiptUse", "U1", "receiptUseDesc", "办公"));
		// U2 is flagged as a donation use, which the isNotNeedEnDonation filter later drops.
		sinoLife.addReceiptUse(map("finBranchCode", branch, "invoiceType", "01", "economicIssuesNo", issue, "receiptUse", "U2", "receiptUseDesc", "赠送", "isDonation", "Y"));
		// Each donation type hangs under one receipt use, D1 under U2 and D2 under U1, so the U2
		// lookup must return D1 alone.
		sinoLife.addDonationType(map("finBranchCode", branch, "invoiceType", "01", "economicIssuesNo", issue, "receiptUse", "U2", "donationType", "D1", "donationTypeDesc", "客户赠送"));
		sinoLife.addDonationType(map("finBranchCode", branch, "invoiceType", "01", "economicIssuesNo", issue, "receiptUse", "U1", "donationType", "D2", "donationTypeDesc", "员工福利"));
	}

	@Test
	public void linesLookUpTheirRatesTaxUsesAndDonationTypes() throws Exception {
		String json = postJson("/bill/service/getTaxRateList", map("economicIssuesNo", issue));
		// Without invoiceRate, every rate of the issue is listed.
		assertEquals(Arrays.asList("13%", "6%"), read(json, "$.data[*].invoiceRateDesc"));
		json = postJson("/bill/service/getTaxRateList", map("economicIssuesNo", issue, "invoiceRate", rate + "6"));
		// Giving invoiceRate narrows the list to that one rate.
		assertEquals(0.06, ((Number) read(json, "$.data[0].taxValue")).doubleValue(), 0);

		json = postJson("/bill/service/getTaxAmount", map("invoiceRate", rate + "13", "amount", "113.00"));
		// 113.00 at 13% splits into 113.00 / 1.13 = 100.00 net and 13.00 tax; with no donation
		// type, the donation tax is 0.
		assertEquals(Arrays.asList(100.0, 13.0, 0.0), Arrays.asList(((Number) read(json, "$.data.noTaxAmount")).doubleValue(),
				((Number) read(json, "$.data.taxAmount")).doubleValue(), ((Number) read(json, "$.data.donationTaxAmount")).doubleValue()));
		json = postJson("/bill/service/getTaxAmount", map("invoiceRate", rate + "13", "amount", "113.00", "donationType", "D1"));
		// With donation type D1, the whole 13.00 tax is expected as donation tax.
		assertEquals(13.0, ((Number) read(json, "$.data.donationTaxAmount")).doubleValue(), 0);

		Map<String, Object> uses = map("invoiceType", "01", "finBranchCode", branch, "economicIssuesNo", issue);
		assertEquals(Arrays.asList("U1", "U2"), read(postJson("/bill/service/getReceiptUseType", uses), "$.data[*].receiptUse"));
		uses.put("isNotNeedEnDonation", "Y");
		// The flag Y drops the donation use U2.
		assertEquals(Arrays.asList("U1"), read(postJson("/bill/service/getReceiptUseType", uses), "$.data[*].receiptUse"));

		json = postJson("/bill/service/getDonationType", map("invoiceType", "01", "finBranchCode", branch, "economicIssuesNo", issue, "receiptUse", "U2"));
		assertEquals(Arrays.asList("客户赠送"), read(json, "$.data[*].donationTypeDesc"));

		// The invoice records rate+"6", so looking it up by number and code must answer 6%.
		sinoLife.addInvoice("E001", map("invoiceNo", "N" + rate, "invoiceCode", "C1", "businessBook", "1000", "invoiceRate", rate + "6"));
		json = postJson("/bill/service/getInvoiceRate", map("invoiceNo", "N" + rate, "invoiceCode", "C1"));
		assertEquals(Arrays.asList("6%"), read(json, "$.data[*].invoiceRateDesc"));
	}

	@Test
	public void linesLookUpTheCostCentresOfTheirBusinessBook() throws Exception {
		// The second row's book, "X"+branch, contains the branch code, so the single expected row
		// shows that only an exact book match is returned.
		jdbcTemplate.update("insert into T_SYNC_COST_CENTER (BUSINESS_BOOK, COST_CENTER, DESCRIPTION, CREATED_DATE) values (?, ?, '财务部', '2021-03-01'), (?, ?, '其他', null)",
				branch, branch + "C1", "X" + branch, branch + "C2");
		// A GET with request parameters, sent with the signed-in session.
		String json = mockMvc.perform(get("/bill/service/getCostCenter").param("businessId", issue).param("businessBook", branch).session(session))
				.andReturn().getResponse().getContentAsString();
		assertEquals(Arrays.asList(branch + "C1"), read(json, "$.data[*].costCenter"));
		assertEquals("财务部", read(json, "$.data[0].description"));
	}

	@Test
	public void aFailedLookupAnswersWhyAndNoList() throws Exception {
		// Each failure must answer a msg naming its cause: an unknown rate code, a missing
		// finBranchCode, or an invoice number given without its invoice code.
		assertEquals("invoiceRate " + rate + "9 is unknown", read(postJson("/bill/service/getTaxAmount", map("invoiceRate", rate + "9", "amount", "10")), "$.msg"));
		assertEquals("finBranchCode is required",
				read(postJson("/bill/service/getReceiptUseType", map("invoiceType", "01", "economicIssuesNo", issue)), "$.msg"));
		assertEquals("no invoice N" + rate + " of a known rate", read(postJson("/bill/service/getInvoiceRate", map("invoiceNo", "N" + rate)), "$.msg"));
	}
}
