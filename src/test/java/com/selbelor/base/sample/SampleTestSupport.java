package com.selbelor.base.sample;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sample confirmation requests and orders made through the program's routes, on a material of the
 * master data; the signed-in administrator's company ('default') is purchaser and supplier.
 */
public abstract class SampleTestSupport extends MaterialTestSupport {

	/**
	 * The administrator's company code, used as the supplier of every order and detail.
	 */
	protected static final String SUPPLIER = "default";

	/** a material of the master data, and its code */
	protected String material() {
		// A code unique per run, so every query by material code finds only this test's rows.
		String code = "M" + System.nanoTime();
		// The material name here is what the request page later reports.
		jdbcTemplate.update("INSERT INTO T_MATERIAL (ID, PROJECT_ID, COMPANY_ID, MATERIAL_CODE, MATERIAL_NAME, DESCRIPTION, BRAND_NAME, WEIGHT) "
				+ "VALUES (?, ?, '1', ?, '贴片电阻', '0603 10K', 'YAGEO', '0.1')", code, projectId, code);
		return code;
	}

	/** a request body for a material: an attached file and the item description the routes ask for */
	protected Map<String, Object> request(String materialCode, String fileId) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("materialCode", materialCode);
		data.put("projectId", projectId);
		data.put("companyId", "1");
		data.put("itemDescription", "新物料");
		data.put("attachmentAddr", "[{\"id\":\"" + fileId + "\",\"fileName\":\"spec.pdf\"}]");
		return data;
	}

	/** the stored request of a material, as the request page gives it */
	protected Map<String, Object> storedRequest(String materialCode) throws Exception {
		return read(postJson("/sampleComfirmData/service/findByPage", Collections.singletonMap("materialCode", materialCode)), "$.data.queryResult[0]");
	}

	/**
	 * Builds a request for the material and makes the supplier's confirmation order of it; gives the
	 * sample (its id, orderNo, sapOrderNo, materialCode).
	 */
	protected Map<String, Object> sample(String materialCode) throws Exception {
		// The routes answer errors in the body, so each step asserts code "200" or a failure would
		// go unnoticed.
		assertEquals("200", read(postJson("/sampleComfirmData/service/addBuild", Arrays.asList(request(materialCode, "F" + materialCode))), "$.code"));
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("supplierSrmCodes", Arrays.asList(SUPPLIER));
		order.put("sampleComfirmDatas", Arrays.asList(storedRequest(materialCode)));
		assertEquals("200", read(postJson("/sampleComfirmData/service/genSampleOrder", order), "$.code"));
		// Aliased columns, so the keys match the field names line() and detail() read.
		return jdbcTemplate.queryForMap("select ID id, ORDER_NO orderNo, SAP_ORDER_NO sapOrderNo, MATERIAL_CODE materialCode, STATUS status "
				+ "from T_SAMPLE_COMFIRM_INFO where MATERIAL_CODE = ?", materialCode);
	}

	protected int status(Map<String, Object> sample) {
		// Read from the table each time; the map's status is from creation.
		return jdbcTemplate.queryForObject("select STATUS from T_SAMPLE_COMFIRM_INFO where ID = ?", Integer.class, sample.get("id"));
	}

	/** the body of the supplier's and purchaser's actions on one sample */
	protected List<Map<String, Object>> line(Map<String, Object> sample) {
		Map<String, Object> line = new HashMap<String, Object>();
		line.put("sapOrderNo", sample.get("sapOrderNo"));
		line.put("materialCode", sample.get("materialCode"));
		// The actions take the order number as srmOrderNo.
		line.put("srmOrderNo", sample.get("orderNo"));
		line.put("supplierSrmCode", SUPPLIER);
		return Collections.singletonList(line);
	}

	protected String msg(String response) {
		return read(response, "$.msg");
	}
}
