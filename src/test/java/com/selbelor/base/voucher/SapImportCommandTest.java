/*
 * Runs SapImportCommand through BillInvorker for a supplier whose vouchers are seeded by the
 * support class. The SAP code passed is always "S" + supplier id. The first test checks what lands
 * in T_BILL_VOUCHER: only vouchers inside the date range, the mark, the tax-inclusive amount, and
 * a re-import that neither duplicates rows nor resets a voucher already in a bill. The second
 * follows imported vouchers of company '1' through the organisation info and a purchaser bill's
 * prepare, create, print, confirm and reimbursement routes. The third checks an empty range and a
 * reversed one.
 */
package com.selbelor.base.voucher;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.finance.SapTestSupport;
import com.selbelor.base.utils.AbstractResultVO;
import com.selbelor.base.utils.CodeEnum;
import com.selbelor.base.voucher.command.SapImportCommand;
import com.selbelor.base.voucher.vo.ImportVoucherVo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A supplier's vouchers imported from the SAP stand-in by SapImportCommand, run through the bill
 * invoker as the bill commands run it.
 */
public class SapImportCommandTest extends SapTestSupport {

	@Autowired
	private BillInvorker billInvorker;

	private AbstractResultVO importVouchers(String supplier, String from, String to) throws Exception {
		// Both dates are parsed as yyyy-MM-dd, and the supplier id gets the "S" prefix that makes
		// its SAP code.
		return billInvorker.invoke(new SapImportCommand(new ImportVoucherVo("S" + supplier,
				DateUtils.parseDate(from, new String[] {"yyyy-MM-dd"}), DateUtils.parseDate(to, new String[] {"yyyy-MM-dd"}))));
	}

	@Test
	public void theVouchersOfTheRangeAreKeptOnceAndThoseInABillLeftAlone() throws Exception {
		String supplier = supplier(null);
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1010", m, "1", "2020-05-02", "S", "100.00", "13.00", "J1");
		voucher(supplier, "1020", m, "2", "2020-05-31", "H", "20.00", "2.60", "J1");
		// Items 1 and 2 fall on 05-02 and 05-31, inside the range. Item 3 falls on 06-01, so the
		// import below counts 2.
		voucher(supplier, "1010", m, "3", "2020-06-01", "S", "5.00", "0.65", "J1");

		AbstractResultVO result = importVouchers(supplier, "2020-05-01", "2020-05-31");
		assertEquals(CodeEnum.SUCCESS.getValue(), result.getCode());
		assertEquals("从SAP导入可对账凭证2条", result.getMessage());
		Map<String, Object> first = jdbcTemplate.queryForMap("select * from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ? and MATERIAL_VOUCHER_ITEM_NO = '1'", m);
		assertEquals(supplier, first.get("SUP_COMPANY_ID"));
		assertEquals("0", first.get("BILL_TYPE"));
		assertEquals("+", first.get("MARK"));
		// 100.00 plus 13.00 tax gives 113. compareTo is used so a stored scale such as 113.00
		// still matches.
		assertEquals(0, new java.math.BigDecimal("113").compareTo((java.math.BigDecimal) first.get("INCLUDE_TAX_AMOUNT")));
		// Item 2 was seeded with "H" and is stored with mark "-", while item 1 with "S" got "+".
		assertEquals("-", jdbcTemplate.queryForObject("select MARK from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ? and MATERIAL_VOUCHER_ITEM_NO = '2'",
				String.class, m));

		// Marking item 1 as billed makes the second import count only item 2. The row count stays
		// 2 and item 1 keeps flag 1.
		jdbcTemplate.update("update T_BILL_VOUCHER set BILL_FLAG = 1 where ID = ?", first.get("ID"));
		cacheManager.getCache("billVoucher").clear();
		assertEquals("从SAP导入可对账凭证1条", importVouchers(supplier, "2020-05-01", "2020-05-31").getMessage());
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ?", Integer.class, m));
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select BILL_FLAG from T_BILL_VOUCHER where ID = ?", Integer.class, first.get("ID")));
	}

