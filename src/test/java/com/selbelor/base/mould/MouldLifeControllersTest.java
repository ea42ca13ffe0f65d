/*
 * Starts the SapSoapServer before the class, on the port named in service_data_sap, and stops it
 * after the class. Usage goes in through importUsage, which downloads the template, fills one row
 * by column titles that title finds, and uploads it. Receipt rows are added to the server before
 * the check reads them.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selbelor.stub.sap.SapSoapServer;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import jxl.Workbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Mould usage imported by the holding supplier from the downloaded template, once a period, sent and
 * confirmed by the purchaser: the mould's used lifetime is the sum of its confirmed usage, its
 * remaining lifetime what is left of the designed one. The receipt check reads the goods received in
 * the period from SAP (the stand-in at the address of service_data_sap.properties).
 */
public class MouldLifeControllersTest extends MouldTestSupport {

	private static SapSoapServer sap;

	@BeforeClass
	public static void startSap() throws Exception {
		// Listens on the port of the configured URL so the code under test reaches this server.
		sap = new SapSoapServer(new URL(ResourceBundle.getBundle("service_data_sap").getString("soap.mouldLife.inforecord.url")).getPort());
	}

	@AfterClass
	public static void stopSap() {
		sap.stop();
	}

	@Test
	public void confirmedUsageCountsAgainstTheMouldLifetime() throws Exception {
		String supplier = sapCode();
		String mouldId = "L" + unique();
		String id = heldMould(mouldId, supplier);

		// January, 1 to 31, with 300 uses.
		String january = importUsage(mouldId, "300", "20200101", "20200131");
		assertEquals("成功导入1条记录!", read(january, "$.data"));
		// The same period for the same mould is refused.
		assertEquals("同一模具ID同一期间不能导入多条数据!", msg(importUsage(mouldId, "300", "20200101", "20200131")));
		// 15 Jan to 10 Feb overlaps January and is refused.
		assertEquals("模具id：" + mouldId + ",存在重叠计算区间,请检查！", msg(importUsage(mouldId, "10", "20200115", "20200210")));
		// February does not overlap January, so the mould now has two records.
		importUsage(mouldId, "200", "20200201", "20200229");

		List<String> ids = read(ok("/mouldLife/service/findByPageForSup", Collections.singletonMap("mouldId", mouldId)), "$.data.queryResult[*].id");
		assertEquals(2, ids.size());
		ok("/mouldLife/service/sendToPur", ids.subList(0, 1));
		ok("/mouldLife/service/confirmForPur", ids.subList(0, 1));
		// The order of the page ids is not fixed, so the first record's usage is read from the
		// table and not assumed to be 300.
		BigDecimal firstUsed = jdbcTemplate.queryForObject("select MOULD_USED from T_MOULD_LIFE where ID = ?", BigDecimal.class, ids.get(0));
		assertEquals(0, firstUsed.compareTo((BigDecimal) mouldColumn("USED_LIFETIME", id)));
		ok("/mouldLife/service/sendToPur", ids.subList(1, 2));
		ok("/mouldLife/service/confirmForPur", ids.subList(1, 2));
		// 300 + 200 = 500 used, leaving 10000 − 500 = 9500.
		assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) mouldColumn("USED_LIFETIME", id)));
		assertEquals(0, new BigDecimal("9500").compareTo((BigDecimal) mouldColumn("OVERPLUS_LIFETIME", id)));
		// A confirmed record cannot be sent back.
		assertEquals("模具ID:" + mouldId + "已确认,不允许退回！", msg(postJson("/mouldLife/service/backForPur", ids.subList(0, 1))));
	}

	@Test
	public void receiptCheckSumsTheGoodsReceivedInThePeriodFromSap() throws Exception {
		String supplier = sapCode();
		String mouldId = "G" + unique();
		heldMould(mouldId, supplier);
		// Only the digits of the stamp are kept, so the material number is all numeric.
		String material = "7" + unique().replaceAll("[^0-9]", "");
		// Links the mould number "NO" + mouldId to the material.
		jdbcTemplate.update("INSERT INTO T_RELATION (ID, MOULD_NO, MATERIAL_NO, IS_ENABLE) VALUES (?, ?, ?, 'N')", unique(), "NO" + mouldId, material);
		// The zero-padded material number still counts: 120 on 5 March and 30 on 31 March make
		// 150. The April receipt and the other supplier's receipt are left out.
		sap.addReceipt(supplier, "0000" + material, "2020-03-05", "120", "PC");
		sap.addReceipt(supplier, material, "2020-03-31", "30", "PC");
		sap.addReceipt(supplier, material, "2020-04-01", "999", "PC");
		sap.addReceipt("OTHER", material, "2020-03-10", "999", "PC");

		importUsage(mouldId, "100", "20200301", "20200331");
		String lifeId = read(ok("/mouldLife/service/findByPageForSup", Collections.singletonMap("mouldId", mouldId)), "$.data.queryResult[0].id");
		ok("/mouldLife/service/receiveCheck", Collections.singletonList(lifeId));

		String page = ok("/mouldLifeSap/service/findByPage", Collections.singletonMap("mouldNo", "NO" + mouldId));
		assertEquals(150, ((Number) read(page, "$.data.queryResult[0].receiveQuantity")).intValue());
		assertEquals("PC", read(page, "$.data.queryResult[0].quantityUnit"));
		// The period start, imported as 20200301, is shown as a date.
		assertEquals("2020-03-01", read(page, "$.data.queryResult[0].usedStartTime"));
	}

	@Test
	public void receiptExportKeepsToTheSelectedRows() throws Exception {
		String mouldNo = "NO" + unique();
		// Two rows share the mould number, and only one of them is selected.
		String selected = unique();
		for (String id : java.util.Arrays.asList(selected, unique())) {
			jdbcTemplate.update("INSERT INTO T_MOULD_LIFE_SAP (ID, MOULD_NO, RECEIVE_QUANTITY, CREATE_TIME) VALUES (?, ?, 10, NOW())", id, mouldNo);
		}
		String json = ok("/mouldLifeSap/service/downloadExcelForPur", Collections.singletonList(selected));
		// The response text is the failure message; the unselected row of the same mould must not
		// add to the row count.
		assertEquals(json, 2, exported(json).getRows());
	}

	private String importUsage(String mouldId, String used, String from, String to) throws Exception {
		// The template is downloaded again for each import.
		byte[] template = mockMvc.perform(post("/mouldLife/service/exportToExcel").session(session)).andReturn().getResponse().getContentAsByteArray();
		// Columns are found by the start of their title, because the full titles carry more text.
		byte[] xls = withRow(Workbook.getWorkbook(new ByteArrayInputStream(template)), title(template, "模具ID"), mouldId,
				title(template, "本期使用模次"), used, title(template, "计算期间从"), from, title(template, "计算期间至"), to);
		return mockMvc.perform(multipart("/mouldLife/service/importFromExcel").file(new MockMultipartFile("file", "life.xls", null, xls))
				.session(session)).andReturn().getResponse().getContentAsString();
	}

	/** The template's full column title that starts with the given text. */
	private static String title(byte[] template, String start) throws Exception {
		for (jxl.Cell cell : Workbook.getWorkbook(new ByteArrayInputStream(template)).getSheet(0).getRow(0)) {
			if (cell.getContents().startsWith(start)) {
				return cell.getContents();
			}
		}
		// Fails the test and names the missing title prefix.
		throw new AssertionError("no column " + start);
	}
}
