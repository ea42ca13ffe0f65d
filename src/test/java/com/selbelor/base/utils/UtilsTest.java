/*
 * Tests three utilities without a Spring context. The first turns money amounts into Chinese
 * capitals. The second exports rows to an in-memory Excel sheet and imports them back through
 * importBack, with date and yes/no converters and an optional required column. The third imports
 * GBK-encoded tab-separated text with TxtImportUtils. Row is the bean that both imports fill, and
 * its property names match the model keys name, amount, day and flag.
 */
package com.selbelor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.excel.YesOrNoIntegerConverter;
import com.selbelor.base.utils.math.NumberMoneyConvertUtil;
import com.selbelor.base.utils.txtImport.CreateResponse;
import com.selbelor.base.utils.txtImport.TxtImportResponse;
import com.selbelor.base.utils.txtImport.TxtImportUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jxl.write.WritableWorkbook;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Amounts in Chinese capitals, the Excel round trip with converters and its error rows, and the
 * txt import.
 */
public class UtilsTest {

	@Test
	public void amountsInChineseCapitals() {
		// In 1005.30 the empty hundreds and tens are read as a single 零, and since there are 3
		// jiao and no fen, no 整 is added.
		assertEquals("壹仟零伍元叁角", NumberMoneyConvertUtil.convert(new BigDecimal("1005.30")));
		assertEquals("壹万零壹拾元零伍分", NumberMoneyConvertUtil.convert(new BigDecimal("10010.05")));
		// In 100000001 the run of zeros between 亿 and the units collapses to one 零, and 整 closes a
		// whole amount.
		assertEquals("壹亿零壹元整", NumberMoneyConvertUtil.convert(new BigDecimal("100000001")));
		// The value 0.046 comes out as 伍分, i.e. five cents, and no yuan part is printed.
		assertEquals("伍分", NumberMoneyConvertUtil.convert(new BigDecimal("0.046")));
		assertEquals("零元整", NumberMoneyConvertUtil.convert(BigDecimal.ZERO));
	}

	@Test
	public void excelRoundTripAndErrorRows() throws Exception {
		// The day is parsed with the same yyyy-MM-dd pattern the converter uses, so the round trip
		// must give back an equal Date.
		Row first = new Row("甲", 1.5, DateUtils.parseDate("2024-03-05", new String[] { "yyyy-MM-dd" }), 1);
		// The second row leaves amount and day blank and has flag 0, which exercises the null path
		// of both converters.
		Row second = new Row("乙", null, null, 0);
		List<Row> read = importBack(Arrays.asList(first, second), false);
		assertEquals("甲", read.get(0).getName());
		assertEquals(Double.valueOf(1.5), read.get(0).getAmount());
		assertEquals(first.getDay(), read.get(0).getDay());
		assertEquals(Integer.valueOf(1), read.get(0).getFlag());
		// Blank cells are read back as null, not as zero or as an empty date.
		assertNull(read.get(1).getAmount());
		assertNull(read.get(1).getDay());
		try {
			// With the amount column required, the blank amount of the second data row must throw.
			// The header is row 1 and the data starts at row 2, so the message names row 3.
			importBack(Arrays.asList(first, second), true);
			fail("required amount is blank");
		} catch (CommonException e) {
			assertEquals("第3行[金额]不能为空", e.getMessage());
		}
	}

	@Test
	public void txtImportSkipsTheHeaderAndRejectsShortRows() throws Exception {
		String[] keys = { "name", "amount" };
		// The first line is the header and is skipped. In "乙\t" the amount field is empty, and the
		// assertions expect it to arrive as 0.0 rather than null.
		TxtImportResponse<Row> ok = TxtImportUtils.importTxt(txt("名称\t金额\n甲\t2.5\n乙\t\n"), "\t", Row.class, keys);
		assertEquals(CreateResponse.SUCCESS, ok.getCode());
		assertEquals(2, ok.getList().size());
		assertEquals(Double.valueOf(2.5), ok.getList().get(0).getAmount());
		assertEquals("乙", ok.getList().get(1).getName());
		assertEquals(Double.valueOf(0), ok.getList().get(1).getAmount());
		// Here a data row has one field while two keys are given, so the import reports ERROR
		// instead of throwing.
		TxtImportResponse<Row> bad = TxtImportUtils.importTxt(txt("名称\t金额\n甲\n"), "\t", Row.class, keys);
		assertEquals(CreateResponse.ERROR, bad.getCode());
	}

	/**
	 * Builds the four columns, with the amount column required only when amountRequired is set. It
	 * exports the rows to bytes and reads those bytes back into Row objects.
	 */
	private static List<Row> importBack(List<Row> rows, boolean amountRequired) throws Exception {
		// One converter instance serves both directions, so the text written is parsed back with
		// the same pattern.
		DateConverter dates = new DateConverter().setDateFormat("yyyy-MM-dd");
		YesOrNoIntegerConverter yesNo = new YesOrNoIntegerConverter();
		TitleAndModelKey day = ExcelUtils.createTitleAndModelKey("日期", "day");
		day.setToStrConverter(dates);
		day.setToObjConverter(dates);
		TitleAndModelKey flag = ExcelUtils.createTitleAndModelKey("标识", "flag");
		flag.setToStrConverter(yesNo);
		flag.setToObjConverter(yesNo);
		List<TitleAndModelKey> keys = Arrays.asList(ExcelUtils.createTitleAndModelKey("名称", "name"),
				ExcelUtils.createTitleAndModelKey("金额", "amount", amountRequired), day, flag);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook workbook = ExcelUtils.exportDataToExcel(out, keys, rows, "rows", null, 0);
		// The workbook must be written and then closed before the stream's bytes are taken.
		// Otherwise the re-import reads an incomplete file.
		workbook.write();
		workbook.close();
		return ExcelUtils.importExcelDataToMap(new ByteArrayInputStream(out.toByteArray()), 0, 1, 0, keys, Row.class);
	}

	private static MockMultipartFile txt(String text) {
		// The text is encoded as GBK bytes and wrapped as an uploaded file named rows.txt.
		return new MockMultipartFile("file", "rows.txt", "text/plain", text.getBytes(Charset.forName("GBK")));
	}

	public static class Row {
		private String name;
		private Double amount;
		private Date day;
		private Integer flag;

		public Row() {
		}

		Row(String name, Double amount, Date day, Integer flag) {
			this.name = name;
			this.amount = amount;
			this.day = day;
			this.flag = flag;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Double getAmount() {
			return amount;
		}

		public void setAmount(Double amount) {
			this.amount = amount;
		}

		public Date getDay() {
			return day;
		}

		public void setDay(Date day) {
			this.day = day;
		}

		public Integer getFlag() {
			return flag;
		}

		public void setFlag(Integer flag) {
			this.flag = flag;
		}
	}
}
