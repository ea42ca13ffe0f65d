/*
 * Seeds vouchers straight into T_BILL_VOUCHER for supplier ledger-sup and checks the voucher
 * routes against them. These cover the rebate positive, reverse and full pages, the page limited
 * to the admin's organisation, the organisation info for a date range and the SAP detail export.
 * It also covers the row checks that the purchaser's Excel import runs through BillInvorker. Each
 * test instance draws a random ten-character key, used as the material voucher number, so its rows
 * can be picked out of pages that share the database. The billVoucher cache is cleared after
 * direct SQL so the routes see the rows.
 */
package com.selbelor.base.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.selbelor.base.bill.command.PurExcelImportCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.voucher.vo.BillVoucherVo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Vouchers of the supplier "ledger-sup" (SAP code LEDGER-S) received by the administrator's company '1':
 * the organisation, rebate and SAP detail routes, and the row checks of the purchaser's Excel import.
 */
public class BillVoucherControllerTest extends MaterialTestSupport {

	@Autowired
	private CacheManager cacheManager;
	@Autowired
	private BillInvorker billInvorker;
	@Autowired
	private CompanyService companyService;

	/**
	 * The key is the first 10 hex characters of a dash-free UUID. It serves as the voucher number
	 * and as part of ids, PO numbers and organisation ids.
	 */
	private final String key = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

	@Before
	public void supplier() {
		// "insert ignore" lets every test insert the supplier without failing on the existing row.
		jdbcTemplate.update("insert ignore into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE) values ('ledger-sup', 'ledger', '对账供应商', 'LEDGER-S', '1', 1)");
	}

