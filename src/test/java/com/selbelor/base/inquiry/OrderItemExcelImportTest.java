/*
 * Builds small .xls workbooks in memory with JXL and feeds them to
 * OrderItemExcelUtils.importFromExcel for template M001. The tests check how rows map to targets
 * and the error for a missing header, then read back the template that export writes.
 */
package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.utils.excel.OrderItemExcelUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Inquiry targets and Excel by the M001 template: the four columns become targets of the template,
 * blank rows are skipped, a sheet missing a column is refused, and the exported template reads back.
 */
public class OrderItemExcelImportTest extends InquiryTestSupport {

	/**
	 * Each inner array is one row, starting at row 0, with each string written as a Label cell at
	 * its column, so the first array passed is the header; the bytes are taken only after write
	 * and close have put the workbook into the stream.
	 */
	private static byte[] sheet(String[]... rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook workbook = Workbook.createWorkbook(out);
		WritableSheet sheet = workbook.createSheet("导入商品", 0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				sheet.addCell(new Label(c, r, rows[r][c]));
			}
		}
		workbook.write();
		workbook.close();
		return out.toByteArray();
	}

	@Test
	public void rowsBecomeTargetsOfTheTemplate() throws Exception {
		// The blank third row sits between the two data rows, so a count of 2 with MAT-2 at index
		// 1 shows that the blank row was skipped.
		byte[] excel = sheet(new String[] {"商品编码", "商品描述", "品名", "品牌"},
				new String[] {"MAT-1", "螺栓 M8", "螺栓", "甲牌"},
				new String[] {"", "", "", ""},
				new String[] {"MAT-2", "螺母 M8", "螺母", "乙牌"});
		List<? extends ITarget> targets = OrderItemExcelUtils.importFromExcel("M001", new ByteArrayInputStream(excel));
		assertEquals(2, targets.size());
		assertEquals("MAT-2", targets.get(1).getMaterialCode());
		assertEquals("乙牌", targets.get(1).getBrand());
		assertEquals("M001", targets.get(0).getTemplateId());

		// This sheet has no 品牌 header, and the refusal comes as a CommonException whose message
		// names that column.
		try {
			OrderItemExcelUtils.importFromExcel("M001", new ByteArrayInputStream(sheet(new String[] {"商品编码", "商品描述", "品名"},
					new String[] {"MAT-1", "螺栓 M8", "螺栓"})));
			fail("sheet without the brand column imported");
		} catch (CommonException e) {
			assertEquals("Excel中找不到列：品牌", e.getMessage());
		}
	}

	@Test
	public void exportedTemplateImportsBack() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		OrderItemExcelUtils.export("M001", response.getOutputStream());
		// Zero targets and no exception mean the exported file carries headers that import accepts
		// and no data rows.
		assertEquals(0, OrderItemExcelUtils.importFromExcel("M001", new ByteArrayInputStream(response.getContentAsByteArray())).size());
	}
}
