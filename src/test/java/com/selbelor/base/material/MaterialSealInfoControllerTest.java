/*
 * Builds seal-detail workbooks in memory from the template column definition, uploads them to the
 * import endpoint and checks the answer. A supplier and a material are seeded first. Each upload
 * with a bad row is expected to be refused with that row's number, a good two-row upload is
 * stored, and the same seal item cannot be imported twice. The stored rows are then exported to a
 * file, downloaded by id and searched for the seal code, and one row is stopped.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.selbelor.base.material.entity.MaterialSealInfo;
import com.selbelor.base.material.utils.MaterialSealExcelUtils;
import com.selbelor.base.utils.excel.ExcelUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Seal details imported from the Excel template: each row is checked (supplier SAP code known,
 * company item number a material, seal number and item unique, dates in order) and the first bad
 * row is reported by its number; good rows are stored as in use, exported to a stored Excel file,
 * and can be stopped.
 */
public class MaterialSealInfoControllerTest extends MaterialTestSupport {

	@Test
	public void importReportsBadRowsAndStoresGoodOnes() throws Exception {
		String s = String.valueOf(System.nanoTime());
		jdbcTemplate.update("INSERT INTO T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_SAP_CODE, COMPANY_NAME) VALUES (?, '1', ?, '供应商甲')",
				"SAP" + s, "SAP" + s);
		// Each row's company item number is checked against MATERIAL_CODE, so M+s is valid and N+s
		// is not.
		jdbcTemplate.update("INSERT INTO T_MATERIAL (ID, PROJECT_ID, MATERIAL_CODE) VALUES (?, ?, ?)", "M" + s, projectId, "M" + s);

		// The supplier code in row 1 is unknown.
		assertEquals("第[1]行供应商SAP编码[X" + s + "]不存在,请更正后再重新导入", upload("add", row("X" + s, "S" + s, "1", "M" + s)));
		// Both rows have seal S+s and item 1, and the second is reported as the duplicate, so row
		// numbers start at 1 with the first data row.
		assertEquals("第[2]行关封号[S" + s + "],关封明细序号[1]重复,请更正后再重新导入",
				upload("add", row("SAP" + s, "S" + s, "1", "M" + s), row("SAP" + s, "S" + s, "1", "M" + s)));
		assertTrue(upload("add", row("SAP" + s, "S" + s, "1", "N" + s)).startsWith("第[1]行公司品号"));

		// Items 1 and 2 under the same seal are distinct, and both rows are valid.
		assertEquals("200", upload("add", row("SAP" + s, "S" + s, "1", "M" + s), row("SAP" + s, "S" + s, "2", "M" + s)));
		// Item 1 now exists in the table, so importing it again is refused as already existing
		// rather than as a duplicate.
		assertEquals("第[1]行关封号[S" + s + "],关封明细序号[1]已存在,请更正后再重新导入", upload("add", row("SAP" + s, "S" + s, "1", "M" + s)));
		String id = jdbcTemplate.queryForObject("select ID from T_MATERIAL_SEAL_INFO where SEAL_CODE = ? and SEAL_ITEM_NO = '1'", String.class, "S" + s);
		// Not shipped is expected to be 100 less 30, which is 70. Trailing zeros are stripped and
		// the scale is set to 0, so the comparison ignores the column's decimal places.
		assertEquals(new BigDecimal("70"), jdbcTemplate.queryForObject("select NOT_SHIPPED from T_MATERIAL_SEAL_INFO where ID = ?", BigDecimal.class, id)
				.stripTrailingZeros().setScale(0));

		// The export stores a file and returns its id in data.id, and the file is then fetched
		// through the general file download endpoint.
		String file = read(postJson("/materialSealInfo/service/exportToExcel", Collections.singletonMap("sealCode_$_eq", "S" + s)), "$.data.id");
		byte[] xls = mockMvc.perform(get("/fileData/service/download/" + file).session(session)).andReturn().getResponse().getContentAsByteArray();
		// The download is read with jxl, and the seal code is expected in some cell of the first
		// sheet.
		assertNotNull(Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0).findCell("S" + s));

		// Stopping a row is expected to set IS_STOP_USE to 1.
		postJson("/materialSealInfo/service/stopUse", Arrays.asList(id));
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select IS_STOP_USE from T_MATERIAL_SEAL_INFO where ID = ?", Integer.class, id));
	}

	private MaterialSealInfo row(String supplierCode, String sealCode, String itemNo, String customsNo) {
		MaterialSealInfo info = new MaterialSealInfo();
		info.setSupplierCode(supplierCode);
		info.setSealCode(sealCode);
		info.setSealItemNo(itemNo);
		info.setCustomsNo(customsNo);
		info.setSupplierMaterialCode("SM1");
		// Valid from now and expiring 30 days later, so the dates are in order.
		info.setSealValidTime(new Date());
		info.setSealExpiredTime(DateUtils.addDays(new Date(), 30));
		// Quantity 100 with 30 delivered.
		info.setQuantity(new BigDecimal("100"));
		info.setDeliveryNum(new BigDecimal("30"));
		return info;
	}

	/** the message of the response, or its code when it succeeded */
	private String upload(String type, MaterialSealInfo... rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Writes the rows into a jxl workbook on the buffer using the template's column
		// definition; write and then close run before the bytes are read.
		WritableWorkbook workbook = ExcelUtils.exportDataToExcel(out, MaterialSealExcelUtils.transfromProDef(), Arrays.asList(rows), "关封", null, 0);
		workbook.write();
		workbook.close();
		// type is sent as a request parameter, and every call here passes add.
		String body = mockMvc.perform(multipart("/materialSealInfo/service/uploadForImportExcelTemplate").file(
				new MockMultipartFile("file", "s.xls", null, out.toByteArray())).param("type", type).session(session))
				.andReturn().getResponse().getContentAsString();
		String code = read(body, "$.code");
		return "200".equals(code) ? code : read(body, "$.msg");
	}
}
