/*
 * Drives the supplier-sheet endpoints and asserts on the JSON tree that the inherited ok helper
 * yields; refused yields the rejection message instead. The sheets covered are business,
 * production, quality, product devices, test equipment, supply relations and files. Most tests run
 * one cycle: batchInsert or create a list, read it back with findAll or findByPage, edit a row by
 * the id read back, then delete by id and check that the list shrinks. The exact counts asserted
 * hold only if the signed-in company has no earlier rows of that sheet.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The sheets a supplier fills in for its admission, each saved for the signed-in user's company as a
 * whole list that replaces the one saved before, then edited, read and deleted.
 */
public class CompanySheetControllersTest extends CertificationTestSupport {

	@Test
	public void businessSheet() throws Exception {
		// The two-row list holds one unfinished row, and the returned businessauth flag is 0. In
		// the single finished-row inserts below, the flag comes back 1.
		assertEquals(0, ok("/companyBusiness/service/batchInsert", Arrays.asList(map("finishFlag", 1), map("finishFlag", 0))).path("businessauth").asInt());
		// findAll takes no body and returns the company's rows as a plain JSON array, here the two
		// just saved.
		JsonNode rows = ok("/companyBusiness/service/findAll", null);
		assertEquals(2, rows.size());
		ok("/companyBusiness/service/edit", map("id", rows.get(0).path("id").asText(), "finishFlag", 1));
		// deleteByIds takes a JSON array of ids in the body; removing the second row leaves one.
		ok("/companyBusiness/service/deleteByIds", Collections.singletonList(rows.get(1).path("id").asText()));
		assertEquals(1, ok("/companyBusiness/service/findAll", null).size());
	}

	@Test
	public void productionSheet() throws Exception {
		ok("/companyProduction/service/batchInsert", Arrays.asList(map("finishFlag", 1), map("finishFlag", 0)));
		// This second batchInsert replaces the two rows saved just before, so findAll below sees
		// one row, not three.
		assertEquals(1, ok("/companyProduction/service/batchInsert", Collections.singletonList(map("finishFlag", 1))).path("production").asInt());
		JsonNode rows = ok("/companyProduction/service/findAll", null);
		assertEquals(1, rows.size());
		String id = rows.get(0).path("id").asText();
		// The edit sends only the id and the changed finishFlag; the findAll that follows reads
		// the 0 back.
		ok("/companyProduction/service/edit", map("id", id, "finishFlag", 0));
		assertEquals(0, ok("/companyProduction/service/findAll", null).get(0).path("finishFlag").asInt());
		ok("/companyProduction/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, ok("/companyProduction/service/findAll", null).size());
	}

	@Test
	public void productionPageListsTheCompanysOwnRows() throws Exception {
		ok("/companyProduction/service/batchInsert", Collections.singletonList(map("finishFlag", 1)));
		// This row goes straight into the table under a fresh supplier company id, so it belongs
		// to another company than the signed-in one.
		jdbc.update("INSERT INTO T_COMPANY_PRODUCTION (ID, IS_ENABLE, PROJECT_ID, SUP_COMPANY_ID, FINISH_FLAG) VALUES (?, 1, '1', ?, 1)", unique("P"), unique("S"));
		// The cache named after the sheet is cleared after the direct insert, so the count below
		// comes from the table.
		clearCaches("companyProduction");
		// Two enabled rows exist, but rowCount is 1: the page holds only the signed-in company's
		// own row.
		assertEquals(1, ok("/companyProduction/service/findByPage", null).path("rowCount").asInt());
	}

	@Test
	public void qualitySheet() throws Exception {
		assertEquals(1, ok("/companyQuality/service/batchInsert", Collections.singletonList(map("finishFlag", 1))).path("quality").asInt());
		String id = ok("/companyQuality/service/findAll", null).get(0).path("id").asText();
		ok("/companyQuality/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, ok("/companyQuality/service/findAll", null).size());
	}

	@Test
	public void productDevices() throws Exception {
		// A device without deviceProduceTime is refused with the message that the production time
		// may not be empty.
		assertEquals("设备生产时间不能为空", refused("/companyProductDevice/service/create",
				Collections.singletonList(map("deviceName", "车床", "quantity", 2, "operationType", "1"))));
		Object device = map("deviceName", "车床", "quantity", 2, "operationType", "1", "deviceProduceTime", 1577836800000L, "finishFlag", 1);
		// The same map is sent twice in one list, and then once more by itself.
		ok("/companyProductDevice/service/create", Arrays.asList(device, device));
		ok("/companyProductDevice/service/create", Collections.singletonList(device));
		JsonNode all = ok("/companyProductDevice/service/findAll", null);
		// After the single-item create, one row remains: the later list replaced the earlier one.
		assertEquals(1, all.size());
		assertEquals(1, ok("/companyProductDevice/service/findByPage", null).path("rowCount").asInt());
		// Unlike the other sheets, device ids go in the ids query parameter and the body is empty.
		ok("/companyProductDevice/service/deleteByIds?ids=" + all.get(0).path("id").asText(), null);
		assertEquals(0, ok("/companyProductDevice/service/findAll", null).size());
	}

	@Test
	public void testEquipment() throws Exception {
		// 1000000000 has ten digits, one more than the nine-digit limit the message names, so the
		// insert is refused.
		assertEquals("设备数量不能超过九位数", refused("/companyEquipment/service/batchInsert", Collections.singletonList(map("equipmentQuantity", 1000000000))));
		assertEquals(1, ok("/companyEquipment/service/batchInsert", Collections.singletonList(map("equipmentQuantity", 3, "finishFlag", 1))).path("mainTestEquipment").asInt());
		String id = ok("/companyEquipment/service/findAll", null).get(0).path("id").asText();
		// Only id and equipmentQuantity are sent, and findAll then reads the new quantity 4.
		ok("/companyEquipment/service/edit", map("id", id, "equipmentQuantity", 4));
		assertEquals(4, ok("/companyEquipment/service/findAll", null).get(0).path("equipmentQuantity").asInt());
		ok("/companyEquipment/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, ok("/companyEquipment/service/findAll", null).size());
	}

	@Test
	public void supplyRelations() throws Exception {
		assertEquals(1, ok("/companySupplyRelation/service/batchInsert", Collections.singletonList(map("finishFlag", 1))).path("employeeSupplyRelationship").asInt());
		// findByPage wraps its rows under queryResult, while findAll returns a bare array.
		String id = ok("/companySupplyRelation/service/findByPage", null).path("queryResult").get(0).path("id").asText();
		// This sheet deletes through deleteObjByIds, with the ids as a JSON array body.
		ok("/companySupplyRelation/service/deleteObjByIds", Collections.singletonList(id));
		assertEquals(0, ok("/companySupplyRelation/service/findAll", null).size());
	}

	@Test
	public void companyFiles() throws Exception {
		// The attachment is stored as JSON text in a string field; "[]" is an empty list of files.
		ok("/companyFile/service/batchInsert", Collections.singletonList(map("attachment", "[]")));
		String id = ok("/companyFile/service/findAll", null).get(0).path("id").asText();
		ok("/companyFile/service/edit", map("id", id, "attachment", "[{\"fileName\":\"a.pdf\"}]"));
		// The paged read gives the attachment back as the same string that was edited in, not as a
		// parsed array.
		assertEquals("[{\"fileName\":\"a.pdf\"}]", ok("/companyFile/service/findByPage", null).path("queryResult").get(0).path("attachment").asText());
		ok("/companyFile/service/deleteObjByIds", Collections.singletonList(id));
		assertEquals(0, ok("/companyFile/service/findAll", null).size());
	}
}
