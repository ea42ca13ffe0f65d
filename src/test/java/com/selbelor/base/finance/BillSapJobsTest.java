/*
 * Registers material vouchers and dealings in SAP through SapTestSupport and adds deductions and
 * bills through jdbcTemplate. It then runs the BILL_CREATE_C001 or LETTER_CREATE job through
 * runJob and checks T_BILL, T_BILL_ITEM, T_BILL_VOUCHER, T_DEDUCTION and T_LETTER, along with what
 * sap reports as billed. Each test takes a fresh supplier and a voucher number built from newId,
 * so every query filters to that test's own rows. The last test calls
 * SapBillService.deductionBackSap directly with bill items that SAP only partly holds.
 */
package com.selbelor.base.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.finance.service.SapBillService;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.schedule.command.JobExecutor;
import com.selbelor.base.schedule.entity.ScheduleJob;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The scheduled bill and letter jobs, run from their T_SCHEDULE_JOB rows as the scheduler runs them,
 * against the SAP stand-in; and SAP refusing a bill's vouchers.
 */
public class BillSapJobsTest extends SapTestSupport {

	@Autowired
	private SapBillService sapBillService;

	/** Runs the stored job as the scheduler does, on what the tables hold now (the bills it made before as they are). */
	private void runJob(String code) throws Exception {
		// Rows written with jdbcTemplate bypass these caches, so the caches are cleared for the
		// job to read the tables as they are now.
		for (String cache : new String[] {"billItem", "billVoucher", "deduction", "company"}) {
			cacheManager.getCache(cache).clear();
		}
		// Only code, class and method are copied onto the ScheduleJob handed to JobExecutor.
		ScheduleJob job = jdbcTemplate.queryForObject("select JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION from T_SCHEDULE_JOB where JOB_CODE = ?",
				(rs, i) -> {
					ScheduleJob j = new ScheduleJob();
					j.setJobCode(rs.getString(1));
					j.setJobClass(rs.getString(2));
					j.setJobMethod(rs.getString(3));
					return j;
				}, code);
		// The checks after each runJob rely on the job's work being done by the time executeJob
		// returns.
		new JobExecutor(job).executeJob();
	}

