/*
 * Exercises the purchase catalogue routes through the SupplyTestSupport helpers: a head is
 * created, read back, given a generated code and renamed, and catalogue lines go through the
 * shared create, find, edit and delete check.
 */
package com.selbelor.base.catalogue;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.product.SupplyTestSupport;

import org.junit.Test;

/**
 * Purchase catalogues: a catalogue numbered by the code rule and edited, and the catalogue lines
 * (the departments a catalogue is open to) kept.
 */
public class PurchaseCatalogueControllersTest extends SupplyTestSupport {

	@Test
	public void catalogueNumberedAndEdited() throws Exception {
		// create answers with the new head's id in $.data, and the code it assigns begins with
		// "PC".
		String id = read(ok(postJson("/purchaseCatalogueHead/service/create", row("purchaseCatalogName", "劳保", "purchaseCatalogType", "1"))), "$.data");
		String found = ok(postJson("/purchaseCatalogueHead/service/findById?id=" + id, null));
		assertEquals("劳保", read(found, "$.data.purchaseCatalogName"));
		assertEquals("PC", read(found, "$.data.purchaseCatalogCode").toString().substring(0, 2));

		ok(postJson("/purchaseCatalogueHead/service/edit", row("id", id, "purchaseCatalogName", "劳保用品")));
		assertEquals("劳保用品", read(postJson("/purchaseCatalogueHead/service/findById?id=" + id, null), "$.data.purchaseCatalogName"));
	}

	@Test
	public void catalogueLines() throws Exception {
		// A unique catalogId keeps this line apart from lines left by earlier runs.
		createFindEditDelete("/purchaseCatalogueItem", row("catalogId", unique("C"), "departId", "D1", "departName", "行政部",
				"remark", "一季度"), "catalogId", "remark", "二季度");
	}
}
