/*
 * Exercises the changeSupplierStatus route, whose body change() builds from a supplier id, a fixed
 * remark and an event name, and reads the resulting role back with role(). The first test takes a
 * potential supplier to qualified, then wait_eliminate, then eliminate, and afterwards edits and
 * deletes a change-log entry. The second test marks a stranger unqualified and checks the refusals
 * that follow.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import org.junit.Test;

/**
 * A supplier's role at the purchaser moves only along the allowed changes, each change is logged,
 * and the log is kept through its own routes.
 */
public class SupplierStatusChangeTest extends CertificationTestSupport {

	private static final String CHANGE = "/supplierStatusChange/service/changeSupplierStatus";

	@Test
	public void statusChangesAndTheirLog() throws Exception {
		String supplier = supplier("potenial");
		// Both refusals come before any change: a potential supplier can neither be made potential
		// again nor eliminated directly.
		assertEquals("只有陌生供应商才可以转成潜在供应商!", refused(CHANGE, change(supplier, "potenial")));
		assertEquals("只有待淘汰供应商才可以转成淘汰供应商!", refused(CHANGE, change(supplier, "eliminate")));
		ok(CHANGE, change(supplier, "qualified"));
		assertEquals("qualified", role(supplier));
		ok(CHANGE, change(supplier, "wait_eliminate"));
		ok(CHANGE, change(supplier, "eliminate"));
		assertEquals("eliminate", role(supplier));

		JsonNode log = ok("/companyStatusChangeLog/service/findByPage", map("supCompanyId", supplier));
		// Three successful changes give three log rows; the two refused requests leave none.
		assertEquals(3, log.path("rowCount").asInt());
		String id = log.path("queryResult").get(0).path("id").asText();
		ok("/companyStatusChangeLog/service/edit", map("id", id, "remark", "改"));
		ok("/companyStatusChangeLog/service/deleteByIds", Collections.singletonList(id));
		// After one entry is deleted, two rows remain, counted in the table rather than through
		// the page route.
		assertEquals(2, (int) jdbc.queryForObject("select count(*) from T_COMPANY_STATUS_CHANGE_LOG where SUP_COMPANY_ID = ?", Integer.class, supplier));
	}

	@Test
	public void unqualifiedStrangerIsNotMadePotential() throws Exception {
		String supplier = supplier("stranger");
		ok(CHANGE, change(supplier, "unqualified"));
		// Marking the supplier unqualified fills UNQUALIFIED_REPLY on its partner row.
		assertNotNull(jdbc.queryForObject("select UNQUALIFIED_REPLY from T_COMPANY_PARTNER where ID = ?", String.class, supplier));
		assertEquals("该供应商已经是不合格供应商,无需重复操作!", refused(CHANGE, change(supplier, "unqualified")));
		assertEquals("不合格供应商无法转为潜在供应商!", refused(CHANGE, change(supplier, "potenial")));
		// Event names are matched by case: "Qualified" is rejected as a wrong event, while
		// "qualified" is accepted in the other test.
		assertEquals("传递的操作事件参数错误!", refused(CHANGE, change(supplier, "Qualified")));
	}

	private String role(String supplier) {
		return jdbc.queryForObject("select PARTNER_ROLE_CODE from T_COMPANY_PARTNER where ID = ?", String.class, supplier);
	}

	private static Object change(String supplier, String event) {
		return map("supCompanyId", supplier, "remark", "无", "changeEvent", event);
	}
}
