/*
 * Covers four kinds of sample detail, each with its own route, and the confirmation routes that
 * read and save them. fillIn is shared by the four tests. It creates details for two suppliers on
 * a new order, then checks which rows and answers the purchaser and the supplier lists show. It
 * then saves the supplier's answer with a file, checks that the purchaser then sees it as
 * confirmed, and deletes the other supplier's row. The last test saves a weld detail through the
 * supplier's edit and reads the order through the purchaser's viewDetail.
 */
package com.selbelor.base.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The details of a sample (authorisations, D levels, specs, welds): the supplier fills them in, which
 * confirms them; the purchaser sees a detail's answers only once confirmed. The confirmation commands
 * read a sample or an order with its details and save the supplier's details.
 */
public class SampleComfirmDetailsTest extends SampleTestSupport {

	@Test
	public void authorisations() throws Exception {
		// Each detail test names the route prefix and the field that holds the supplier's answer;
		// authorisations answer in bomAttachment, the others in attachment.
		fillIn("sampleComfirmAuth", "bomAttachment");
	}

	@Test
	public void dLevels() throws Exception {
		fillIn("sampleComfirmDlevel", "attachment");
	}

	@Test
	public void specs() throws Exception {
		fillIn("sampleComfirmSpec", "attachment");
	}

	@Test
	public void welds() throws Exception {
		// Saving the weld again with isNeedWeld 0 leaves the purchaser with a null attachment.
		Map<String, Object> weld = fillIn("sampleComfirmWeld", "attachment");
		weld.put("isNeedWeld", 0);
		postJson("/sampleComfirmWeld/service/edit", Arrays.asList(weld));
		assertNull(read(page("sampleComfirmWeld", "findByPage", (String) weld.get("orderNo"), null), "$.data.queryResult[0].attachment"));
	}

	@Test
	public void supplierFillsInAndPurchaserReadsTheOrder() throws Exception {
		Map<String, Object> sample = sample(material());
		// The weld starts with an empty list and the spec with a draft; only the weld is then
		// saved by the supplier.
		Map<String, Object> weld = detail(sample, "attachment", "[]");
		Map<String, Object> spec = detail(sample, "attachment", "[\"draft\"]");
		postJson("/sampleComfirmWeld/service/create", Arrays.asList(weld));
		postJson("/sampleComfirmSpec/service/create", Arrays.asList(spec));
		// An unknown ID is refused with a message instead of an empty detail.
		assertEquals("单据不存在", msg(postJson("/sampleComfirm/service/sup/viewDetail?id=none", null)));

		String info = postJson("/sampleComfirm/service/sup/viewDetail?id=" + sample.get("id"), null);
		assertEquals(sample.get("orderNo"), read(info, "$.data.sampleComfirmOrderList[0].orderNo"));
		// The weld is read back from viewDetail, so the map carries its stored ID into the edit.
		weld = read(info, "$.data.sampleComfirmWeldList[0]");
		weld.put("isNeedWeld", 1);
		weld.put("fileDateList", files("weld.pdf"));
		Map<String, Object> edit = new HashMap<String, Object>();
		edit.put("sampleComfirmWeldList", Arrays.asList(weld));
		postJson("/sampleComfirm/service/sup/edit", edit);

		String orderId = jdbcTemplate.queryForObject("select ID from T_SAMPLE_COMFIRM_ORDER where ORDER_NO = ?", String.class, sample.get("orderNo"));
		String order = postJson("/sampleComfirm/service/pur/viewDetail?id=" + orderId, null);
		assertEquals(sample.get("id"), read(order, "$.data.sampleComfirmInfoList[0].id"));
		assertEquals(1, (int) read(order, "$.data.sampleComfirmWeldList[0].confirmStatus"));
		assertTrue(((String) read(order, "$.data.sampleComfirmWeldList[0].attachment")).contains("weld.pdf"));
		// The spec was never saved by the supplier, so the purchaser gets a null attachment; no
		// authorisation exists, so that list itself is null.
		assertNull(read(order, "$.data.sampleComfirmSpecList[0].attachment"));
		assertNull(read(order, "$.data.sampleComfirmAuthList"));
	}

