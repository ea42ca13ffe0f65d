/*
 * Exercises the safety stock routes with sheets built in memory. Rows are written through
 * ExcelUtils into an .xls file and posted as a multipart upload with the signed-in session. Before
 * each test a new bottle material is inserted and SAP code P1000 is tied to company '1', so
 * uploaded rows resolve to that supplier and pick up the bottle's description. The notice tests go
 * through preview, save, send and the two listing routes. The item test imports rows twice and
 * reads both back, and the BOM test creates, edits, finds and deletes one row.
 */
package com.selbelor.base.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.selbelor.base.contract.ContractTestSupport;
import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.write.WritableWorkbook;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Safety stock: an uploaded sheet is previewed as a stock notice whose tolerances are worked out
 * from the safe stock, then saved and sent; the buyer sees its notices with their rows, a supplier
 * only the sent notices of other buyers and only its own rows. Stock rows imported on their own
 * replace the enabled row of the same bottle and supplier and tell the supplier. The BOM is kept
 * as plain rows.
 */
public class StockControllersTest extends ContractTestSupport {

	/**
	 * The bottle's material code for the current test. A new one per test keeps filters by bottle
	 * clear of rows from other tests and runs.
	 */
	private String bottle;

	@Before
	public void bottleAndSupplier() {
		bottle = "B" + newId().substring(0, 12);
		jdbcTemplate.update("insert into T_MATERIAL (ID, MATERIAL_CODE, DESCRIPTION, BASIC_UNIT) values (?,?,?,'PC')", newId(), bottle, "白瓶" + bottle);
		// insert ignore is used because the relation has a fixed ID and may already exist from an
		// earlier run.
		jdbcTemplate.update("insert ignore into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_SAP_CODE) values ('contract-P1000', '1', 'P1000')");
	}

	/**
	 * A null balance stays null, which leaves the tolerance cell empty in the sheet.
	 */
	private static StockItem row(String bottle, String safeStock, String balance, String unit) {
		StockItem item = new StockItem();
		item.setBlankBottleNo(bottle);
		item.setSupCompanySapCode("P1000");
		item.setSafeStock(new BigDecimal(safeStock));
		item.setBalance(balance == null ? null : new BigDecimal(balance));
		item.setBalanceUnit(unit);
		return item;
	}