	/** A voucher of material voucher key/item posted and put in on the day, enabled and latest. */
	private void voucher(String id, String company, String item, String billType, int billFlag, String day) {
		// Each voucher gets supplier '1', SAP code LEDGER-S and purchaser '1'. Its purchase order
		// is "PO" + id and its organisation is "ORG" + key.
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, COMPANY, SUP_COMPANY_ID, SUP_COMPANY_SAP_CODE, PUR_COMPANY_ID, MATERIAL_VOUCHER_NO, MATERIAL_VOUCHER_ITEM_NO,"
				+ " PURCHASE_ORDER_NO, BILL_TYPE, BILL_FLAG, POSTING_TIME, INPUT_DATE, IN_THE_ORGANIZATION_ID, IS_ENABLE, IS_LATEST) values (?,?,'1','LEDGER-S','1',?,?,?,?,?,?,?,?,1,1)",
				id, company, key, item, "PO" + id, billType, billFlag, day, day, "ORG" + key);
		// Without this clear, a cached page or lookup could miss the freshly inserted row.
		cacheManager.getCache("billVoucher").clear();
	}

	private List<String> ids(String json) {
		// The JsonPath filter keeps only ids of rows carrying this run's voucher number, ignoring
		// other data on the page.
		return read(json, "$.data.queryResult[?(@.materialVoucherNo == '" + key + "')].id");
	}

	@Test
	public void vouchersAreFoundAndExported() throws Exception {
		// A and R share company key and item 0001, but only R has bill type 666. B differs in
		// company and item.
		voucher(key + "A", key, "0001", "101", 0, "2031-03-10");
		voucher(key + "B", "X" + key, "0002", "101", 0, "2031-03-11");
		voucher(key + "R", key, "0001", "666", 0, "2031-03-12");
		Map<String, Object> received = new HashMap<>();
		received.put("materialVoucherNo", key);
		received.put("materialVoucherItemNo", "0001");

		// For the received key/0001 pair the positive rebate page returns only R. A matches the
		// same pair but has type 101.
		assertEquals(Arrays.asList(key + "R"), ids(postJson("/billVoucher/service/rebate/positive/findByPage?pageSize=1000", Arrays.asList(received))));
		assertFalse(ids(postJson("/billVoucher/service/rebate/reverse/findByPage?pageSize=1000", Arrays.asList(received))).contains(key + "R"));
		Map<String, Object> wapper = new HashMap<>();
		wapper.put("materialVoucherNo", key);
		// Filtering by voucher number alone on the rebate page returns all three vouchers.
		assertEquals(3, ids(postJson("/billVoucher/service/rebate/findByPage?pageSize=1000", wapper)).size());
		// A department of type '4' linked to user '1' gives the admin an organisation. Once B is
		// moved into it, the plain page returns B alone.
		jdbcTemplate.update("insert ignore into T_DEPARTMENT (ID, PROJECT_ID, COMPANY_ID, DEPARTMENT_CODE, DEPARTMENT_NAME, DEPARTMENT_TYPE, IS_ENABLE)"
				+ " values ('ledger-org', ?, '1', 'ledger-org', '对账机构', '4', 1)", projectId);
		jdbcTemplate.update("insert ignore into T_COMPANY_USER_REF (ID, PROJECT_ID, COMPANY_ID, USER_ID, DEPARTMENT_ID, CREATE_TIME) values ('ledger-org', ?, '1', '1', 'ledger-org', now())",
				projectId);
		try {
			jdbcTemplate.update("update T_BILL_VOUCHER set IN_THE_ORGANIZATION_ID = 'ledger-org' where ID = ?", key + "B");
			cacheManager.getCache("billVoucher").clear();
			assertEquals(Arrays.asList(key + "B"), ids(postJson("/billVoucher/service/findByPage?pageSize=1000", wapper)));
		} finally {
			// an organisation of the admin's would limit other tests' pages to it
			jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = 'ledger-org'");
			jdbcTemplate.update("delete from T_DEPARTMENT where ID = 'ledger-org'");
			// Every cache is cleared, not just billVoucher, because the removed department and
			// user link may be held in others.
			cacheManager.getCacheNames().forEach(name -> cacheManager.getCache(name).clear());
		}

		// The window from 2031-03-09 to 2031-03-13 in epoch milliseconds covers posting days 10,
		// 11 and 12.
		long from = java.sql.Timestamp.valueOf("2031-03-09 00:00:00").getTime(), to = java.sql.Timestamp.valueOf("2031-03-13 00:00:00").getTime();
		List<String> orgs = read(postJson("/billVoucher/service/findInTheOrganizationInfo?startDate=" + from + "&endDate=" + to, null), "$.data[*].inTheOrganizationId");
		// A and R both still carry "ORG" + key, while B was moved to ledger-org, yet that
		// organisation must appear exactly once. The two vouchers collapse into one entry.
		assertEquals(1, java.util.Collections.frequency(orgs, "ORG" + key));

		// The export filters on company code key, which matches A and R but not B's "X" + key. The
		// sheet therefore holds a header and two data rows, 3 in all.
		byte[] xls = mockMvc.perform(get("/billVoucher/service/exportSapBillDetail").session(session).param("companyCode", key)
				.param("supCompanySapCode", "LEDGER-S").param("startTime", "2031/03/01").param("endTime", "2031/03/31"))
				.andReturn().getResponse().getContentAsByteArray();
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		assertEquals(3, sheet.getRows());
		assertEquals("物料凭证号", sheet.getCell(3, 0).getContents());
		// Column 1 of the data rows holds the purchase order, and R's is "PO" + key + "R".
		assertTrue(Arrays.asList(sheet.getCell(1, 1).getContents(), sheet.getCell(1, 2).getContents()).contains("PO" + key + "R"));
	}

	/**
	 * Writes the rows to xls bytes with easypoi and uploads them as purchaser company '1'. Returns
	 * null when the command succeeds, or the CommonException message when it fails.
	 */
	private String importRows(BillVoucherVo... rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ExcelExportUtil.exportExcel(new ExportParams(), BillVoucherVo.class, new ArrayList<>(Arrays.asList(rows))).write(out);
		PurExcelImportCommand command = new PurExcelImportCommand(new MockMultipartFile("file", "vouchers.xls", null, out.toByteArray()));
		command.setPurCompany(companyService.queryObjById("1"));
		try {
			billInvorker.invoke(command);
			return null;
		} catch (CommonException e) {
			return e.getMessage();
		}
	}

	private static BillVoucherVo row(String sapCode, String voucherNo, String item) {
		BillVoucherVo vo = new BillVoucherVo();
		vo.setSupCompanySapCode(sapCode);
		vo.setMaterialVoucherNo(voucherNo);
		vo.setMaterialVoucherItemNo(item);
		return vo;
	}

	@Test
	public void importRowsAreChecked() throws Exception {
		voucher(key + "F", "C100", "0009", "101", 1, "2031-03-10");
		// An unknown supplier SAP code is rejected before any row is checked.
		assertEquals("供应商SAP编码为NOBODY不是SRM的用户，请检查！", importRows(row("NOBODY", key, "0001")));
		// The row holding the missing number is the second data row, which is row 3 once the
		// header counts as row 1.
		assertEquals("请检查第3行的数据：物料凭证号不能为空", importRows(row("LEDGER-S", key, "0001"), row("LEDGER-S", null, "0002")));
		assertEquals("请检查第3行的数据：供应商SAP编码和第一行不一致", importRows(row("LEDGER-S", key, "0001"), row("OTHER", key, "0002")));
		// Two rows with the same voucher and item pair are reported as a duplicate.
		assertEquals("物料凭证号：" + key + ",物料凭证行号：0001,出现重复，请检查", importRows(row("LEDGER-S", key, "0001"), row("LEDGER-S", key, "0001")));
		// Item 0005 was never inserted, so it is reported as not existing.
		assertEquals("物料凭证号：" + key + ",物料凭证行号：0005不存在，请检查", importRows(row("LEDGER-S", key, "0005")));
		assertEquals("物料凭证号：" + key + ",物料凭证行号：0009已经对过账了，请检查", importRows(row("LEDGER-S", key, "0009")));
	}
}
