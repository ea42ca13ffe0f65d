/*
 * Drives the material price routes through postJson and MockMvc multipart uploads, then checks
 * results with JSON reads and direct counts on T_MATERIAL_PRICE. Import files are built in memory,
 * one from an easypoi export of ImportMaterialPriceVO and one from the service's own export, so
 * import is fed both .xls and .xlsx bytes. The supplier query test inserts its categories,
 * institutions and prices with SQL, with validity dates offset from NOW() in days.
 */
package com.selbelor.base.materialprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.materialprice.vo.ImportMaterialPriceVO;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Prices created one by one or imported from Excel get a record number and the origin "3"; a price
 * without an amount is refused; the suppliers that can supply a material are those of the
 * institution, in the material's category, with a price in the currency valid today.
 */
public class MaterialPriceControllerTest extends MaterialTestSupport {

	@Test
	public void pricesGetRecordNumbers() throws Exception {
		// The nanoTime code keeps the counts by MATERIAL_CODE limited to this test's rows.
		String code = "P" + System.nanoTime();
		MaterialPrice price = new MaterialPrice();
		price.setMaterialCode(code);
		// Without a price, create answers with a message instead of an id.
		assertEquals("物料价格不能为空！", read(postJson("/materialPrice/service/create", price), "$.msg"));

		price.setPrice(new BigDecimal("12.5"));
		price.setCurrency("CNY");
		// On success data holds the new id as a string.
		String id = read(postJson("/materialPrice/service/create", price), "$.data");
		String found = postJson("/materialPrice/service/findById?id=" + id, null);
		// The record number gets an MP prefix and the origin "3" is set by create, since the
		// request sets neither.
		assertTrue(read(found, "$.data.materialPriceNo").toString().startsWith("MP"));
		assertEquals("3", read(found, "$.data.materialPriceOrigin"));

		ImportMaterialPriceVO row = new ImportMaterialPriceVO();
		row.setMaterialCode(code);
		row.setCurrency("CNY");
		row.setPrice(new BigDecimal("13"));
		// Builds a one-row sheet with the import template's title and sheet name; the VO class
		// defines the columns, and the row repeats the material with price 13.
		Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("商品价格Excel导入模板", "价格"), ImportMaterialPriceVO.class,
				new ArrayList<>(Collections.singletonList(row)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);
		// The import's response is not asserted; a count of 2 priced rows with an MP number shows
		// the imported row was added and numbered like the created one.
		mockMvc.perform(multipart("/materialPrice/service/import").file(new MockMultipartFile("file", "p.xls", null, out.toByteArray())).session(session));
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_PRICE where MATERIAL_CODE = ? and MATERIAL_PRICE_NO like 'MP%'",
				Integer.class, code));
	}

	@Test
	public void anExportedSheetImportsAgain() throws Exception {
		String code = "P" + System.nanoTime();
		MaterialPrice price = new MaterialPrice();
		price.setMaterialCode(code);
		price.setDescription("螺栓");
		price.setPrice(new BigDecimal("12.5"));
		price.setCurrency("CNY");
		String id = read(postJson("/materialPrice/service/create", price), "$.data");
		// Export takes the ids as a request param and returns sheet bytes, which go straight back
		// to import as p.xlsx; two rows with the description show it survives the round trip.
		byte[] sheet = mockMvc.perform(post("/materialPrice/service/export").param("ids", id).session(session)).andReturn().getResponse()
				.getContentAsByteArray();
		mockMvc.perform(multipart("/materialPrice/service/import").file(new MockMultipartFile("file", "p.xlsx", null, sheet)).session(session));
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_PRICE where MATERIAL_CODE = ? and DESCRIPTION = '螺栓'",
				Integer.class, code));
	}

	@Test
	public void onlyPricesValidTodayOfSuppliersInTheCategoryAreOffered() throws Exception {
		String s = String.valueOf(System.nanoTime());
		// Sets up four prices for one material in one institution: S1 in the category with a CNY
		// and a USD price valid today, S2 in the category with an expired price, and S3 with a
		// valid CNY price but no category link.
		jdbcTemplate.update("INSERT INTO T_MATERIAL_CATEGORY (ID, PROJECT_ID, CATEGORY_CODE, IS_ENABLE) VALUES (?, ?, ?, 1)", "C" + s, projectId, "C" + s);
		jdbcTemplate.update("INSERT INTO T_MATERIAL (ID, PROJECT_ID, MATERIAL_CODE, CATEGORY) VALUES (?, ?, ?, ?)", "M" + s, projectId, "M" + s, "C" + s);
		for (String supplier : new String[] { "S1" + s, "S2" + s, "S3" + s }) {
			// Each supplier id doubles as the institution row id; all three share the institution
			// INS.
			jdbcTemplate.update("INSERT INTO T_COMPANY_EXT_INSTITUTION (ID, SUPPLIER_ID, INSTITUTION_ID, APPROVAL_STATUS) VALUES (?, ?, ?, '2')",
					supplier, supplier, "INS" + s);
		}
		jdbcTemplate.update("INSERT INTO T_COMPANY_MATERIAL_CATEGORY (ID, COMPANY_ID, MATERIAL_CATEGORY_ID) VALUES (?, ?, ?)", "1" + s, "S1" + s, "C" + s);
		jdbcTemplate.update("INSERT INTO T_COMPANY_MATERIAL_CATEGORY (ID, COMPANY_ID, MATERIAL_CATEGORY_ID) VALUES (?, ?, ?)", "2" + s, "S2" + s, "C" + s);
		price("valid", "S1" + s, "M" + s, "CNY", -1, 1);
		price("usd", "S1" + s, "M" + s, "USD", -1, 1);
		price("expired", "S2" + s, "M" + s, "CNY", -10, -1);
		price("noCategory", "S3" + s, "M" + s, "CNY", -1, 1);

		java.util.Map<String, String> query = new java.util.HashMap<>();
		query.put("institutionCode_$_eq", "INS" + s);
		query.put("materialCode_$_eq", "M" + s);
		query.put("currency_$_eq", "CNY");
		String page = postJson("/materialPrice/service/findSuppliableSupplier?pageNo=1&pageSize=10", query);
		// Only S1's CNY price remains: the USD price fails the currency filter, S2's ended
		// yesterday, and S3 is outside the category; ids are the label plus the material code.
		assertEquals(java.util.Arrays.asList("valid" + "M" + s), read(page, "$.data.queryResult[*].id"));
	}

	/**
	 * The row id is the label plus the material code and the price is always 1; startDays and
	 * endDays shift NOW() by whole days, so -1 and 1 give a window around the current time.
	 */
	private void price(String id, String supplier, String materialCode, String currency, int startDays, int endDays) {
		jdbcTemplate.update("INSERT INTO T_MATERIAL_PRICE (ID, SUP_COMPANY_ID, MATERIAL_CODE, CURRENCY, PRICE, VALID_START_TIME, VALID_END_TIME) "
				+ "VALUES (?, ?, ?, ?, 1, DATE_ADD(NOW(), INTERVAL ? DAY), DATE_ADD(NOW(), INTERVAL ? DAY))", id + materialCode, supplier,
				materialCode, currency, startDays, endDays);
	}
}
