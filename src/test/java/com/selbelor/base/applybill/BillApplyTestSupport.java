package com.selbelor.base.applybill;

import com.selbelor.base.material.MaterialTestSupport;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * Bills of the signed-in administrator's company '1' (code "default"), which stands both as the
 * purchaser and, being its own partner, as the supplier: its SAP relation "S100" carries the bank,
 * the pay condition Z345 and the tax rate 0.13 that apply bills read.
 */
public abstract class BillApplyTestSupport extends MaterialTestSupport {

	@Autowired
	private CacheManager cacheManager;
	@Autowired
	private TaskService taskService;

	/**
	 * insert ignore with fixed ids lets this run before every test without duplicate rows. Caches
	 * are cleared so the new partner and SAP rows are read.
	 */
	@Before
	public void companyAsItsOwnSupplier() {
		jdbcTemplate.update("insert ignore into T_COMPANY_PARTNER (ID, COMPANY_ID, PARTNER_COMPANY_ID) values ('billapply-self', '1', '1')");
		jdbcTemplate.update("insert ignore into T_COMPANY_PUR_REF (ID, USER_ID, PUR_COMPANY_ID, SUP_COMPANY_ID) values ('billapply-self', '1', '1', '1')");
		jdbcTemplate.update("insert ignore into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_NAME, BANK_NAME, BANK_ACCOUNT,"
				+ " PAY_CONDITIONS_CODE, PAY_CONDITIONS_DESC, TAX_RATE) values ('billapply-S100', '1', 'default', 'S100', '供应方', '银行', '6222', 'Z345', '月结15天', '0.13')");
		clearCaches();
	}

	protected void clearCaches() {
		cacheManager.getCacheNames().forEach(name -> cacheManager.getCache(name).clear());
	}

	protected static String newId() {
		// 32 hex characters without dashes. Callers take the first 8 characters for bill numbers.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A checked bill of the supplier '1' over the given total and deduction, with one item posted on the day. */
	protected String checkedBill(String total, String deduction, Date posted) {
		String id = newId();
		// The number is "DZ" plus the first 8 characters of the id. A null deduction is stored as
		// NULL. START_TIME and END_TIME are both the posted day.
		jdbcTemplate.update("insert into T_CHECKED_BILL (ID, PROJECT_ID, CHECKED_BILL_NO, CHECKED_BILL_TOTAL_PAYMENT, DEDUCTION_TOTAL, UNIT, START_TIME, END_TIME,"
				+ " SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE, SUP_COMPANY_SAP_CODE, IS_ENABLE) values (?,?,?,?,?,'CNY',?,?,'1','default','S100',1)",
				id, projectId, "DZ" + id.substring(0, 8), new BigDecimal(total), deduction == null ? null : new BigDecimal(deduction), posted, posted);
		jdbcTemplate.update("insert into T_CHECKED_BILL_ITEM (ID, CHECKED_BILL_ID, POSTING_TIME, IS_ENABLE) values (?,?,?,1)", newId(), id, posted);
		return id;
	}

	/** Completes the approval task of the business key as the administrator. */
	protected void approve(String businessKey, boolean pass, String comment) {
		// singleResult fails if the key has more than one task. With none, task is null and getId
		// throws.
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(businessKey).singleResult();
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<>();
		variables.put("pass", pass);
		variables.put("approveDesc", comment);
		taskService.complete(task.getId(), variables);
	}

	protected Map<String, Object> prepare(String... checkedBillIds) throws Exception {
		return read(postJson("/applyBill/service/prepare", Arrays.asList(checkedBillIds)), "$.data");
	}

	protected static Map<String, Object> bill(String id, String key, Object value) {
		Map<String, Object> bill = new HashMap<>();
		bill.put("id", id);
		bill.put(key, value);
		return bill;
	}

	/** Makes the apply bill of the checked bills and returns its id. */
	protected String create(String... checkedBillIds) throws Exception {
		Map<String, Object> vo = prepare(checkedBillIds);
		assertEquals("200", read(postJson("/applyBill/service/create", vo), "$.code"));
		// Takes the newest item of the first checked bill, because the same checked bill may have
		// items from earlier apply bills.
		return jdbcTemplate.queryForObject("select APPLY_BILL_ID from T_APPLY_BILL_ITEM where CHECKED_BILL_ID = ? order by CREATE_TIME desc limit 1",
				String.class, checkedBillIds[0]);
	}

	/**
	 * The purchaser's completion as the page sends it: the bill number and the amount payable it shows
	 * (the pay ways' shares are taken of it), the items as stored with the other payment, and pay ways of the ratios
	 * with their share of the amount.
	 */
	protected String updateForPur(String applyBillId, String amountPayable, String otherPayment, String... ratios) throws Exception {
		Map<String, Object> vo = bill(applyBillId, "requestedPaymentDate", new Date());
		vo.put("amountPayable", new BigDecimal(amountPayable));
		vo.put("applyBillNo", row("T_APPLY_BILL", applyBillId).get("APPLY_BILL_NO"));
		List<Map<String, Object>> items = jdbcTemplate.queryForList(
				"select ID as id, TOTAL_TAX as totalTax, DEDUCTION as deduction, ACTUAL_DEDUCTION as actualDeduction from T_APPLY_BILL_ITEM where APPLY_BILL_ID = ?",
				applyBillId);
		items.forEach(item -> item.put("otherPayment", new BigDecimal(otherPayment)));
		vo.put("applyBillItemList", items);
		Object[] payWays = Arrays.stream(ratios).map(ratio -> {
			Map<String, Object> payWay = new HashMap<>();
			payWay.put("payWay", "3");
			payWay.put("payRatio", new BigDecimal(ratio));
			// Share = amount × ratio / 100. For example, 100.00 × 50 = 5000.00, which
			// movePointLeft(2) turns into 50.0000.
			payWay.put("totalTaxPrice", new BigDecimal(amountPayable).multiply(new BigDecimal(ratio)).movePointLeft(2));
			return payWay;
		}).toArray();
		vo.put("applyBillPayWayList", payWays);
		return postJson("/applyBill/service/pur/update", vo);
	}

	protected Map<String, Object> row(String table, String id) {
		// The table name is concatenated into the SQL, so pass only constant table names.
		return jdbcTemplate.queryForMap("select * from " + table + " where ID = ?", id);
	}
}