	@Test
	public void importedVouchersCarryWhatTheBillsRead() throws Exception {
		// company '1' as its own supplier, under a SAP code of its own, and SAP's business area its organisation
		String supplier = "1" + newId().substring(0, 9);
		jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE) values (?, '1', 'default', ?)",
				supplier, "S" + supplier);
		jdbcTemplate.update("insert ignore into T_DEPARTMENT (ID, PROJECT_ID, COMPANY_ID, DEPARTMENT_CODE, DEPARTMENT_NAME, DEPARTMENT_TYPE, IS_ENABLE)"
				+ " values (?, '1', '1', ?, '事业部', '4', 1)", SAP_ORG, SAP_ORG);
		jdbcTemplate.update("insert ignore into T_CONDITIONS (ID, PAY_CONDITIONS_CODE, PAY_CONDITIONS_DESC) values ('billcore-Z030', 'Z030', '月结30天')");
		// The company and department caches are cleared so the new SAP relation and department are
		// seen.
		cacheManager.getCache("company").clear();
		cacheManager.getCache("department").clear();
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1010", m, "1", "2033-02-02", "S", "100.00", "13.00", "J1");
		voucher(supplier, "1010", m, "2", "2033-02-03", "S", "50.00", "6.50", "J1");
		try {
			importVouchers(supplier, "2033-02-01", "2033-02-28");
			// The window from 2033-02-01 to 2033-03-01 in epoch milliseconds covers both posting
			// days.
			long from = java.sql.Timestamp.valueOf("2033-02-01 00:00:00").getTime(), to = java.sql.Timestamp.valueOf("2033-03-01 00:00:00").getTime();
			assertEquals(Collections.singletonList(SAP_ORG),
					read(postJson("/billVoucher/service/findInTheOrganizationInfo?startDate=" + from + "&endDate=" + to, null), "$.data[*].inTheOrganizationId"));

			// the purchaser's bill of them, saved as prepare returns it, printed and drafted for reimbursement
			Map<String, Object> vo = new HashMap<>();
			vo.put("postingStartTime", from);
			vo.put("postingEndTime", to);
			// The voucher page for this number becomes the billVouchers that prepare builds the
			// bill from.
			vo.put("billVouchers", read(postJson("/billVoucher/service/voucher/findByPage?pageSize=10", Collections.singletonMap("materialVoucherNo", m)), "$.data.queryResult"));
			Map<String, Object> bill = read(postJson("/bill/service/pur/prepare", vo), "$.data");
			// The pay condition Z030 inserted above is set before create.
			bill.put("payConditionsCode", "Z030");
			assertEquals("200", read(postJson("/bill/service/pur/create", bill), "$.code"));
			// The bill is found by the billNo that prepare generated.
			String id = jdbcTemplate.queryForObject("select ID from T_BILL where BILL_NO = ?", String.class, bill.get("billNo"));
			assertEquals("1", jdbcTemplate.queryForObject("select PUR_COMPANY_ID from T_BILL where ID = ?", String.class, id));
			assertEquals("200", read(postJson("/bill/service/print", Collections.singletonList(id)), "$.code"));
			Map<String, Object> confirm = new HashMap<>();
			confirm.put("ids", Collections.singletonList(id));
			confirm.put("isOk", 1);
			// The confirmation's response is not checked. The reimbursement request below is what
			// must answer 200.
			postJson("/bill/service/pur/confirmBill", confirm);
			assertEquals("200", read(mockMvc.perform(get("/bill/service/pur/getReimbursement").param("billId", id).session(session))
					.andReturn().getResponse().getContentAsString(), "$.code"));
		} finally {
			// company '1' keeps no supplier code, organisation or open voucher of this test
			jdbcTemplate.update("delete from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ?", m);
			jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", supplier);
			jdbcTemplate.update("delete from T_DEPARTMENT where ID = ?", SAP_ORG);
			for (String cache : new String[] {"company", "department", "billVoucher"}) {
				cacheManager.getCache(cache).clear();
			}
		}
	}

	@Test
	public void aRangeWithoutVouchersOrTurnedRoundIsRefused() throws Exception {
		String supplier = supplier(null);
		// A supplier with no vouchers in range returns an ERROR result rather than throwing.
		AbstractResultVO result = importVouchers(supplier, "2020-05-01", "2020-05-31");
		assertEquals(CodeEnum.ERROR.getValue(), result.getCode());
		assertEquals("SAP没有该供应商在此期间可对账的凭证", result.getMessage());
		try {
			// A start date after the end date must throw CommonException. Falling through to the
			// AssertionError fails the test.
			importVouchers(supplier, "2020-06-01", "2020-05-31");
		} catch (CommonException e) {
			assertEquals("凭证开始日不能大于凭证结束日,请重新选择日期，谢谢！", e.getMessage());
			return;
		}
		throw new AssertionError("a range turned round is refused");
	}
}
