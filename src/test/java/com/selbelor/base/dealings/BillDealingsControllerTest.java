/*
 * Registers three dealings of one supplier in SAP through SapTestSupport's dealing helper and
 * imports a month of them twice through the route. It then checks, through the paged list, what
 * was kept for that supplier. The export route and an import window with no dealings are checked
 * as well.
 */
package com.selbelor.base.dealings;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.finance.SapTestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Dealings read from the SAP stand-in through the route, paged for the purchaser and exported.
 */
public class BillDealingsControllerTest extends SapTestSupport {

	@Test
	public void dealingsOfTheDaysAreReadFromSapKeptOnceAndShown() throws Exception {
		String supplier = supplier(null);
		String belnr = "51" + newId().substring(0, 8);
		dealing(supplier, "1010", belnr, "2019-03-05", "H", "500.00", "");
		dealing(supplier, "1020", belnr, "2019-03-20", "S", "200.00", "");
		// This dealing is booked after the imported window, so only companies 1010 and 1020 are
		// expected.
		dealing(supplier, "1030", belnr, "2019-04-02", "H", "70.00", "");

		String json = postJson("/billDealings/service/importByDealings?startTime=2019-03-01&endTime=2019-03-31", null);
		assertEquals(json, "200", read(json, "$.code"));
		// cleared in SAP since, and read again
		dealing(supplier, "1010", belnr, "2019-03-05", "H", "500.00", "1500000001");
		// The second import must update the kept 1010 row rather than add a new one; the
		// clearing-mark list below holds a single value.
		postJson("/billDealings/service/importByDealings?startTime=2019-03-01&endTime=2019-03-31", null);

		json = postJson("/billDealings/service/findByPage?pageSize=1000", null);
		String rows = "$.data.queryResult[?(@.supCompanySapCode == 'S" + supplier + "')]";
		List<String> companies = read(json, rows + ".companyCode");
		// Sorted because the order of rows in the page is not checked.
		companies.sort(null);
		assertEquals(Arrays.asList("1010", "1020"), companies);
		assertEquals(Arrays.asList("1500000001"), read(json, rows + "[?(@.companyCode == '1010')].clearingMark"));
		assertEquals(Arrays.asList(500.0), read(json, rows + "[?(@.companyCode == '1010')].localCurrencyPrice"));
		assertEquals(Arrays.asList(belnr), read(json, rows + "[?(@.companyCode == '1020')].voucherNo"));

		json = postJson("/billDealings/service/downloadExcelForSupCompanyVer", null);
		assertEquals(json, "200", read(json, "$.code"));
	}

	@Test
	public void daysSapHoldsNoDealingsForAreAnError() throws Exception {
		// An empty SAP answer comes back as the msg of the reply.
		String json = postJson("/billDealings/service/importByDealings?startTime=2001-01-01&endTime=2001-01-31", null);
		assertEquals("SAP返回的信息为空!", read(json, "$.msg"));
	}
}
