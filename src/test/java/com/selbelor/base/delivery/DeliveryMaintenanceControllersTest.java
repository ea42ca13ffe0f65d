/*
 * Runs SupplyTestSupport's createFindEditDelete over five maintenance routes, each with a row
 * keyed by a fresh value from unique(). Each call also names that key, a field and a new value for
 * the field. The rating tests insert delivery order lines straight into T_DELIVERY_ORDER_ITEM and
 * drive the default, buyer and review routes. They check SERVER_SCORE in
 * T_BASE_DELIVERY_ORDER_RATE through jdbcTemplate.
 */
package com.selbelor.base.delivery;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.product.SupplyTestSupport;

import java.util.List;

import org.junit.Test;

/**
 * The delivery side's maintenance routes: receiving addresses, ticket collectors, equipment and files
 * of delivery order lines, and the ratings of delivered materials (whose edit does its work).
 */
public class DeliveryMaintenanceControllersTest extends SupplyTestSupport {

	@Test
	public void addresses() throws Exception {
		createFindEditDelete("/deliveryOrderAddress", row("institutionsId", unique("I"), "address", "一号仓库",
				"consignee", "张三", "consigneeId", "U1", "purchasePhone", "020-1", "addressType", "1", "departId", "D1",
				"departName", "仓储部", "accountSetId", "A1"), "institutionsId", "address", "二号仓库");
	}

	@Test
	public void ticketCollectors() throws Exception {
		createFindEditDelete("/ticketCollector", row("institutionsId", unique("I"), "address", "财务部",
				"consignee", "李四", "consigneeId", "U2", "purchasePhone", "020-2", "addressType", "1", "departId", "D1",
				"accountSetId", "A1", "province", "广东"), "institutionsId", "consignee", "王五");
	}

	@Test
	public void equipment() throws Exception {
		createFindEditDelete("/deliveryOrderEquipment", row("headId", unique("H"), "itemId", "L1"), "headId", "itemId", "L2");
	}

	@Test
	public void files() throws Exception {
		createFindEditDelete("/deliveryOrderFile", row("headId", unique("H"), "itemId", "L1", "createType", "1"),
				"headId", "createType", "2");
	}

	@Test
	public void ratingIsEditedAndDeletedByItsId() throws Exception {
		String material = unique("M");
		createFindEditDelete("/deliveryOrderRate", row("materialNo", material, "materialName", "螺丝", "serverScore", 3,
				"timeScore", 4, "rateType", 1), "materialNo", "serverScore", 5);
		// After the cycle no rating of this material remains, so the delete found the row by its
		// id.
		assertEquals(0, ((Number) read(find("/deliveryOrderRate", "materialNo", material), "$.data.rowCount")).intValue());
	}

	@Test
	public void ratingsByDefaultForADeliveryOrderAndThenByTheBuyer() throws Exception {
		String material = unique("M");
		String deliveryOrderNo = unique("D");
		// The line links the order number to the material that the rating is stored under.
		jdbcTemplate.update("insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_NO, MATERIAL_NO, MATERIAL_DESC) values (?, ?, ?, '螺丝')",
				unique("L"), deliveryOrderNo, material);
		ok(postJson("/deliveryOrderRate/service/preserveDefaultRate?deliveryOrderNo=" + deliveryOrderNo, null));
		String score = "select SERVER_SCORE from T_BASE_DELIVERY_ORDER_RATE where MATERIAL_NO = ?";
		// The default rating writes a server score of 100 for the line's material.
		assertEquals(100, jdbcTemplate.queryForObject(score, Integer.class, material).intValue());

		ok(postJson("/deliveryOrderRate/service/preserveRate", list(row("materialNo", material, "materialName", "螺丝",
				"serverScore", 4, "timeScore", 5, "otherScore", 3))));
		// A serverScore of 4 is stored as 80, so the route scales the score rather than keeping
		// the value sent. It also replaces the default row instead of adding one, since
		// queryForObject would throw on two rows.
		assertEquals(80, jdbcTemplate.queryForObject(score, Integer.class, material).intValue());
	}

	@Test
	public void theReviewOfADeliveryOrderWithoutRatingsIsEmpty() throws Exception {
		String deliveryOrderNo = unique("D");
		jdbcTemplate.update("insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_NO, MATERIAL_NO, MATERIAL_DESC) values (?, ?, ?, '螺丝')",
				unique("L"), deliveryOrderNo, unique("M"));
		// a line whose material has no rating yet, and an order with no lines
		for (String no : new String[] {deliveryOrderNo, unique("D")}) {
			// Both order numbers must yield an empty list in $.data rather than an error.
			List<Object> rates = read(ok(postJson("/deliveryOrderRate/service/queryByDeliveryOrderNo?deliveryOrderNo=" + no, null)), "$.data");
			assertEquals(0, rates.size());
		}
	}
}
