/*
 * Builds fresh suppliers with supplier() and a plan listing one qualified supplier. It checks that
 * findQualifiedSup with type=add offers only qualified suppliers not yet planned, while type=query
 * lists exactly the plan's suppliers. The plan is then edited, disabled and deleted. A second test
 * writes a plan with no SUPPLIERS_LIST and expects findByPage to still return it.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import org.junit.Test;

/**
 * Annual audit plans list some of the purchaser's qualified suppliers; the qualified suppliers not
 * yet in a plan are offered for the next one.
 */
public class AnnualAuditControllerTest extends CertificationTestSupport {

	@Test
	public void plansOfQualifiedSuppliers() throws Exception {
		String planned = supplier("qualified");
		String free = supplier("qualified");
		// "potenial" is spelled the way the role code is stored.
		String potential = supplier("potenial");
		// suppliersList holds supplier ids separated by commas (two are joined at the edit below),
		// with one qualification item whose purFile is "[]".
		ok("/annualaudit/service/create", map("suppliersList", planned, "qualificationItemList", Collections.singletonList(map("purFile", "[]"))));
		// The plan is found by its supplier list, which is unique because supplier ids are new
		// each run.
		String id = jdbc.queryForObject("select ID from T_ANNUAL_AUDIT where SUPPLIERS_LIST = ?", String.class, planned);

		// pageSize 1000 keeps all offered suppliers on one page, and the answer is searched as
		// text for the ids.
		String offered = ok("/annualaudit/service/findQualifiedSup?type=add&pageSize=1000", map()).path("queryResult").toString();
		assertTrue(offered.contains(free));
		assertFalse(offered.contains(planned));
		assertFalse(offered.contains(potential));
		// After the potential supplier is changed to qualified, it is offered too.
		ok("/supplierStatusChange/service/changeSupplierStatus", map("supCompanyId", potential, "remark", "无", "changeEvent", "qualified"));
		assertTrue(ok("/annualaudit/service/findQualifiedSup?type=add&pageSize=1000", map()).path("queryResult").toString().contains(potential));
		JsonNode inPlan = ok("/annualaudit/service/findQualifiedSup?type=query", map("id", id)).path("queryResult");
		assertEquals(1, inPlan.size());
		assertEquals(planned, inPlan.get(0).path("id").asText());

		// After the edit, the plan lists two suppliers and its item's purFile reads "[1]".
		ok("/annualaudit/service/edit", map("id", id, "suppliersList", planned + "," + free,
				"qualificationItemList", Collections.singletonList(map("purFile", "[1]"))));
		JsonNode plan = ok("/annualaudit/service/findByPage", map("id", id)).path("queryResult").get(0);
		assertEquals(2, plan.path("companyProcessVOList").size());
		assertEquals("[1]", plan.path("qualificationItemList").get(0).path("purFile").asText());
		// Disabling sets IS_ENABLE to 0; after deleteByIds, findByPage for the id counts 0 rows.
		ok("/annualaudit/service/updateEnableByPrimaryKey", map("id", id, "isEnable", 0));
		assertEquals(0, (int) jdbc.queryForObject("select IS_ENABLE from T_ANNUAL_AUDIT where ID = ?", Integer.class, id));
		ok("/annualaudit/service/deleteByIds?ids=" + id, null);
		assertEquals(0, ok("/annualaudit/service/findByPage", map("id", id)).path("rowCount").asInt());
	}

	@Test
	public void planWithoutSuppliersListed() throws Exception {
		String id = unique("A");
		// Inserted with only ID, IS_ENABLE and CREATE_TIME; the cache is cleared so findByPage
		// sees the row.
		jdbc.update("INSERT INTO T_ANNUAL_AUDIT (ID, IS_ENABLE, CREATE_TIME) VALUES (?, 1, NOW())", id);
		clearCaches("annualAudit");
		assertEquals(1, ok("/annualaudit/service/findByPage", map("id", id)).path("rowCount").asInt());
	}
}