	/**
	 * Creates a detail (and one of another supplier) on a new order, fills it in as the supplier and
	 * deletes the other; gives the filled-in detail.
	 */
	private Map<String, Object> fillIn(String route, String answer) throws Exception {
		// Only the order number is set, so sapOrderNo and materialCode go into the details as
		// null; nanoTime gives each call a new order.
		Map<String, Object> sample = Collections.<String, Object>singletonMap("orderNo", "SC" + System.nanoTime());
		Map<String, Object> mine = detail(sample, answer, "[\"draft\"]");
		Map<String, Object> other = detail(sample, answer, null);
		other.put("supplierSrmCode", "other");
		// An empty list is refused before anything is stored.
		assertEquals("缺少参数。", msg(postJson("/" + route + "/service/create", Collections.emptyList())));
		postJson("/" + route + "/service/create", Arrays.asList(mine, other));
		String orderNo = (String) sample.get("orderNo");
		String purchaser = page(route, "findByPage", orderNo, null);
		assertEquals(2, ((Number) read(purchaser, "$.data.rowCount")).intValue());
		// Neither row is confirmed yet, so the purchaser gets a null answer whichever row comes
		// first.
		assertNull(read(purchaser, "$.data.queryResult[0]." + answer));
		String supplier = page(route, "findByPageBySupplier", orderNo, null);
		// Only one of the two rows is in the supplier's list, and it shows the draft answer.
		assertEquals(1, ((Number) read(supplier, "$.data.rowCount")).intValue());
		assertEquals("[\"draft\"]", read(supplier, "$.data.queryResult[0]." + answer));

		Map<String, Object> filled = read(supplier, "$.data.queryResult[0]");
		// isNeedWeld is set for every route, not only welds.
		filled.put("isNeedWeld", 1);
		filled.put("fileDateList", files("answer.pdf"));
		postJson("/" + route + "/service/edit", Arrays.asList(filled));
		// Filtering on SUPPLIER picks this supplier's row from the purchaser's list.
		purchaser = page(route, "findByPage", orderNo, SUPPLIER);
		assertEquals(1, (int) read(purchaser, "$.data.queryResult[0].confirmStatus"));
		assertTrue(((String) read(purchaser, "$.data.queryResult[0]." + answer)).contains("answer.pdf"));

		// The other supplier's row is found through the purchaser's list filtered on 'other' and
		// deleted by its ID.
		postJson("/" + route + "/service/deleteById?id=" + read(page(route, "findByPage", orderNo, "other"), "$.data.queryResult[0].id"), null);
		assertEquals(1, ((Number) read(page(route, "findByPage", orderNo, null), "$.data.rowCount")).intValue());
		return read(page(route, "findByPageBySupplier", orderNo, null), "$.data.queryResult[0]");
	}

	private Map<String, Object> detail(Map<String, Object> sample, String answer, String value) {
		Map<String, Object> detail = new HashMap<String, Object>();
		detail.put("orderNo", sample.get("orderNo"));
		detail.put("sapOrderNo", sample.get("sapOrderNo"));
		detail.put("materialCode", sample.get("materialCode"));
		detail.put("supplierSrmCode", SUPPLIER);
		// The answer key is always present; a null value stores no answer.
		detail.put(answer, value);
		return detail;
	}

	/**
	 * One file with a new nanoTime ID; after the edit, the saved answer contains the file name.
	 */
	private List<Map<String, String>> files(String name) {
		Map<String, String> file = new HashMap<String, String>();
		file.put("id", "F" + System.nanoTime());
		file.put("fileName", name);
		return Arrays.asList(file);
	}

	private String page(String route, String query, String orderNo, String supplier) throws Exception {
		Map<String, String> filter = new HashMap<String, String>();
		filter.put("orderNo", orderNo);
		filter.put("supplierSrmCode", supplier);
		return postJson("/" + route + "/service/" + query, filter);
	}
}
