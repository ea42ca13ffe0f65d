/*
 * Exercises the JIT lead time and lead time detail endpoints through HTTP. The lead time test uses
 * a fresh factory code so its lookups and counts match only its own row; the detail test compares
 * row counts before and after a create, since other rows may already exist.
 */
package com.selbelor.base.plan;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.product.SupplyTestSupport;

import java.util.Collections;

import org.junit.Test;

/**
 * The JIT lead times (and their details): kept, looked up by material and factory, removed.
 */
public class PlanMaintenanceControllersTest extends SupplyTestSupport {

	@Test
	public void leadTimes() throws Exception {
		String factory = unique("F");
		postJson("/jITLeadTime/service/create", row("factoryCode", factory, "materialCode", "M1", "totalTime", 6));
		// The lookup takes material and factory as query parameters and no body.
		String found = postJson("/jITLeadTime/service/getLeadTimeByMaterialAndFactoryCode?material=M1&factoryCode=" + factory, null);
		assertEquals(6, ((Number) read(found, "$.data.totalTime")).intValue());
		String id = read(found, "$.data.id");
		postJson("/jITLeadTime/service/edit", row("id", id, "totalTime", 8));
		assertEquals(8, ((Number) read(postJson("/jITLeadTime/service/getLeadTimeById?id=" + id, null), "$.data.totalTime")).intValue());
		// deleteById here takes a list of ids as the body, not a query parameter.
		postJson("/jITLeadTime/service/deleteById", Collections.singletonList(id));
		assertEquals(0, ((Number) read(find("/jITLeadTime", "factoryCode", factory), "$.data.rowCount")).intValue());
	}

	@Test
	public void leadTimeDetails() throws Exception {
		// The count before the create is kept because the table may already hold rows from other
		// tests.
		int before = ((Number) read(postJson("/jITLeadTimeDetail/service/findByPage", null), "$.data.rowCount")).intValue();
		// An empty row is enough for the create; the total must then grow by exactly one.
		postJson("/jITLeadTimeDetail/service/create", row());
		String page = postJson("/jITLeadTimeDetail/service/findByPage?pageSize=1000", null);
		assertEquals(before + 1, ((Number) read(page, "$.data.rowCount")).intValue());
	}
}
