/*
 * Builds sample confirmation requests through /sampleComfirmData. Requests get an "SI" number, and
 * material name and creator are filled in. They are exported to a sheet and turned into one
 * confirmation order per supplier. The first test follows one request from build to order. Build
 * without an attachment, ordering for an unknown supplier and ordering the same request twice are
 * each refused with a message. The second test covers PLM import refusals, then create, edit,
 * delete and the page query.
 */
package com.selbelor.base.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jxl.Workbook;

import org.junit.Test;

/**
 * Sample confirmation requests: built with a file and an item description, numbered and completed
 * from the material master, exported, and made into one confirmation order a supplier, once.
 */
public class SampleComfirmDataControllerTest extends SampleTestSupport {

	@Test
	public void requestsAreBuiltExportedAndOrdered() throws Exception {
		String code = material();
		Map<String, Object> request = request(code, "F" + code);
		// Without attachmentAddr the build is refused; the next call builds from a fresh, complete
		// request.
		request.remove("attachmentAddr");
		assertEquals("附件不能为空", msg(postJson("/sampleComfirmData/service/addBuild", Arrays.asList(request))));
		postJson("/sampleComfirmData/service/addBuild", Arrays.asList(request(code, "F" + code)));
		Map<String, Object> stored = storedRequest(code);
		assertTrue(((String) stored.get("sapOrderNo")).startsWith("SI"));
		assertEquals(0, stored.get("orderStatus"));
		assertEquals("贴片电阻", stored.get("materialName"));
		assertEquals("系统管理员", stored.get("createOrderPerson"));
		// The attachment is saved as exactly one file row under the request's file ID.
		assertEquals(1, (int) jdbcTemplate.queryForObject("select count(*) from T_COMMON_FILE_MANAGE where FILE_ID = ?", Integer.class, "F" + code));

		// Called through mockMvc instead of postJson because the filter goes as the form parameter
		// queryParams holding JSON, and the answer is the bytes of an Excel workbook read with
		// jxl.
		byte[] sheet = mockMvc.perform(post("/sampleComfirmData/service/downloadExcel").session(session)
				.param("queryParams", "{\"materialCode_$_eq\":\"" + code + "\"}")).andReturn().getResponse().getContentAsByteArray();
		Workbook workbook = Workbook.getWorkbook(new ByteArrayInputStream(sheet));
		// Two rows: the header and the one request of this material.
		assertEquals(2, workbook.getSheet(0).getRows());
		// getCell takes the column first: column 0 of row 1 is the first data row.
		assertEquals(stored.get("sapOrderNo"), workbook.getSheet(0).getCell(0, 1).getContents());

		Map<String, Object> order = new HashMap<String, Object>();
		order.put("supplierSrmCodes", Arrays.asList("NO" + code));
		order.put("sampleComfirmDatas", Arrays.asList(stored));
		// An unknown supplier code is refused before any order is made.
		assertEquals("未能找到供应商[NO" + code + "]信息", msg(postJson("/sampleComfirmData/service/genSampleOrder", order)));
		order.put("supplierSrmCodes", Arrays.asList(SUPPLIER));
		postJson("/sampleComfirmData/service/genSampleOrder", order);
		// queryForObject needs exactly one info row for the material code.
		String orderNo = jdbcTemplate.queryForObject("select ORDER_NO from T_SAMPLE_COMFIRM_INFO where MATERIAL_CODE = ?", String.class, code);
		assertTrue(orderNo.startsWith("SC"));
		assertEquals(1, (int) jdbcTemplate.queryForObject("select count(*) from T_SAMPLE_COMFIRM_ORDER where ORDER_NO = ? and SUPPLIER_SRM_CODE = ?",
				Integer.class, orderNo, SUPPLIER));
		// Ordering makes exactly one row per order in each of these eight detail tables.
		for (String table : new String[] { "CBC_RESPONSE", "MATERIAL_REPORT", "PACKING_REQUIRE", "PROCESS_REQUIRE", "SHAPE_REQUIRE", "SIZE_REPORT",
				"TEST_REPORT", "TEST_REQUIRE" }) {
			assertEquals(table, 1, (int) jdbcTemplate.queryForObject("select count(*) from T_SAMPLE_" + table + " where ORDER_NO = ?", Integer.class, orderNo));
		}
		assertEquals(1, storedRequest(code).get("orderStatus"));
		// Re-read so the map carries orderStatus 1; ordering it again is refused.
		order.put("sampleComfirmDatas", Arrays.asList(storedRequest(code)));
		assertEquals("样品[" + code + "]已经生成认定单", msg(postJson("/sampleComfirmData/service/genSampleOrder", order)));
	}

	@Test
	public void requestsAreCreatedEditedAndDeleted() throws Exception {
		String code = material();
		assertEquals("未找到该物料[NO" + code + "]",
				msg(postJson("/sampleComfirmData/front/importFromPlm/token", Arrays.asList(Collections.singletonMap("materialCode", "NO" + code)))));
		assertEquals("未找到该物料[NO" + code + "]", msg(postJson("/sampleComfirmData/front/importFromPlm/token",
				Arrays.asList(Collections.singletonMap("materialCode", code), Collections.singletonMap("materialCode", "NO" + code)))));
		// After both refused imports, no request for the known code was saved.
		assertEquals(0, (int) jdbcTemplate.queryForObject("select count(*) from T_SAMPLE_COMFIRM_DATA where MATERIAL_CODE = ?", Integer.class, code));
		postJson("/sampleComfirmData/service/create", Collections.singletonMap("materialCode", code));
		Map<String, Object> stored = storedRequest(code);
		Map<String, Object> edit = new HashMap<String, Object>();
		edit.put("id", stored.get("id"));
		edit.put("remark", "加急");
		// edit takes a list of maps, each with an ID and the fields to change.
		postJson("/sampleComfirmData/service/edit", Arrays.asList(edit));
		assertEquals("加急", storedRequest(code).get("remark"));
		postJson("/sampleComfirmData/service/deleteById?id=" + stored.get("id"), null);
		// After the delete, the page query by material code finds no rows.
		assertEquals(0, ((Number) read(postJson("/sampleComfirmData/service/findByPage", Collections.singletonMap("materialCode", code)), "$.data.rowCount")).intValue());
	}
}
