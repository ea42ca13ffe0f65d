/*
 * Creates one voucher with a random 10-character number, then checks it through the Pur and Sup
 * paging routes. It exports the voucher as an xls file, reads the file back with jxl, edits the
 * price flag, exports again and finally deletes it. The random number filters every page and
 * export query, so rows from other runs don't show up.
 */
package com.selbelor.base.purVoucher;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.utils.json.JsonUtils;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.springframework.http.MediaType;

/**
 * Receipt vouchers of the administrator's company '1' as supplier: kept, paged for both sides, exported
 * with the estimated-price flag, and deleted.
 */
public class BillPurVoucherControllerTest extends MaterialTestSupport {

	/**
	 * Ten characters of a UUID without dashes, new for each test instance.
	 */
	private final String key = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

	private List<String> paged(String side) throws Exception {
		Map<String, Object> wapper = new HashMap<>();
		wapper.put("materialVoucherNo", key);
		return read(postJson("/billPurVoucher/service/findByPageFor" + side, wapper), "$.data.queryResult[*].id");
	}

	/** The rows of the export, each as its voucher number and estimated-price flag. */
	private String exported(String side, List<String> ids) throws Exception {
		// The export answers with JSON naming a stored file; the bytes come from the file download
		// route in a second request.
		String json = mockMvc.perform(post("/billPurVoucher/service/downloadExcelFor" + side).session(session)
				.param("queryParams", "{\"materialVoucherNo\":\"" + key + "\"}").contentType(MediaType.APPLICATION_JSON)
				.content(JsonUtils.writeValueAsString(ids))).andReturn().getResponse().getContentAsString();
		byte[] xls = mockMvc.perform(get("/fileData/service/download/" + read(json, "$.data.id")).session(session)).andReturn().getResponse()
				.getContentAsByteArray();
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		StringBuilder rows = new StringBuilder();
		// Row 0 is skipped; each later row adds the contents of columns 1 and 21 and a semicolon,
		// so one voucher gives key, flag and ';'.
		for (int row = 1; row < sheet.getRows(); row++) {
			rows.append(sheet.getCell(1, row).getContents()).append(sheet.getCell(21, row).getContents()).append(';');
		}
		return rows.toString();
	}

	@Test
	public void vouchersAreKeptPagedExportedAndDeleted() throws Exception {
		Map<String, Object> voucher = new HashMap<>();
		voucher.put("materialVoucherNo", key);
		voucher.put("supCompanyId", "1");
		voucher.put("isEnable", 1);
		voucher.put("billFlag", 0);
		voucher.put("priceEntity", 0);
		String id = read(postJson("/billPurVoucher/service/create", voucher), "$.data");
		assertEquals(Arrays.asList(id), paged("Pur"));
		assertEquals(Arrays.asList(id), paged("Sup"));
		// priceEntity 0 exports as 否, and after the edit to 1 it exports as 是.
		assertEquals(key + "否;", exported("Sup", null));

		voucher.put("id", id);
		voucher.put("priceEntity", 1);
		postJson("/billPurVoucher/service/edit", voucher);
		assertEquals(key + "是;", exported("Pur", Arrays.asList(id)));

		postJson("/billPurVoucher/service/deleteByIds", Arrays.asList(id));
		assertEquals(0, paged("Pur").size());
	}
}
