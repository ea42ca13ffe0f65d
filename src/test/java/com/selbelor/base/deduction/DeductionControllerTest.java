/*
 * Tests the deduction endpoints, plus one service check, against the database through
 * jdbcTemplate. Each deduction is created for a random supplier id, so queries by SUP_COMPANY_ID
 * see only this test's rows. Bill state is forced by updating BILL_FLAG in SQL, and the deduction
 * cache is cleared before the service is asked to act on the changed rows. Billed deductions block
 * edit and delete, and a batch delete that includes a billed row leaves every row enabled.
 */
package com.selbelor.base.deduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.material.MaterialTestSupport;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * Deductions of a supplier made, listed, edited and deleted by the purchaser; one taken into a bill stays.
 */
public class DeductionControllerTest extends MaterialTestSupport {

	/**
	 * Used to clear the deduction cache after SQL writes that the service would not otherwise see.
	 */
	@Autowired
	private CacheManager cacheManager;

	@Autowired
	private DeductionBillService deductionBillService;

	@Test
	public void deductionIsMadeEditedAndDeletedUntilBilled() throws Exception {
		String supplier = UUID.randomUUID().toString().replace("-", "");
		Map<String, Object> deduction = new HashMap<>();
		deduction.put("companyCode", "default");
		deduction.put("companyName", "采购方");
		deduction.put("supCompanyId", supplier);
		deduction.put("supCompanyFullName", "供应方");
		deduction.put("deductionDate", new Date());
		deduction.put("deductionAmount", new BigDecimal("35.50"));
		// read takes a JSON path into the response text; code "200" marks success.
		assertEquals("200", read(postJson("/deduction/service/create", deduction), "$.code"));
		Map<String, Object> row = jdbcTemplate.queryForMap("select * from T_DEDUCTION where SUP_COMPANY_ID = ?", supplier);
		// The number starts with KK; the number itself is the failure message.
		assertTrue((String) row.get("DEDUCTION_NO"), ((String) row.get("DEDUCTION_NO")).startsWith("KK"));
		// A new row is unbilled (BILL_FLAG 0) and enabled, and PUR_COMPANY_SRM_CODE takes the
		// posted companyCode "default".
		assertEquals(Arrays.asList(0, 1, "default"), Arrays.asList(row.get("BILL_FLAG"), row.get("IS_ENABLE"), row.get("PUR_COMPANY_SRM_CODE")));
		String id = (String) row.get("ID");
		// A page of 100 is filtered by this id, so the match does not depend on where the row
		// falls in the list.
		List<?> listed = read(postJson("/deduction/service/findByPage?pageSize=100", null), "$.data.queryResult[?(@.id == '" + id + "')]");
		assertEquals(1, listed.size());

		deduction.put("id", id);
		deduction.put("deductionAmount", new BigDecimal("40.00"));
		postJson("/deduction/service/edit", deduction);
		row = jdbcTemplate.queryForMap("select * from T_DEDUCTION where ID = ?", id);
		// compareTo ignores scale, so 40.00 matches however many decimals the column returns.
		assertEquals(0, new BigDecimal("40.00").compareTo((BigDecimal) row.get("DEDUCTION_AMOUNT")));
		// The edit stamps who changed the row and when.
		assertTrue(row.get("OPERATE_USER") != null && row.get("OPERATE_DATE") != null);

		jdbcTemplate.update("update T_DEDUCTION set BILL_FLAG = 1 where ID = ?", id);
		// With BILL_FLAG 1, both the edit and the delete are refused with text containing 已对账.
		assertTrue(postJson("/deduction/service/edit", deduction).contains("已对账"));
		assertTrue(postJson("/deduction/service/deleteByIds", Collections.singletonList(id)).contains("已对账"));
		jdbcTemplate.update("update T_DEDUCTION set BILL_FLAG = 0 where ID = ?", id);
		// The flag is reset in SQL, so the cache is cleared before the delete that must now
		// succeed.
		cacheManager.getCache("deduction").clear();
		postJson("/deduction/service/deleteByIds", Collections.singletonList(id));
		// Delete is soft: the row stays and IS_ENABLE becomes 0.
		assertEquals(0, jdbcTemplate.queryForObject("select IS_ENABLE from T_DEDUCTION where ID = ?", Integer.class, id).intValue());
	}

	@Test
	public void aBilledDeductionAmongThoseDeletedLeavesThemAll() throws Exception {
		String supplier = UUID.randomUUID().toString().replace("-", "");
		Map<String, Object> deduction = new HashMap<>();
		deduction.put("companyCode", "default");
		deduction.put("companyName", "采购方");
		deduction.put("supCompanyId", supplier);
		deduction.put("supCompanyFullName", "供应方");
		deduction.put("deductionDate", new Date());
		deduction.put("deductionAmount", new BigDecimal("10.00"));
		postJson("/deduction/service/create", deduction);
		postJson("/deduction/service/create", deduction);
		// Ordering by ID keeps the two ids in a fixed order, so the second one is the row that is
		// marked billed.
		List<String> ids = jdbcTemplate.queryForList("select ID from T_DEDUCTION where SUP_COMPANY_ID = ? order by ID", String.class, supplier);
		jdbcTemplate.update("update T_DEDUCTION set BILL_FLAG = 1 where ID = ?", ids.get(1));
		cacheManager.getCache("deduction").clear();

		assertTrue(postJson("/deduction/service/deleteByIds", ids).contains("已对账"));
		// The batch is refused as a whole: both rows are still enabled, including the unbilled
		// one.
		assertEquals(Arrays.asList(1, 1), jdbcTemplate.queryForList("select IS_ENABLE from T_DEDUCTION where SUP_COMPANY_ID = ?", Integer.class, supplier));
	}

	@Test
	public void remarkCheckSeesADisputedBillAddedAfterAPassingCheck() {
		String checkedBillId = UUID.randomUUID().toString().replace("-", "");
		// The first check runs when no bill exists for this id and must pass without throwing.
		deductionBillService.isExistNotRemarkDedutcion(checkedBillId);
		// A bill with VERIFY_STATUS 0 is added for the same checked bill id after that passing
		// call.
		jdbcTemplate.update("insert into T_DEDUCTION_BILL (ID, CHECKED_BILL_ID, IS_ENABLE, VERIFY_STATUS) values (?,?,1,0)",
				checkedBillId, checkedBillId);
		try {
			// The second check must see the new row and throw; a result kept from the first call
			// would let it pass.
			deductionBillService.isExistNotRemarkDedutcion(checkedBillId);
			fail("a disputed bill without remark passed");
		} catch (CommonException e) {
			assertTrue(e.getMessage().contains("没有添加备注"));
		}
	}
}
