/*
 * Runs one cycle against eight sample routes that share a URL scheme, each test naming only the
 * route prefix: create a record, find it by order number, edit it with and without an id, and
 * delete it.
 */
package com.selbelor.base.kn.sample;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The eight report and requirement routes of a sample confirmation: a record is created, found by its
 * order number, edited and deleted; an edit without id is refused.
 */
public class KnSampleControllersTest extends MaterialTestSupport {

	@Test
	public void cbcResponses() throws Exception {
		createEditDelete("sampleCbcResponse");
	}

	@Test
	public void materialReports() throws Exception {
		createEditDelete("sampleMaterialReport");
	}

	@Test
	public void sizeReports() throws Exception {
		createEditDelete("sampleSizeReport");
	}

	@Test
	public void testReports() throws Exception {
		createEditDelete("sampleTestReport");
	}

	@Test
	public void packingRequirements() throws Exception {
		createEditDelete("samplePackingRequire");
	}

	@Test
	public void processRequirements() throws Exception {
		createEditDelete("sampleProcessRequire");
	}

	@Test
	public void shapeRequirements() throws Exception {
		createEditDelete("sampleShapeRequire");
	}

	@Test
	public void testRequirements() throws Exception {
		createEditDelete("sampleTestRequire");
	}

	private void createEditDelete(String route) throws Exception {
		// The nanoTime order number makes the findByPage filter match exactly the one record
		// created here.
		String orderNo = "SC" + System.nanoTime();
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("orderNo", orderNo);
		record.put("materialCode", "M1");
		assertEquals("200", read(postJson("/" + route + "/service/create", record), "$.code"));
		Map<String, String> byOrder = Collections.singletonMap("orderNo_$_eq", orderNo);
		String page = postJson("/" + route + "/service/findByPage", byOrder);
		assertEquals(1, ((Number) read(page, "$.data.rowCount")).intValue());

		record.put("materialName", "电阻");
		// At this point the map still has no id, so the edit is refused.
		assertEquals("id 为空，保存失败", read(postJson("/" + route + "/service/edit", record), "$.msg"));
		// With the id from the page, the edit sends materialName, and the checks below show
		// materialCode still M1.
		record.put("id", read(page, "$.data.queryResult[0].id"));
		postJson("/" + route + "/service/edit", record);
		page = postJson("/" + route + "/service/findByPage", byOrder);
		assertEquals("电阻", read(page, "$.data.queryResult[0].materialName"));
		assertEquals("M1", read(page, "$.data.queryResult[0].materialCode"));

		postJson("/" + route + "/service/deleteById?id=" + record.get("id"), null);
		// After deleteById the same filter counts zero rows.
		assertEquals(0, ((Number) read(postJson("/" + route + "/service/findByPage", byOrder), "$.data.rowCount")).intValue());
	}
}