	@Test
	public void theNightlyJobBillsTheVouchersSapHoldsLessTheOpenDeductions() throws Exception {
		String supplier = supplier("C001");
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1010", m, "1", "2020-03-02", "S", "100.00", "13.00", "J1");
		voucher(supplier, "1010", m, "2", "2020-03-03", "S", "50.00", "6.50", "J1");
		jdbcTemplate.update("insert into T_DEDUCTION (ID, DEDUCTION_NO, COMPANY_CODE, SUP_COMPANY_ID, DEDUCTION_AMOUNT, BILL_FLAG, IS_ENABLE) "
				+ "values (?,?,'1010',?,30,0,1)", newId(), "D" + m, supplier);

		runJob("BILL_CREATE_C001");

		Map<String, Object> bill = jdbcTemplate.queryForMap("select * from T_BILL where SUP_COMPANY_ID = ?", supplier);
		// Both lines with their tax come to 100.00 + 13.00 + 50.00 + 6.50 = 169.50. The deduction
		// of 30 is kept apart in DEDUCTION_AMOUNT and is not subtracted from this total.
		assertEquals(0, new BigDecimal("169.50").compareTo((BigDecimal) bill.get("INCLUDE_TAX_AMOUNT")));
		assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) bill.get("DEDUCTION_AMOUNT")));
		String sapCode = "S" + supplier;
		// The bill number is built from the current yyMM, the company code, the last four
		// characters of the SAP code "S" + supplier, and then "01".
		assertEquals(DateFormatUtils.format(new Date(), "yyMM") + "1010" + sapCode.substring(sapCode.length() - 4) + "01", bill.get("BILL_NO"));
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_BILL_ITEM where BILL_ID = ?", Integer.class, bill.get("ID")));
		// Both voucher lines become bill items and are flagged as billed locally, and the open
		// deduction is flagged as used.
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ? and BILL_FLAG = 1",
				Integer.class, m));
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select BILL_FLAG from T_DEDUCTION where DEDUCTION_NO = ?", Integer.class, "D" + m));
		assertTrue(sap.isBilled(m, "1") && sap.isBilled(m, "2"));

		// the next night SAP offers them no more
		runJob("BILL_CREATE_C001");
		// The vouchers are marked billed in SAP after the first run, so the second run finds
		// nothing and the count stays 1.
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_BILL where SUP_COMPANY_ID = ?", Integer.class, supplier));
	}

	@Test
	public void eachRunOfTheNightlyJobBillsWhatSapBookedSinceTheRunBefore() throws Exception {
		String supplier = supplier("C001");
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1040", m, "1", "2020-07-02", "S", "100.00", "13.00", "J1");
		runJob("BILL_CREATE_C001");
		voucher(supplier, "1040", m, "2", "2020-07-03", "S", "50.00", "6.50", "J1");
		runJob("BILL_CREATE_C001");
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_BILL where SUP_COMPANY_ID = ?", Integer.class, supplier));
	}

	@Test
	public void theNightlyBillIsEditableUntilTheSupplierConfirmsItThenPrintable() throws Exception {
		String supplier = supplier("C001");
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1050", m, "1", "2020-08-03", "S", "100.00", "13.00", "J1");
		runJob("BILL_CREATE_C001");
		String id = jdbcTemplate.queryForObject("select ID from T_BILL where SUP_COMPANY_ID = ?", String.class, supplier);
		Map<String, Object> item = new HashMap<>();
		item.put("materialNo", "MAT1");
		// The 113.00 amount is the 100.00 line plus 13% tax, and the price of 56.50 is half of
		// that amount.
		item.put("orderPrice", new BigDecimal("56.50"));
		item.put("orderAmount", new BigDecimal("113.00"));
		item.put("taxRate", new BigDecimal("0.13"));
		Map<String, Object> bill = new HashMap<>();
		bill.put("id", id);
		bill.put("purRemark", "改");
		bill.put("payConditionsCode", "Z030");
		// insert ignore makes sure the Z030 pay condition exists, without failing when an earlier
		// run has already added it.
		jdbcTemplate.update("insert ignore into T_CONDITIONS (ID, PAY_CONDITIONS_CODE, PAY_CONDITIONS_DESC) values ('billcore-Z030', 'Z030', '月结30天')");
		bill.put("billItems", Collections.singletonList(item));
		assertEquals("200", read(postJson("/bill/service/edit", bill), "$.code"));

		// The confirmation's reply is not checked; print must answer 200 afterwards.
		postJson("/bill/service/sup/confirmSend", Collections.singletonList(Collections.singletonMap("id", id)));
		assertEquals("200", read(postJson("/bill/service/print", Collections.singletonList(id)), "$.code"));
	}

	@Test
	public void aBillOfNoAmountIsNotKeptAndGivesItsDeductionsBack() throws Exception {
		String supplier = supplier("C001");
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1020", m, "1", "2020-04-02", "S", "100.00", "13.00", "J1");
		// The H line cancels the S line exactly, so the two lines sum to 0.
		voucher(supplier, "1020", m, "2", "2020-04-03", "H", "-100.00", "-13.00", "J1");
		jdbcTemplate.update("insert into T_DEDUCTION (ID, DEDUCTION_NO, COMPANY_CODE, SUP_COMPANY_ID, DEDUCTION_AMOUNT, BILL_FLAG, IS_ENABLE) "
				+ "values (?,?,'1020',?,30,0,1)", newId(), "D" + m, supplier);

		runJob("BILL_CREATE_C001");

		// No bill is stored, no bill vouchers remain for m, and the deduction goes back to
		// BILL_FLAG 0.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_BILL where SUP_COMPANY_ID = ?", Integer.class, supplier));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ?", Integer.class, m));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select BILL_FLAG from T_DEDUCTION where DEDUCTION_NO = ?", Integer.class, "D" + m));
	}

	@Test
	public void vouchersOfSeveralTaxCodesMakeNoBillAndStayOpen() throws Exception {
		String supplier = supplier("C001");
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1030", m, "1", "2020-05-02", "S", "100.00", "13.00", "J1");
		voucher(supplier, "1030", m, "2", "2020-05-03", "S", "100.00", "9.00", "J2");

		runJob("BILL_CREATE_C001");

		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_BILL where SUP_COMPANY_ID = ?", Integer.class, supplier));
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ? and BILL_FLAG = 0",
				Integer.class, m));
		assertFalse(sap.isBilled(m, "1"));
	}

	@Test
	public void vouchersOfSeveralTaxCodesLeaveTheOpenDeductionsOpen() throws Exception {
		String supplier = supplier("C001");
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1030", m, "1", "2020-05-04", "S", "100.00", "13.00", "J1");
		voucher(supplier, "1030", m, "2", "2020-05-05", "S", "100.00", "9.00", "J2");
		jdbcTemplate.update("insert into T_DEDUCTION (ID, DEDUCTION_NO, COMPANY_CODE, SUP_COMPANY_ID, DEDUCTION_AMOUNT, BILL_FLAG, IS_ENABLE) "
				+ "values (?,?,'1030',?,30,0,1)", newId(), "D" + m, supplier);

		runJob("BILL_CREATE_C001");

		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_BILL where SUP_COMPANY_ID = ?", Integer.class, supplier));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select BILL_FLAG from T_DEDUCTION where DEDUCTION_NO = ?", Integer.class, "D" + m));
	}

	@Test
	public void lettersAreMadeWhereSapHoldsABalanceAtTheEndOfLastMonth() throws Exception {
		String supplier = supplier(null);
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		String belnr = "51" + newId().substring(0, 8);
		dealing(supplier, "1010", belnr, DateFormatUtils.format(lastMonth, "yyyy-MM-dd"), "H", "800.00", "");
		// booked this month: no balance up to the end of last month
		dealing(supplier, "1020", belnr, DateFormatUtils.format(new Date(), "yyyy-MM-dd"), "H", "300.00", "");
		// Bills exist for three company codes, but only 1010 is expected to get a letter, because
		// 1030 has no dealing at all.
		for (String companyCode : new String[] {"1010", "1020", "1030"}) {
			jdbcTemplate.update("insert into T_BILL (ID, SUP_COMPANY_ID, COMPANY_CODE, IS_ENABLE) values (?,?,?,1)", newId(), supplier, companyCode);
		}

		runJob("LETTER_CREATE");

		// group_concat joins the company codes of all the supplier's open letters into one string,
		// so "1010" means exactly one letter.
		assertEquals("1010", jdbcTemplate.queryForObject("select group_concat(COMPANY_CODE) from T_LETTER where SUP_COMPANY_ID = ? and CONFIRM_STATUS = 0",
				String.class, supplier));
		// the same job, from the letter route
		jdbcTemplate.update("update T_BILL set IS_ENABLE = 0 where SUP_COMPANY_ID = ?", supplier);
		// With the supplier's bills disabled and the bill cache cleared, the route must still
		// answer 200.
		cacheManager.getCache("bill").clear();
		String json = postJson("/letter/service/stackcreate", null);
		assertEquals("200", read(json, "$.code"));
	}

	@Test
	public void sapRefusingABillsVouchersIsAnError() {
		String supplier = supplier(null);
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1010", m, "1", "2020-06-02", "S", "10.00", "1.30", "J1");
		Bill bill = new Bill();
		bill.setId(newId());
		bill.setIsEnable(1);
		jdbcTemplate.update("insert into T_BILL_ITEM (ID, BILL_ID, MATERIAL_VOUCHER_NO, MATERIAL_VOUCHER_ITEM_NO) values (?,?,?,'1')", newId(), bill.getId(), m);
		jdbcTemplate.update("insert into T_BILL_ITEM (ID, BILL_ID, MATERIAL_VOUCHER_NO, MATERIAL_VOUCHER_ITEM_NO) values (?,?,?,'9')", newId(), bill.getId(), m);
		// Cleared so the service sees the two items just inserted.
		cacheManager.getCache("billItem").clear();
		try {
			sapBillService.deductionBackSap(bill);
			fail("SAP knows no line 9");
		} catch (SapException e) {
			assertEquals("收货凭证冲销回写sap失败:物料凭证" + m + "行9不存在", e.getMessage());
		}
		assertFalse(sap.isBilled(m, "1"));
	}
}
