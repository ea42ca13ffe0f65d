/*
 * Exercises the external bill endpoints through MockMvc and checks the outcome straight from the
 * tables with jdbcTemplate. Before each test, fresh vouchers and Qixin orders are inserted under a
 * new organisation code, supplier and random day, so data from other runs falls outside the bill's
 * filter. The helpers post a bill for that day, and read its head, or one item row keyed by order
 * number in FBK1. Later tests correct, confirm, delete and reimburse that bill and assert the
 * amounts, counts and status codes that result.
 */
package com.selbelor.base.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbelor.base.bill.entity.ReimburseDetail;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.service.ExternalBillHeadService;
import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * A Qixin external bill made from one organisation's shop-order vouchers and the Qixin orders of a day:
 * order A matches (vouchers 10 + 20 against 30), order B has a voucher of 50 and no Qixin order, order C a
 * Qixin order of 40 and no voucher. The rows and head that come out, the correction that balances them, the
 * confirmation it allows, and the reimbursement of the confirmed bill.
 */
public class ExternalBillHeadTest extends MaterialTestSupport {

	@Autowired
	private CacheManager cacheManager;

	private String org;

	private String supplierCode;

	private LocalDateTime day;

	private String supplierId;

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	@Before
	public void vouchersAndQixinOrders() {
		// Eight characters of a random UUID give each run its own organisation and supplier code.
		org = "ORG" + newId().substring(0, 8);
		supplierCode = "S" + newId().substring(0, 8);
		// The day falls somewhere in the 7000 days from 2000-01-01, at noon, so it lies inside the
		// 00:00 to 23:59 range that the bill request uses.
		day = LocalDateTime.of(2000, 1, 1, 12, 0).plusDays(ThreadLocalRandom.current().nextInt(7000));
		supplierId = newId();
		jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, TELEPHONE, IS_ENABLE) values (?,?,?,'0571-1',1)", supplierId, supplierCode, "齐心");
		voucher(supplierId, "A" + org, 10);
		voucher(supplierId, "A" + org, 20);
		voucher(supplierId, "B" + org, 50);
		qixin("A" + org, 30);
		qixin("C" + org, 40);
		// Cleared after the inserts so the bill built next does not use voucher data cached under
		// billVoucher before these rows existed.
		cacheManager.getCache("billVoucher").clear();
	}

	private void voucher(String supplierId, String shopOrderNo, int amount) {
		// BILL_FLAG 0 marks a voucher as free; the tests below expect it to leave 0 when a bill
		// takes the voucher and to return to 0 when released.
		jdbcTemplate.update("insert into T_BILL_VOUCHER (ID, IN_THE_ORGANIZATION_ID, BILL_TYPE, BILL_FLAG, IS_ENABLE, IS_LATEST, INPUT_DATE, SHOP_ORDER_NO,"
				+ " ORDER_AMOUNT, MATERIAL_QUANTITY, SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE, SORT_KEY, BEP_APPLY_NO, ACCOUNT_CODE, PURCHASE_ORDER_NO)"
				+ " values (?,?,'3',0,1,1,?,?,?,1,?,?,'K1','EA1','1000','4500000001')",
				newId(), org, Timestamp.valueOf(day), shopOrderNo, amount, supplierId, supplierCode);
	}

	private void qixin(String businessNo, int amount) {
		// BILL_STATUS 0 plays the same role for Qixin orders.
		jdbcTemplate.update("insert into T_QIXIN_BILL_INFO (ID, BUSINESS_NO, FINISH_TIME, TOTAL_PRICE, BILL_STATUS) values (?,?,?,?,0)",
				newId(), businessNo, Timestamp.valueOf(day), amount);
	}

	private String createBill() throws Exception {
		return read(createBillJson(), "$.data");
	}

	private String createBillJson() throws Exception {
		Map<String, Object> vo = new HashMap<>();
		vo.put("type", "1");
		vo.put("inTheOrganizationId", org);
		// Timestamp.valueOf reads the local date-time in the JVM's default time zone, and getTime
		// turns it into epoch milliseconds.
		vo.put("startTime", Timestamp.valueOf(day.toLocalDate().atStartOfDay()).getTime());
		vo.put("endTime", Timestamp.valueOf(day.toLocalDate().atTime(23, 59)).getTime());
		return postJson("/externalBillHead/service/pur/createExternalBill", vo);
	}

	private Map<String, Object> head(String id) {
		return jdbcTemplate.queryForMap("select * from T_EXTERNAL_BILL_HEAD where ID = ?", id);
	}

	private Map<String, Object> row(String id, String order) {
		return jdbcTemplate.queryForMap("select * from T_EXTERNAL_BILL_ITEM where HEAD_ID = ? and FBK1 = ?", id, order);
	}

	/**
	 * Amount columns come back as BigDecimal; intValue drops any fraction, which is enough for
	 * these whole-number amounts.
	 */
	private static int amount(Object value) {
		return ((BigDecimal) value).intValue();
	}

	@Test
	public void billMatchesVouchersAgainstShopOrders() throws Exception {
		String id = createBill();

		Map<String, Object> head = head(id);
		assertTrue(((String) head.get("BILL_NO")).startsWith("QX"));
		// SYSTEM_MONEY is the voucher side, 10 + 20 + 50 = 80; BUSINESS_MONEY is the Qixin side,
		// 30 + 40 = 70.
		assertEquals(80, amount(head.get("SYSTEM_MONEY")));
		assertEquals(70, amount(head.get("BUSINESS_MONEY")));
		assertEquals("0", head.get("DOCUMENT_START"));
		assertEquals("0", head.get("IS_CONFIRM"));
		assertEquals(supplierCode, head.get("SUP_COMPANY_SRM_CODE"));

		Map<String, Object> a = row(id, "A" + org);
		// Order A's two vouchers become one row, 10 + 20 = 30, which matches Qixin 30, so its
		// EXCEPTION_START is "1".
		assertEquals(Arrays.asList("1", 30, 30), Arrays.asList(a.get("EXCEPTION_START"), amount(a.get("ORDER_AMOUNT")), amount(a.get("BUSINESS_TOTAL_SUM"))));
		Map<String, Object> b = row(id, "B" + org);
		assertEquals(Arrays.asList("0", "业务系统单据缺失"), Arrays.asList(b.get("EXCEPTION_START"), b.get("EXCEPTION_MESSAGE")));
		Map<String, Object> c = row(id, "C" + org);
		assertEquals(Arrays.asList("0", "系统单据缺失", 40), Arrays.asList(c.get("EXCEPTION_START"), c.get("EXCEPTION_MESSAGE"), amount(c.get("BUSINESS_TOTAL_SUM"))));

		// After the bill is created, no voucher of the organisation is still free and both Qixin
		// orders are taken.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_BILL_VOUCHER where IN_THE_ORGANIZATION_ID = ? and BILL_FLAG = 0", Integer.class, org));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_QIXIN_BILL_INFO where BUSINESS_NO in (?,?) and BILL_STATUS = 0", Integer.class, "A" + org, "C" + org));
		// the vouchers are taken: a second bill of the same day has none left
		assertEquals("没有可用的收货凭证", read(createBillJson(), "$.msg"));
	}

	@Test
	public void mismatchedRowsMarkTheHeadEvenWhenTheTotalsAgree() throws Exception {
		// Adding 7001 days moves past the whole range the setup can choose, so this bill sees only
		// the D and E data.
		org = "ORG" + newId().substring(0, 8);
		day = day.plusDays(7001);
		// D is 30 against 20 and E is 10 against 20, so both totals are 40 while every row
		// mismatches; DOCUMENT_START must still be "0".
		voucher(supplierId, "D" + org, 30);
		voucher(supplierId, "E" + org, 10);
		qixin("D" + org, 20);
		qixin("E" + org, 20);
		Map<String, Object> head = head(createBill());
		assertEquals(Arrays.asList(40, 40, "0"), Arrays.asList(amount(head.get("SYSTEM_MONEY")), amount(head.get("BUSINESS_MONEY")), head.get("DOCUMENT_START")));
	}

	@Test
	public void deletingABillGivesItsVouchersAndOrdersBack() throws Exception {
		String id = createBill();
		String json = postJson("/externalBillHead/service/findById?id=" + id, null);
		// The bill holds one row each for orders A, B and C.
		assertEquals(3, ((List<?>) read(json, "$.data.billItemList")).size());

		assertEquals("200", read(postJson("/externalBillHead/service/deleteByIds", Arrays.asList(id)), "$.code"));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_EXTERNAL_BILL_ITEM where HEAD_ID = ?", Integer.class, id));
		// Deleting frees all three vouchers and both Qixin orders again.
		assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject("select count(*) from T_BILL_VOUCHER where IN_THE_ORGANIZATION_ID = ? and BILL_FLAG = 0", Integer.class, org));
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_QIXIN_BILL_INFO where BUSINESS_NO in (?,?) and BILL_STATUS = 0", Integer.class, "A" + org, "C" + org));
		// Cleared again so the rebuilt bill sees the released vouchers instead of a cached empty
		// result.
		cacheManager.getCache("billVoucher").clear();
		assertEquals("200", read(createBillJson(), "$.code"));
	}

	@Test
	public void abnormalRowsBlockConfirmationUntilCorrected() throws Exception {
		String id = createBill();
		String refused = postJson("/externalBillHead/service/confirmExternalBill", Arrays.asList(id));
		assertEquals("存在未处理的异常信息。确认失败", read(refused, "$.msg"));

		Map<String, Object> edit = new HashMap<>();
		edit.put("id", id);
		// A is left as is, B gets a Qixin total of 50 and C a voucher amount of 40, so each side
		// becomes 30 + 50 + 40 = 120.
		edit.put("billItemList", Arrays.asList(item(id, "A", null, null), item(id, "B", null, 50), item(id, "C", 40, null)));
		assertEquals("200", read(postJson("/externalBillHead/service/updateExternalInfo", edit), "$.code"));
		Map<String, Object> head = head(id);
		// The counts are "3" on each side, and DOCUMENT_START becomes "2" once the rows balance;
		// row B's EXCEPTION_START is likewise "2".
		assertEquals(Arrays.asList(120, 120, "3", "3", "2"), Arrays.asList(amount(head.get("SYSTEM_MONEY")), amount(head.get("BUSINESS_MONEY")),
				head.get("SYSTEM_NUMBER"), head.get("BUSINESS_NUMBER"), head.get("DOCUMENT_START")));
		assertEquals("2", row(id, "B" + org).get("EXCEPTION_START"));
		// The reimbursement draft is a GET with the test session, and it is refused while the bill
		// is unconfirmed.
		String draft = mockMvc.perform(get("/externalBillHead/service/pur/getReimbursement").param("id", id).session(session)).andReturn().getResponse().getContentAsString();
		assertEquals("齐心单据尚未确认。操作失败", read(draft, "$.msg"));

		assertEquals("200", read(postJson("/externalBillHead/service/confirmExternalBill", Arrays.asList(id)), "$.code"));
		assertEquals("1", head(id).get("IS_CONFIRM"));
		// the kept shop-only row (no sort key) is a reimbursement line of its own
		draft = mockMvc.perform(get("/externalBillHead/service/pur/getReimbursement").param("id", id).session(session)).andReturn().getResponse().getContentAsString();
		// 120 splits into 80 (A 30 + B 50, whose vouchers share sort key K1) and 40 (row C). The
		// amounts are sorted because the line order is not fixed.
		assertEquals(120, ((Number) read(draft, "$.data.reimburseAmounts")).intValue());
		List<Number> lines = read(draft, "$.data.reimburseDetails[*].reimburseAmount");
		assertEquals(Arrays.asList(40, 80), lines.stream().map(Number::intValue).sorted().collect(Collectors.toList()));
		// a confirmed bill is no longer corrected nor deleted
		assertEquals("非确认状态下。操作失败", read(postJson("/externalBillHead/service/updateExternalInfo", edit), "$.msg"));
		assertEquals("单据已确认。删除失败", read(postJson("/externalBillHead/service/deleteByIds", Arrays.asList(id)), "$.msg"));
	}

	/**
	 * Each correction entry names the existing row by its id; a null amount is sent as a JSON
	 * null.
	 */
	private Map<String, Object> item(String headId, String order, Integer orderAmount, Integer businessTotalSum) {
		Map<String, Object> item = new HashMap<>();
		item.put("id", row(headId, order + org).get("ID"));
		item.put("orderAmount", orderAmount);
		item.put("businessTotalSum", businessTotalSum);
		return item;
	}

	@Test
	public void aVoucherRowLeftOutOfTheCorrectionIsTakenOffTheHeadAndReleased() throws Exception {
		String id = createBill();
		Map<String, Object> edit = new HashMap<>();
		edit.put("id", id);
		// Leaving B out keeps A and C, so each side is 30 + 40 = 70 with two rows, and B's voucher
		// is freed.
		edit.put("billItemList", Arrays.asList(item(id, "A", null, null), item(id, "C", 40, null)));
		assertEquals("200", read(postJson("/externalBillHead/service/updateExternalInfo", edit), "$.code"));
		Map<String, Object> head = head(id);
		assertEquals(Arrays.asList(70, 70, "2", "2", "2"), Arrays.asList(amount(head.get("SYSTEM_MONEY")), amount(head.get("BUSINESS_MONEY")),
				head.get("SYSTEM_NUMBER"), head.get("BUSINESS_NUMBER"), head.get("DOCUMENT_START")));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select BILL_FLAG from T_BILL_VOUCHER where SHOP_ORDER_NO = ?", Integer.class, "B" + org));
	}

	@Test
	public void rowsLeftOutOfTheCorrectionAreDroppedAndTheBillReimbursedOnce() throws Exception {
		String id = createBill();
		Map<String, Object> edit = new HashMap<>();
		edit.put("id", id);
		// Leaving C out keeps A and B, so each side is 30 + 50 = 80; row C is disabled and its
		// Qixin order freed.
		edit.put("billItemList", Arrays.asList(item(id, "A", null, null), item(id, "B", null, 50)));
		postJson("/externalBillHead/service/updateExternalInfo", edit);
		Map<String, Object> head = head(id);
		assertEquals(Arrays.asList(80, 80, "2", "2", "2"), Arrays.asList(amount(head.get("SYSTEM_MONEY")), amount(head.get("BUSINESS_MONEY")),
				head.get("SYSTEM_NUMBER"), head.get("BUSINESS_NUMBER"), head.get("DOCUMENT_START")));
		assertEquals(0, row(id, "C" + org).get("IS_ENABLE"));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select BILL_STATUS from T_QIXIN_BILL_INFO where BUSINESS_NO = ?", Integer.class, "C" + org));
		postJson("/externalBillHead/service/confirmExternalBill", Arrays.asList(id));

		String draft = mockMvc.perform(get("/externalBillHead/service/pur/getReimbursement").param("id", id).session(session))
				.andReturn().getResponse().getContentAsString();
		assertEquals(80, ((Number) read(draft, "$.data.reimburseAmounts")).intValue());
		List<Number> lines = read(draft, "$.data.reimburseDetails[*].reimburseAmount");
		assertEquals(1, lines.size());
		assertEquals(80, lines.get(0).intValue());

		Map<String, Object> reimbursement = read(draft, "$.data");
		// The draft is sent back with businessBook and applyWorkNum filled in.
		reimbursement.put("businessBook", "1000");
		reimbursement.put("applyWorkNum", "E001");
		assertEquals("200", read(postJson("/externalBillHead/service/sendReimbursement", reimbursement), "$.code"));
		head = head(id);
		// After sending, IS_CONFIRM is "2". The stored reimbursement has status "2", business type
		// 2, and bill number "BX" plus its SEQ, which the head keeps in FBK1.
		assertEquals("2", head.get("IS_CONFIRM"));
		Map<String, Object> stored = jdbcTemplate.queryForMap("select * from T_REIMBURSEMENT where ID = ?", head.get("REIMBURSEMENT_ID"));
		assertEquals(Arrays.asList("2", 2, "BX" + stored.get("SEQ"), head.get("FBK1")),
				Arrays.asList(stored.get("STATUS"), stored.get("BUSINESS_TYPE"), stored.get("BILL_NO"), stored.get("BILL_NO")));
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_REIMBURSE_DETAIL where REIMBURSE_ID = ?", Integer.class, stored.get("ID")));

		// A second send of the same draft is refused.
		assertEquals("该单据已报销", read(postJson("/externalBillHead/service/sendReimbursement", reimbursement), "$.msg"));
	}

	@Autowired
	private ExternalBillHeadService externalBillHeadService;

	@Test
	public void theReimbursementSendsTheProjectCodeResolvedForItsAccount() throws Exception {
		Reimbursement reimbursement = new Reimbursement();
		reimbursement.setBusinessId(createBill());
		reimbursement.setProjectCode("P" + org);
		reimbursement.setReimburseDetails(Collections.singletonList(new ReimburseDetail()));
		// The Spring proxy is unwrapped to reach the real service's field. The field is swapped
		// for a stub that records the request parameters, then restored in finally so later tests
		// use the original client.
		Object service = AopTestUtils.getUltimateTargetObject(externalBillHeadService);
		Object sinoLife = ReflectionTestUtils.getField(service, "sinoLifeApiService");
		Map<String, Object> sent = new HashMap<>();
		ReflectionTestUtils.setField(service, "sinoLifeApiService", new SinoLifeApiService() {
			@Override
			public Map<String, Object> CreatereimburseApply(Map<String, Object> params) {
				sent.putAll(params);
				return params;
			}
		});
		try {
			externalBillHeadService.sendSinoAPI(reimbursement);
		} finally {
			ReflectionTestUtils.setField(service, "sinoLifeApiService", sinoLife);
		}
		// The project code set on the reimbursement is passed through unchanged in the request
		// parameters.
		assertEquals("P" + org, sent.get("projectCode"));
	}
}
