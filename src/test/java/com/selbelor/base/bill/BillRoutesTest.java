/*
 * Exercises bill routes that rely only on rows the tests insert themselves. Each test keys its
 * rows with a fresh id or code, so its JsonPath filter finds only its own rows among other data on
 * the page. Where rows are inserted directly with JDBC, the named cache is cleared before the page
 * is read.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * The bill routes that need no delivery, order or SAP data: payment conditions, external
 * bill items, reimbursement files and the vouchers a bill is made from.
 */
public class BillRoutesTest extends MaterialTestSupport {

	/**
	 * Used to clear the conditions and billVoucher caches after direct inserts.
	 */
	@Autowired
	private CacheManager cacheManager;

	/**
	 * Same as BillCoreTestSupport.newId, which this class cannot reach because it extends
	 * MaterialTestSupport directly.
	 */
	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	@Test
	public void paymentConditionsArePaged() throws Exception {
		// "Z" plus 6 hex characters gives a 7-character code unique to this run.
		String code = "Z" + newId().substring(0, 6);
		jdbcTemplate.update("insert into T_CONDITIONS (ID, PAY_CONDITIONS_CODE, PAY_CONDITIONS_DESC) values (?,?,?)", newId(), code, "月结30天");
		// The insert bypasses the routes, so the conditions cache is cleared before the page is
		// read.
		cacheManager.getCache("conditions").clear();
		// The new condition must fall within the first 1000 rows for the filter to find it.
		String json = postJson("/conditions/service/findByPage?pageSize=1000", null);
		List<String> descs = read(json, "$.data.queryResult[?(@.payConditionsCode == '" + code + "')].payConditionsDesc");
		assertEquals(Arrays.asList("月结30天"), descs);
	}

	@Test
	public void externalBillItemsAreCreatedEditedAndDeleted() throws Exception {
		String headId = newId();
		Map<String, Object> item = new HashMap<>();
		item.put("headId", headId);
		item.put("purchaseOrderNo", "4500000001");
		item.put("orderAmount", 100);
		postJson("/externalBillItem/service/create", item);
		// The fresh headId finds the single row that create made; the response is not read.
		String id = jdbcTemplate.queryForObject("select ID from T_EXTERNAL_BILL_ITEM where HEAD_ID = ?", String.class, headId);

		item.put("id", id);
		// edit sends the whole item again, now with its id and a businessTotalSum of 90.
		item.put("businessTotalSum", 90);
		postJson("/externalBillItem/service/edit", item);
		String json = postJson("/externalBillItem/service/findByPage?pageSize=1000", null);
		List<Number> sums = read(json, "$.data.queryResult[?(@.id == '" + id + "')].businessTotalSum");
		// Parsed JSON numbers may be Integer or Double, hence the Number list and intValue.
		assertEquals(90, sums.get(0).intValue());

		postJson("/externalBillItem/service/deleteByIds", Arrays.asList(id));
		// deleteByIds takes a plain list of id strings, unlike the bill routes' list of maps. The
		// row must be gone, not disabled.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_EXTERNAL_BILL_ITEM where HEAD_ID = ?", Integer.class, headId));
	}

	@Test
	public void reimbursementFilesAreKeptByHead() throws Exception {
		String headId = newId();
		Map<String, Object> file = new HashMap<>();
		file.put("headId", headId);
		file.put("fileName", "发票.pdf");
		postJson("/reimbursementFile/service/create", file);
		String json = postJson("/reimbursementFile/service/findByPage?pageSize=1000", null);
		// The file's id is taken from the page, and the same list is passed to deleteByIds.
		List<String> ids = read(json, "$.data.queryResult[?(@.headId == '" + headId + "')].id");
		assertEquals(1, ids.size());
		postJson("/reimbursementFile/service/deleteByIds", ids);
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_REIMBURSEMENT_FILE where HEAD_ID = ?", Integer.class, headId));
	}

	@Test
	public void onlyLatestUnbilledSystemVouchersAreOffered() throws Exception {
		String material = "M" + newId().substring(0, 10);
		String offered = newId();
		// Three vouchers share one fresh material: the first is unbilled and latest, the second
		// billed (BILL_FLAG 1) and the third superseded (IS_LATEST 0). The page must offer only
		// the first.
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, MATERIAL_NO, IS_ENABLE, BILL_FLAG, IS_LATEST, BILL_TYPE) values (?,?,1,0,1,'0')", offered, material);
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, MATERIAL_NO, IS_ENABLE, BILL_FLAG, IS_LATEST, BILL_TYPE) values (?,?,1,1,1,'0')", newId(), material);
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, MATERIAL_NO, IS_ENABLE, BILL_FLAG, IS_LATEST, BILL_TYPE) values (?,?,1,0,0,'0')", newId(), material);
		// Cleared after the inserts so that the page reflects them.
		cacheManager.getCache("billVoucher").clear();
		String json = postJson("/billVoucher/service/voucher/findByPage?pageSize=1000", null);
		List<String> ids = read(json, "$.data.queryResult[?(@.materialNo == '" + material + "')].id");
		assertEquals(Arrays.asList(offered), ids);
	}
}
