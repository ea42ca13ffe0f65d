package com.selbelor.base.voucher;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.finance.SapTestSupport;
import com.selbelor.base.utils.AbstractResultVO;
import com.selbelor.base.utils.CodeEnum;
import com.selbelor.base.voucher.command.SapImportCommand;
import com.selbelor.base.voucher.vo.ImportVoucherVo;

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
		return billInvorker.invoke(new SapImportCommand(new ImportVoucherVo("S" + supplier,
				DateUtils.parseDate(from, new String[] {"yyyy-MM-dd"}), DateUtils.parseDate(to, new String[] {"yyyy-MM-dd"}))));
	}

	@Test
	public void theVouchersOfTheRangeAreKeptOnceAndThoseInABillLeftAlone() throws Exception {
		String supplier = supplier(null);
		String m = "M" + newId().substring(0, 9);
		voucher(supplier, "1010", m, "1", "2020-05-02", "S", "100.00", "13.00", "J1");
		voucher(supplier, "1020", m, "2", "2020-05-31", "H", "20.00", "2.60", "J1");
		voucher(supplier, "1010", m, "3", "2020-06-01", "S", "5.00", "0.65", "J1");

		AbstractResultVO result = importVouchers(supplier, "2020-05-01", "2020-05-31");
		assertEquals(CodeEnum.SUCCESS.getValue(), result.getCode());
		assertEquals("从SAP导入可对账凭证2条", result.getMessage());
		Map<String, Object> first = jdbcTemplate.queryForMap("select * from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ? and MATERIAL_VOUCHER_ITEM_NO = '1'", m);
		assertEquals(supplier, first.get("SUP_COMPANY_ID"));
		assertEquals("0", first.get("BILL_TYPE"));
		assertEquals("+", first.get("MARK"));
		assertEquals(0, new java.math.BigDecimal("113").compareTo((java.math.BigDecimal) first.get("INCLUDE_TAX_AMOUNT")));
		assertEquals("-", jdbcTemplate.queryForObject("select MARK from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ? and MATERIAL_VOUCHER_ITEM_NO = '2'",
				String.class, m));

		jdbcTemplate.update("update T_BILL_VOUCHER set BILL_FLAG = 1 where ID = ?", first.get("ID"));
		cacheManager.getCache("billVoucher").clear();
		assertEquals("从SAP导入可对账凭证1条", importVouchers(supplier, "2020-05-01", "2020-05-31").getMessage());
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_BILL_VOUCHER where MATERIAL_VOUCHER_NO = ?", Integer.class, m));
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select BILL_FLAG from T_BILL_VOUCHER where ID = ?", Integer.class, first.get("ID")));
	}

	@Test
	public void aRangeWithoutVouchersOrTurnedRoundIsRefused() throws Exception {
		String supplier = supplier(null);
		AbstractResultVO result = importVouchers(supplier, "2020-05-01", "2020-05-31");
		assertEquals(CodeEnum.ERROR.getValue(), result.getCode());
		assertEquals("SAP没有该供应商在此期间可对账的凭证", result.getMessage());
		try {
			importVouchers(supplier, "2020-06-01", "2020-05-31");
		} catch (CommonException e) {
			assertEquals("凭证开始日不能大于凭证结束日,请重新选择日期，谢谢！", e.getMessage());
			return;
		}
		throw new AssertionError("a range turned round is refused");
	}
}