	/** The rows as an .xls upload with the given columns (title, property). */
	private static MockMultipartFile sheet(List<StockItem> rows, String... columns) throws Exception {
		List<TitleAndModelKey> keys = new ArrayList<>();
		// Columns come in pairs, title then property name, so i steps by 2; an odd count would
		// read past the end of the array.
		for (int i = 0; i < columns.length; i += 2) {
			keys.add(ExcelUtils.createTitleAndModelKey(columns[i], columns[i + 1]));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook workbook = ExcelUtils.exportDataToExcel(out, keys, rows, "rows", null, 0);
		// The workbook must be written and closed before the bytes are taken; otherwise the buffer
		// may not hold the complete file.
		workbook.write();
		workbook.close();
		return new MockMultipartFile("file", "stock.xls", "application/vnd.ms-excel", out.toByteArray());
	}

	private String upload(String url, MockMultipartFile file) throws Exception {
		return mockMvc.perform(multipart(url).file(file).session(session)).andReturn().getResponse().getContentAsString();
	}

	/**
	 * Titles read by the notice import, where the unit column accepts only empty or %.
	 * ITEM_COLUMNS differs only in the two tolerance titles and is used for the item import.
	 */
	private static final String[] STOCK_COLUMNS = { "空白瓶物料编号(必填)", "blankBottleNo", "供应商SAP#(必填)", "supCompanySapCode",
			"安全库存(必填)", "safeStock", "容差", "balance", "容差单位(空或%)", "balanceUnit", "空白瓶物料描述", "blankBottleDesc",
			"供应商全称", "supCompanyFullName", "计量单位", "measurementUnit", "备注", "remark" };

	private static final String[] ITEM_COLUMNS = { "空白瓶物料编号(必填)", "blankBottleNo", "供应商SAP#(必填)", "supCompanySapCode",
			"安全库存(必填)", "safeStock", "容差数量", "balance", "容差百分比(例：1%)", "balanceUnit", "空白瓶物料描述", "blankBottleDesc",
			"供应商全称", "supCompanyFullName", "计量单位", "measurementUnit", "备注", "remark" };

	@Test
	public void stockNoticeFromSheetToBuyer() throws Exception {
		String preview = upload("/stock/service/importFromExcel", sheet(Arrays.asList(row(bottle, "200", "5", "%"),
				row(bottle, "300", null, "%"), row(bottle, "100", null, null)), STOCK_COLUMNS));
		// Expected tolerances: 5% of 200 gives 10; an empty tolerance with unit % gives 3 on 300;
		// no tolerance and no unit gives 0.
		assertEquals(10.0, (double) read(preview, "$.data.items[0].balance"), 0);
		assertEquals(3.0, (double) read(preview, "$.data.items[1].balance"), 0);
		assertEquals(0, (int) read(preview, "$.data.items[2].balance"));
		assertEquals("白瓶" + bottle, read(preview, "$.data.items[0].blankBottleDesc"));
		// The version is B, then today as yyyyMMdd, then a three-digit sequence number.
		String version = read(preview, "$.data.stockVersion");
		assertTrue(version.matches("B" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\\d{3}"));
		String stockId = read(preview, "$.data.id");
		// The preview already has an id, but nothing is stored under it until createAndSend.
		assertEquals(0, (int) jdbcTemplate.queryForObject("select count(*) from T_STOCK where ID = ?", Integer.class, stockId));

		postJson("/stock/service/createAndSend", read(preview, "$.data"));
		String pur = postJson("/stock/service/findByPageForPur", Collections.singletonMap("id", stockId));
		assertEquals(1, (int) read(pur, "$.data.queryResult[0].sendStatus"));
		assertEquals(3, (int) read(pur, "$.data.queryResult[0].items.length()"));
		// The signed-in company is also this notice's buyer, so its supplier page shows none of
		// the notice.
		assertEquals(0, (int) read(postJson("/stock/service/findByPageForSup", Collections.singletonMap("id", stockId)), "$.data.rowCount"));

		// A unit other than empty or % rejects the whole sheet with this message.
		assertEquals("容差单位只能为空或%", read(upload("/stock/service/importFromExcel",
				sheet(Collections.singletonList(row(bottle, "200", "5", "PC")), STOCK_COLUMNS)), "$.msg"));
		mockMvc.perform(post("/stock/service/exportToExcel").session(session)).andExpect(content().contentTypeCompatibleWith("application/vnd.ms-excel"));
	}

	@Test
	public void aNewNoticeFollowsTheHighestVersionOfTheDay() throws Exception {
		String day = "B" + new SimpleDateFormat("yyyyMMdd").format(new Date());
		// substr from position 10 skips B and the eight date digits, since SQL counts from 1. The
		// pattern ___ matches exactly three characters. max is null when no notice exists today.
		Integer max = jdbcTemplate.queryForObject("select max(cast(substr(STOCK_VERSION, 10) as unsigned)) from T_STOCK where STOCK_VERSION like ?", Integer.class, day + "___");
		// one number of the day left free, as when a notice was deleted
		int used = (max == null ? 0 : max) + 2;
		// Example: with max 3, 005 is stored and 004 is left free. The preview must take 006, one
		// above the highest, rather than the free 004.
		jdbcTemplate.update("insert into T_STOCK (ID, STOCK_VERSION) values (?,?)", newId(), String.format("%s%03d", day, used));
		String preview = upload("/stock/service/importFromExcel", sheet(Collections.singletonList(row(bottle, "200", null, null)), STOCK_COLUMNS));
		assertEquals(String.format("%s%03d", day, used + 1), read(preview, "$.data.stockVersion"));
	}

	@Test
	public void aSupplierSeesOtherBuyersSentNoticesWithItsOwnRows() throws Exception {
		String stockId = newId();
		// A sent, enabled notice from another buyer, P9000, with one row for supplier '1' and one
		// for contract-sup9.
		jdbcTemplate.update("insert into T_STOCK (ID, PUR_COMPANY_SAP_CODE, SEND_STATUS, IS_ENABLE, SEND_TIME) values (?, 'P9000', 1, 1, now())", stockId);
		for (String supplier : Arrays.asList("1", "contract-sup9")) {
			jdbcTemplate.update("insert into T_STOCK_ITEM (ID, STOCK_ID, SUP_COMPANY_ID, BLANK_BOTTLE_NO) values (?,?,?,?)", newId(), stockId, supplier, bottle);
		}
		String sup = postJson("/stock/service/findByPageForSup", Collections.singletonMap("id", stockId));
		assertEquals(1, (int) read(sup, "$.data.queryResult[0].items.length()"));
		assertEquals("1", read(sup, "$.data.queryResult[0].items[0].supCompanyId"));
	}

	@Test
	public void importedRowsReplaceTheEnabledRowAndTellTheSupplier() throws Exception {
		siteMessage("STOCK_UPDATE", "${message.data.defaultMsg}");
		// The first import is 200 with an empty tolerance and 5%. The second import, for the same
		// bottle and supplier, is 300 with 7 and replaces it.
		upload("/stockItem/service/importFromExcel", sheet(Collections.singletonList(row(bottle, "200", null, "5%")), ITEM_COLUMNS));
		assertEquals("成功导入1条数据", read(upload("/stockItem/service/importFromExcel",
				sheet(Collections.singletonList(row(bottle, "300", "7", "5%")), ITEM_COLUMNS)), "$.data"));

		Map<String, Object> filter = Collections.singletonMap("blankBottleNo", bottle);
		String pur = postJson("/stockItem/service/findByPageForPur", filter);
		// Both rows remain: the new one enabled with 7, and the old one disabled with 10, which is
		// 5% of 200.
		assertEquals(2, (int) read(pur, "$.data.rowCount"));
		assertEquals(1, (int) read(pur, "$.data.queryResult[0].isEnable"));
		assertEquals(7.0, (double) read(pur, "$.data.queryResult[0].balance"), 0);
		assertEquals(0, (int) read(pur, "$.data.queryResult[1].isEnable"));
		assertEquals(10.0, (double) read(pur, "$.data.queryResult[1].balance"), 0);
		assertEquals(2, (int) read(postJson("/stockItem/service/findByPageForSup", filter), "$.data.rowCount"));
		// One site message per import, each containing the bottle's description.
		await(() -> siteMessages("物料：白瓶" + bottle) == 2);

		// Every row id on the buyer's page, enabled or disabled, goes into both downloads.
		List<String> ids = read(pur, "$.data.queryResult[*].id");
		String file = postJson("/stockItem/service/downloadExcelForPur", ids);
		assertTrue(((String) read(file, "$.data.fileName")).startsWith("安全库存设置-"));
		assertTrue(((String) read(postJson("/stockItem/service/downloadExcelForSup", ids), "$.data.fileUrl")).startsWith("fileData/service/display/"));
		mockMvc.perform(post("/stockItem/service/exportToExcel").session(session)).andExpect(content().contentTypeCompatibleWith("application/vnd.ms-excel"));
	}

	@Test
	public void safetyBom() throws Exception {
		// Eighteen characters, eleven zeros followed by seven from a new id, so filtering by
		// matnr0 finds only this row.
		String matnr = "00000000000" + newId().substring(0, 7);
		Map<String, Object> bom = new HashMap<>();
		bom.put("matnr0", matnr);
		bom.put("werks", "1000");
		String id = read(postJson("/safetyBom/service/create", bom), "$.data");
		bom.put("id", id);
		bom.put("matnr1", "000000000000000042");
		postJson("/safetyBom/service/edit", bom);
		Map<String, Object> filter = Collections.singletonMap("matnr0", matnr);
		assertEquals("000000000000000042", read(postJson("/safetyBom/service/findByPage", filter), "$.data.queryResult[0].matnr1"));
		postJson("/safetyBom/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, (int) read(postJson("/safetyBom/service/findByPage", filter), "$.data.rowCount"));
		// a form may send an empty id for a new row; it gets one of its own
		bom.put("id", "");
		// The generated id must be 32 characters long.
		assertEquals(32, ((String) read(postJson("/safetyBom/service/create", bom), "$.data")).length());
	}
}
